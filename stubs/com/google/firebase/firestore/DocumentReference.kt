// Stand-in for Firebase Firestore (not served here): a reference to one in-process document.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

class DocumentReference internal constructor(internal val store: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String) = CollectionReference(store, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(store.snapshot(path))

    fun set(data: Map<String, Any?>): Task<Void> = Tasks.forResult<Void>(null).also { store.write(path, data) }

    /** Fails like Firestore when the document does not exist. */
    fun update(data: Map<String, Any?>): Task<Void> {
        val current = store.documents[path]
            ?: return Tasks.forException(FirebaseFirestoreException("No document to update: $path"))
        // Keys merge at the top level only, so a dotted key stays a literal field name, whereas
        // Firestore's update sets the nested field.
        store.write(path, current + data)
        return Tasks.forResult(null)
    }

    fun delete(): Task<Void> = Tasks.forResult<Void>(null).also { store.write(path, null) }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>) =
        store.listen(path, TaskExecutors.MAIN_THREAD, listener)

    fun addSnapshotListener(executor: Executor, listener: EventListener<DocumentSnapshot>) =
        store.listen(path, executor, listener)
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : Exception(message)

/** Marks the field that receives the document id in toObject. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class DocumentId
