package app.signup.ui

/** How SignUpFragment shows the sign-up: as the full sign-up screen, or as a modal with a message. */
enum class ModalType { SCREEN, MODAL }
