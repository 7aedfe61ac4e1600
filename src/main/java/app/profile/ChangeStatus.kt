package app.profile

/**
 * Values of UserScreenState.changeStatus: whether the form differs from the stored profile and
 * where a save stands. The form starts as NO_CHANGE.
 */
object ChangeStatus {
    const val NO_CHANGE = 1
    const val VALID_CHANGE = 2
    const val SAVING = 3
    const val LOADING = 4
    const val SUCCESS = 5
}
