/*
 * Returns a follower's userId for use as its lazy-list key.
 */
package app.ui

val UserKeySelector = { item: FollowerItem ->
    item.userId
}
