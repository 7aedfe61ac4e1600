// Stand-in for Firebase Firestore (not served here): read-only views of in-process documents and
// their mapping to the app's DTO classes (fields by name, @DocumentId gets the document id).
package com.google.firebase.firestore

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Date

class DocumentSnapshot internal constructor(val reference: DocumentReference, val data: Map<String, Any?>?) {
    val id: String get() = reference.id

    fun exists() = data != null
    fun get(field: String): Any? = data?.let { Values.field(it, field) }
    fun getString(field: String) = get(field) as String?
    fun getLong(field: String) = (get(field) as Number?)?.toLong()
    fun getBoolean(field: String) = get(field) as Boolean?

    fun <T> toObject(type: Class<T>): T? = data?.let { Values.toObject(it, type, id) }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) : Iterable<DocumentSnapshot> {
    val isEmpty: Boolean get() = documents.isEmpty()
    fun size() = documents.size
    override fun iterator() = documents.iterator()
    fun <T> toObjects(type: Class<T>): List<T> = documents.mapNotNull { it.toObject(type) }
}

internal object Values {
    /** Dotted paths ("a.b") reach into nested maps. */
    fun field(data: Map<String, Any?>, path: String): Any? =
        path.split('.').fold(data as Any?) { acc, key -> (acc as? Map<*, *>)?.get(key) }

    fun same(a: Any?, b: Any?) = if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

    fun <T> toObject(data: Map<String, Any?>, type: Class<T>, id: String?): T {
        // The constructor is made accessible and fields are set by reflection under their declared
        // names, private ones too; Firestore's mapper needs a public no-argument constructor and
        // uses setters and @PropertyName.
        val item = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        for (field in fieldsOf(type)) {
            field.isAccessible = true
            if (field.isAnnotationPresent(DocumentId::class.java) && id != null) field.set(item, id)
            else if (data.containsKey(field.name)) data[field.name]?.let { field.set(item, convert(it, field.genericType)) }
        }
        return item
    }

    private fun fieldsOf(type: Class<*>): List<Field> =
        generateSequence(type) { it.superclass }.takeWhile { it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) }.toList()

    private fun convert(value: Any, type: Type): Any? {
        val raw = if (type is ParameterizedType) type.rawType as Class<*> else type as Class<*>
        return when {
            List::class.java.isAssignableFrom(raw) -> (value as List<*>).map { e ->
                e?.let { convert(it, (type as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java) }
            }
            // Map values pass through unconverted, while Firestore converts them to the declared
            // value type.
            Map::class.java.isAssignableFrom(raw) -> value
            raw == Date::class.java -> if (value is Number) Date(value.toLong()) else value
            raw == Int::class.javaPrimitiveType || raw == Int::class.javaObjectType -> (value as Number).toInt()
            raw == Long::class.javaPrimitiveType || raw == Long::class.javaObjectType -> (value as Number).toLong()
            raw == Double::class.javaPrimitiveType || raw == Double::class.javaObjectType -> (value as Number).toDouble()
            raw == String::class.java || raw == Any::class.java || raw.isPrimitive -> value
            value is Map<*, *> -> @Suppress("UNCHECKED_CAST") toObject(value as Map<String, Any?>, raw, null)
            else -> value
        }
    }
}
