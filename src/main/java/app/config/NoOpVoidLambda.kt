/*
 * Singleton callback that takes a nullable Void result and does nothing.
 */
package app.config

object NoOpVoidLambda : (Void?) -> Unit {
    override fun invoke(result: Void?) {}
}
