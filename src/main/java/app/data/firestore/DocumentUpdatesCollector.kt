package app.data.firestore

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.android.gms.tasks.TaskExecutors
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun collectDocumentUpdates(
    producerScope: ProducerScope<DocumentSnapshot?>,
    query: DocumentReference
) {
    // Registers a MessageForwarder on query; everything it forwards goes to producerScope.
    MessageForwarder(producerScope)
        .apply forwarder@{
            query.run {
                // Listen on the default callback executor, without metadata-only changes
                val executor = TaskExecutors.MAIN_THREAD
                val listenerRegistration = addSnapshotListener(
                    executor,
                    this@forwarder
                )

                // Removal of the registration returned by addSnapshotListener is handed to
                // producerScope.awaitClose.
                producerScope.awaitClose { listenerRegistration.remove() }
            }
        }
}
