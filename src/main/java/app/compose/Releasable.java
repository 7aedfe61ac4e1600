/*
 * Receives three separate no-argument notifications, for dispose, finish and release.
 */
package app.compose;

public interface Releasable {
    void onDispose();

    void onFinish();

    void onRelease();
}
