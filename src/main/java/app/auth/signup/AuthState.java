/*
 * Sign-up authentication state with five data-free variants: Success, Loading, Failure, Empty and
 * Idle. Each exposes one shared INSTANCE, so callers can compare by identity or by subclass.
 */
package app.auth.signup;

public abstract class AuthState {
    public static final class Success extends AuthState {
        public static final Success INSTANCE = new Success();
    }

    public static final class Loading extends AuthState {
        public static final Loading INSTANCE = new Loading();
    }

    public static final class Failure extends AuthState {
        public static final Failure INSTANCE = new Failure();
    }

    public static final class Empty extends AuthState {
        public static final Empty INSTANCE = new Empty();
    }

    public static final class Idle extends AuthState {
        public static final Idle INSTANCE = new Idle();
    }
}
