package attributes

/** A user trait sent with survey answers: its name and value (null when removed). */
open class UserAttribute(@JvmField val name: String, @JvmField val value: String?) {
    /** The trait's key, its name. */
    val key: String get() = name

    /** The signed-in user's id. */
    class Id(value: String) : UserAttribute("user_id", value)

    /** The signed-in user's full name. */
    class FullName(value: String) : UserAttribute("full_name", value)
}
