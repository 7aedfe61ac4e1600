package attributes

/** A user trait sent with survey answers: its name and value (null when removed). */
class UserAttribute(@JvmField val name: String, @JvmField val value: String?)
