/*
 * Passes each snapshot a Firestore listener receives into the ProducerScope's channel, so a
 * producer coroutine can emit document updates as they arrive.
 */
package app.data.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import kotlinx.coroutines.channels.ProducerScope

class MessageForwarder(@JvmField val viewModel: ProducerScope<DocumentSnapshot?>) : EventListener<DocumentSnapshot> {

    override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        // value is forwarded as is, and error is not inspected.
        val message: DocumentSnapshot? = value
        // trySend does not suspend, so it can be called from this non-suspending callback.
        this.viewModel.trySend(message)
    }
}
