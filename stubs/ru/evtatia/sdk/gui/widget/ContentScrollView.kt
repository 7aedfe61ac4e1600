// Stand-in for the bundled sign-in SDK's scroll view (not rebuilt): a plain ScrollView, the root type
// app.ui.binding.LinearBinding's scroll form takes.
package ru.evtatia.sdk.gui.widget

import android.content.Context
import android.widget.ScrollView

class ContentScrollView(context: Context) : ScrollView(context)
