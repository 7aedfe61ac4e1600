/*
 * Pairs a name with an integer count in one immutable holder.
 */
package app.packdetail

class NamedCount(val name: String, val count: Int)
