/*
 * Four review states: approved, in review, declined, or not ready.
 */
package app.ui.button;

public enum ReviewStatus {
    APPROVED, IN_REVIEW, DECLINED, NOT_READY
}
