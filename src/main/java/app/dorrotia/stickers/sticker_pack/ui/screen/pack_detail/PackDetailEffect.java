package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail;

/**
 * Effects for the pack detail screen. DismissEffect is a shared instance, and ShowTextEffect
 * carries its text.
 */
public abstract class PackDetailEffect {

    public static final class ShowTextEffect extends PackDetailEffect {

        public final String text;

        public ShowTextEffect(String str) {
            this.text = str;
        }
    }

    public static final class DismissEffect extends PackDetailEffect {
        public static final DismissEffect INSTANCE = new DismissEffect();
    }
}
