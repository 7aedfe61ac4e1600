package username

/**
 * Errors share a sealed parent so callers can match every failure in one branch.
 */
sealed class UsernameInput {

  object Valid : UsernameInput()

  /** Nothing checked yet (or the text changed since the last check). */
  object Empty : UsernameInput()

  /** A check is running. */
  object Loading : UsernameInput()

  sealed class UsernameInputError : UsernameInput() {
    object Taken : UsernameInputError()
    object Invalid : UsernameInputError()
    object General : UsernameInputError()
  }
}
