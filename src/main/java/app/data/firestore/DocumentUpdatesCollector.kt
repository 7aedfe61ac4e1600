package app.data.firestore

import ly.a
import ly.w_2

suspend fun collectDocumentUpdates(
    producerScope: w_2<rp.f_2?>,
    query: com.google.firebase.firestore.a_2
) {
    // Registers a MessageForwarder on query; everything it forwards goes to producerScope.
    MessageForwarder(producerScope)
        .apply forwarder@{
            query.run {
                // Listen on the default callback executor, without metadata-only changes
                val executor = aq.h_2.a
                aq.q_2.h(executor, "Provided executor must not be null.")
                val listenOptions = tp.k_2.a_2()
                // All three listen options are set to false before registering.
                listenOptions.a = false
                listenOptions.b = false
                listenOptions.c = false
                val listenerRegistration = a(
                    executor,
                    listenOptions,
                    this@forwarder
                )

                // Removal of the registration returned by a is handed to producerScope.a.
                producerScope.a { listenerRegistration.remove() }
            }
        }
}
