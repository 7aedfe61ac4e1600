/*
 * Tells whether a user pack action can be used, through three flags. In both implementations
 * enabled is the negation of locked, and loading is never reported.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail;

public interface ActionAvailability {

    public static final class LockedAvailability implements ActionAvailability {

        public final boolean locked;

        /**
         * Locked exactly when z is true; for example, new LockedAvailability(false) reports
         * enabled.
         */
        public LockedAvailability(boolean z) {
            this.locked = z;
        }

        @Override
        public final boolean isLocked() {
            return this.locked;
        }

        @Override
        public final boolean isLoading() {
            return false;
        }

        @Override
        public final boolean isEnabled() {
            return !isLocked();
        }
    }

    /**
     * Never locked, so it is always enabled.
     */
    public static final class UnlockedAvailability implements ActionAvailability {

        @Override
        public final boolean isLocked() {
            return false;
        }

        @Override
        public final boolean isLoading() {
            return false;
        }

        @Override
        public final boolean isEnabled() {
            return !isLocked();
        }
    }

    boolean isLocked();

    boolean isLoading();

    boolean isEnabled();
}
