/*
 * One-shot effects the pack detail screen reacts to: showing a text, dismissing, the already-added
 * case and opening a link. Text and link carry a string payload. DismissEffect and AlreadyAdded
 * are single shared instances, so they carry no data.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail;

public abstract class PackDetailEffect {

    public static final class ShowTextEffect extends PackDetailEffect {

        public final String text;

        public ShowTextEffect(String text) {
            this.text = text;
        }
    }

    public static final class DismissEffect extends PackDetailEffect {
        public static final DismissEffect INSTANCE = new DismissEffect();
    }

    /** A pack already in WhatsApp: the screen opens WhatsApp instead of adding it again. */
    public static final PackDetailEffect AlreadyAdded = new PackDetailEffect() {};

    public static final class OpenLink extends PackDetailEffect {

        public final String link;

        public OpenLink(String link) {
            this.link = link;
        }
    }
}
