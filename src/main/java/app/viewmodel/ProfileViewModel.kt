package app.viewmodel

import androidx.lifecycle.ViewModel

/** The view model app/di4 binds under this name; nothing reads state from it yet. */
class ProfileViewModel : ViewModel()
