/*
 * States of an update download. Waiting, Done and Cancelled are shared singleton instances, while
 * Progress is created per update and carries a percent value.
 */
package app.validation;

public interface UpdateDownloadResult {

    final class Waiting implements UpdateDownloadResult {
        public static final UpdateDownloadResult.Waiting instance = new UpdateDownloadResult.Waiting();
    }

    final class Progress implements UpdateDownloadResult {
        /**
         * Stored as a long; the constructor applies no bounds check.
         */
        public final long percent;

        public Progress(long percent) {
            this.percent = percent;
        }
    }

    final class Done implements UpdateDownloadResult {
        public static final UpdateDownloadResult.Done instance = new UpdateDownloadResult.Done();
    }

    final class Cancelled implements UpdateDownloadResult {
        public static final UpdateDownloadResult.Cancelled instance = new UpdateDownloadResult.Cancelled();
    }
}
