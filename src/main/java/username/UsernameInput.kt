package username

/**
 * Errors share a sealed parent so callers can match every failure in one branch.
 */
sealed class UsernameInput {

  object Valid : UsernameInput()

  sealed class UsernameInputError : UsernameInput() {
    object ErrorAInput : UsernameInputError()
    object ErrorBInput : UsernameInputError()
    object Other : UsernameInputError()
  }
}
