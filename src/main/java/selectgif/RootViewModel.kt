package selectgif

import androidx.lifecycle.ViewModel

/** The GIF picker activity's (RootActivity) view model; its screens keep their own state. */
class RootViewModel : ViewModel()
