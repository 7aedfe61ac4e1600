// Stand-in for Firebase Firestore (not served here): documents live in process, keyed by path
// ("sticker-packs/p1", "users/u1/…"), and queries are answered from them. It starts from
// stubs/sample-data/firestore.json (see StubBackend).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import java.util.concurrent.Executor

class FirebaseFirestore internal constructor() {
    /** Document path to its fields; a document in a subcollection is just a longer path. */
    internal val documents = sortedMapOf<String, MutableMap<String, Any?>>()
    private val listeners = mutableListOf<Pair<String, (DocumentSnapshot) -> Unit>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath.trim('/'))

    fun document(documentPath: String) = DocumentReference(this, documentPath.trim('/'))

    /** Nothing is cached on disk here, so there is nothing to clear. */
    fun clearPersistence(): Task<Void> = Tasks.forResult(null)

    internal fun snapshot(path: String) = DocumentSnapshot(DocumentReference(this, path), documents[path]?.toMap())

    internal fun write(path: String, data: Map<String, Any?>?) {
        val listening = synchronized(this) {
            if (data == null) documents.remove(path) else documents[path] = data.toMutableMap()
            listeners.filter { it.first == path }.map { it.second }
        }
        listening.forEach { it(snapshot(path)) }
    }

    internal fun listen(path: String, executor: Executor, listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        val entry: Pair<String, (DocumentSnapshot) -> Unit> = path to { s -> executor.execute { listener.onEvent(s, null) } }
        synchronized(this) { listeners += entry }
        entry.second(snapshot(path))
        return ListenerRegistration { synchronized(this) { listeners.remove(entry) } }
    }

    companion object {
        private val shared by lazy { FirebaseFirestore().also(StubBackend::loadFirestore) }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared
    }
}

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
