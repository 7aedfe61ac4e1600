/*
 * An empty FileProvider subclass that inherits all of its behaviour unchanged.
 */
package app.dorrotia.stickers.local_media_api.utils

import androidx.core.content.FileProvider

class DummyFileProvider : FileProvider()
