package zalrinix

import android.content.Context

/**
 * The two packs that PackDetailModule hands over (definition parameters pack1 and pack2) and the app
 * context; no caller reads a member of it yet.
 */
class PackMerger(
    val pack1: Any?,
    val pack2: Any?,
    val appContext: Context,
)
