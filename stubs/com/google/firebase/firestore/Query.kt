// Stand-in for Firebase Firestore (not served here): queries over the in-process documents of one
// collection (filters, ordering, startAfter paging, limit), answered at get().
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class Query internal constructor(
    internal val store: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<Filter> = emptyList(),
    private val order: List<Pair<String, Direction>> = emptyList(),
    private val after: DocumentSnapshot? = null,
    private val max: Long? = null,
) {
    enum class Direction { ASCENDING, DESCENDING }

    private fun copy(filters: List<Filter> = this.filters, order: List<Pair<String, Direction>> = this.order,
                     after: DocumentSnapshot? = this.after, max: Long? = this.max) =
        Query(store, collectionPath, filters, order, after, max)

    fun where(filter: Filter) = copy(filters = filters + filter)
    fun whereEqualTo(field: String, value: Any?) = where(Filter.equalTo(field, value))
    fun whereArrayContains(field: String, value: Any) = where(Filter.arrayContains(field, value))
    fun whereIn(field: String, values: List<Any?>) = where(Filter.inArray(field, values))
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING) = copy(order = order + (field to direction))
    fun startAfter(snapshot: DocumentSnapshot) = copy(after = snapshot)
    fun limit(limit: Long) = copy(max = limit)

    fun get(): Task<QuerySnapshot> {
        val rows = synchronized(store) {
            // A document lacking an ordered field stays in, sorted as null; Firestore drops it
            // from ordered queries.
            store.documents.filterKeys { it.substringBeforeLast('/') == collectionPath }
                .map { (path, data) -> DocumentSnapshot(DocumentReference(store, path), data.toMap()) }
        }.filter { doc -> filters.all { it.test(doc.data!!) } }
            .sortedWith { a, b -> compareDocs(a, b) }
        val start = after?.let { cursor -> rows.indexOfFirst { compareDocs(it, cursor) > 0 }.takeIf { it >= 0 } ?: rows.size } ?: 0
        val page = rows.drop(start).let { if (max != null) it.take(max.toInt()) else it }
        return Tasks.forResult(QuerySnapshot(page))
    }

    /** Ordered fields first, then the document id, as Firestore does. */
    private fun compareDocs(a: DocumentSnapshot, b: DocumentSnapshot): Int {
        for ((field, direction) in order) {
            val c = compareValues(a.get(field), b.get(field))
            if (c != 0) return if (direction == Direction.DESCENDING) -c else c
        }
        return a.id.compareTo(b.id)
    }
}

class CollectionReference internal constructor(store: FirebaseFirestore, path: String) : Query(store, path) {
    val id: String get() = collectionPath.substringAfterLast('/')
    fun document(documentPath: String) = DocumentReference(store, "$collectionPath/$documentPath")
}

/** One condition on a field, tested against a document's fields. */
class Filter private constructor(internal val test: (Map<String, Any?>) -> Boolean) {
    companion object {
        private fun valueOf(data: Map<String, Any?>, field: String) = Values.field(data, field)

        /**
         * A missing field reads as null, so equalTo(field, null) also matches documents without
         * the field; Firestore leaves those out.
         */
        @JvmStatic fun equalTo(field: String, value: Any?) = Filter { Values.same(valueOf(it, field), value) }
        @JvmStatic fun arrayContains(field: String, value: Any?) =
            Filter { d -> (valueOf(d, field) as? List<*>)?.any { Values.same(it, value) } == true }
        @JvmStatic fun arrayContainsAny(field: String, values: List<Any?>) =
            Filter { d -> (valueOf(d, field) as? List<*>)?.any { e -> values.any { Values.same(e, it) } } == true }
        @JvmStatic fun inArray(field: String, values: List<Any?>) = Filter { d -> values.any { Values.same(valueOf(d, field), it) } }
    }
}

/**
 * Values of different types compare by their text here; Firestore orders by type first (null,
 * booleans, numbers, timestamps, strings and so on).
 */
internal fun compareValues(a: Any?, b: Any?): Int = when {
    a == null && b == null -> 0
    a == null -> -1
    b == null -> 1
    a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
    a is java.util.Date && b is java.util.Date -> a.compareTo(b)
    else -> a.toString().compareTo(b.toString())
}
