/*
 * Subclasses FileProvider with nothing added, so all its file-sharing behaviour comes from the
 * androidx base class.
 */
package app.dorrotia.stickers.select_gif.utils

import androidx.core.content.FileProvider

class DummyFileProvider : FileProvider()
