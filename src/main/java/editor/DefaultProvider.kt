/*
 * Function object that returns whatever TypeUtil.create() yields.
 */
package editor

import typeutil.TypeUtil

internal object DefaultProvider : () -> Any {
    override fun invoke(): Any = TypeUtil.create()
}
