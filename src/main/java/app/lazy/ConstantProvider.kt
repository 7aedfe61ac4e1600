/*
 * A function of an index that ignores the index and always returns value.
 */
package app.lazy

class ConstantProvider(val value: Any?) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return value
    }

}
