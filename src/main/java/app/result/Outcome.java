/*
 * Result states for an operation: Failure carries a message, while Loading, Empty and Idle each
 * expose one shared instance instead of being created per use.
 */
package app.result;

public abstract class Outcome {

    public static final class Failure extends Outcome {
        public final String message;

        public Failure(String message) {
            this.message = message;
        }
    }

    public static final class Loading extends Outcome {
        public static final Outcome.Loading instance = new Outcome.Loading();
    }

    public static final class Empty extends Outcome {
        public static final Outcome.Empty instance = new Outcome.Empty();
    }

    public static final class Idle extends Outcome {
        public static final Outcome.Idle instance = new Outcome.Idle();
    }
}
