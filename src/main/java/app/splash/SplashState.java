/*
 * Two stateless states, each with one shared INSTANCE; they carry no data, so only their type
 * tells them apart.
 */
package app.splash;

public interface SplashState {
    final class Loading implements SplashState {
        public static final Loading INSTANCE = new Loading();
    }

    final class Ready implements SplashState {
        public static final Ready INSTANCE = new Ready();
    }
}
