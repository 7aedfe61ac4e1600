/*
 * Rules for finishing a user pack: one counts stickers and one counts tags, and each holds a
 * minimum count and a completion flag supplied by the caller. The flag is stored, not computed
 * from minCount, so whoever builds the rule decides whether it is met. Both types compare and hash
 * by both fields. A Sticker and a Tag with the same values are never equal, because equals checks
 * the exact type.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail;


public interface CompletionRule {

    public static final class Sticker implements CompletionRule {

        public final int minCount;
        public final boolean isComplete;

        public Sticker(int minCount, boolean isComplete) {
            this.minCount = minCount;
            this.isComplete = isComplete;
        }

        @Override
        public final boolean isComplete() {
            // Returns the stored flag as given; minCount plays no part in it.
            return this.isComplete;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Sticker)) {
                return false;
            }
            Sticker rule = (Sticker) obj;
            return this.minCount == rule.minCount && this.isComplete == rule.isComplete;
        }

        @Override
        public final int hashCode() {
            // For example, minCount 3 and complete give 3*31+1 = 94. A Tag with the same values
            // hashes the same, which is allowed because the two are not equal.
            return (this.minCount * 31) + (this.isComplete ? 1 : 0);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("Sticker(minCount=");
            sb.append(this.minCount);
            sb.append(", isComplete=");
            // Prints, for example, Sticker(minCount=3, isComplete=true).
            return sb.append(this.isComplete).append(')').toString();
        }
    }

    public static final class Tag implements CompletionRule {

        public final int minCount;
        public final boolean isComplete;

        public Tag(int minCount, boolean isComplete) {
            this.minCount = minCount;
            this.isComplete = isComplete;
        }

        @Override
        public final boolean isComplete() {
            return this.isComplete;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Tag)) {
                return false;
            }
            Tag rule = (Tag) obj;
            return this.minCount == rule.minCount && this.isComplete == rule.isComplete;
        }

        @Override
        public final int hashCode() {
            // Same formula as Sticker: minCount 0 and incomplete hash to 0.
            return (this.minCount * 31) + (this.isComplete ? 1 : 0);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("Tag(minCount=");
            sb.append(this.minCount);
            sb.append(", isComplete=");
            return sb.append(this.isComplete).append(')').toString();
        }
    }

    boolean isComplete();
}
