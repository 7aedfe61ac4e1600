/*
 * Runs each collected click callback at the moment the flow emits it.
 */
package app.auth.signup

import kotlinx.coroutines.flow.FlowCollector

object ClickCollector: FlowCollector<() -> Unit> {
  override suspend fun emit(value: () -> Unit) {
    return value.invoke()
  }
}
