package app.sticker.webp;

import app.compose.u0_2;

public final class ResourceReleaser implements u0_2 {
    public final r4.m_2 resource;

    public ResourceReleaser(r4.m_2 resource) {
        this.resource = resource;
    }

    @Override
    public void a() {
        this.resource.release();
    }
}
