package tasks

import api.ApiException
import app.result2.Result2
import app.result2.mapException
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.functions.HttpsCallableResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the task ends: its result becomes Success (the raw result as extra), a failure
 * becomes Error with the task's exception. A cancelled caller is not resumed.
 */
private suspend fun <T, R> Task<T>.awaitMapped(block: (T) -> R): Result2<R> =
    suspendCancellableCoroutine { cont ->
        addOnSuccessListener { result ->
            if (cont.isActive) cont.resume(runCatching { block(result) }.fold({ Result2.Success(it, result) }, { Result2.Error(it) }))
        }
        addOnFailureListener { e -> if (cont.isActive) cont.resume(Result2.Error(e)) }
        addOnCanceledListener { if (cont.isActive) cont.resume(Result2.Error(CancellationException("Task was cancelled"))) }
    }

/** A callable's data as the map it returns; a failure the function reported becomes an [ApiException] of its kind. */
@Suppress("UNCHECKED_CAST")
suspend fun Task<HttpsCallableResult>.awaitResult(): Result2<Map<String, Any?>> =
    awaitMapped { it.data as Map<String, Any?> }.mapException { e ->
        if (e !is FirebaseFunctionsException) e
        else ApiException(e.message, ApiException.ErrorType.entries.firstOrNull { it.name == e.code.name } ?: ApiException.ErrorType.UNKNOWN)
    }

/** A query's documents as T; the QuerySnapshot is the extra, for paging cursors. */
suspend inline fun <reified T : Any> Task<QuerySnapshot>.awaitObjects(): Result2<List<T>> = awaitObjects(T::class.java)

suspend fun <T : Any> Task<QuerySnapshot>.awaitObjects(type: Class<T>): Result2<List<T>> = awaitMapped { it.toObjects(type) }

/** For tasks without a result (Void, so null): Success(Unit) once done. */
@Suppress("UNCHECKED_CAST")
suspend fun Task<Void>.awaitCompletion(): Result2<Unit> = (this as Task<Void?>).awaitMapped { }

/** A document read; the snapshot is both the value and the extra. */
suspend fun Task<DocumentSnapshot>.awaitDocument(): Result2<DocumentSnapshot> = awaitMapped { it }
