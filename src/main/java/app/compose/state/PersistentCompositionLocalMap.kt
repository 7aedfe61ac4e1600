/*
 * Defines an immutable map from CompositionLocal keys to State values, stored as a trie node plus
 * a size on top of t0.d_2. Its b(key) delegates to s_2.r with the map itself. Changes go through a
 * builder whose build call returns either the same map or a new one wrapping the builder's node.
 */
package app.compose.state

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode
import engine.s_2
import com.google.android.gms.internal.ads.bm0
import app.compose.a2_2
import app.compose.d2_2
import t0.d_2
import t0.f_2

internal class PersistentCompositionLocalMap(
    node: TrieNode<CompositionLocal<Any?>, State<Any?>>,
    size: Int
) : d_2<CompositionLocal<Any?>, State<Any?>>(node, size), a2_2 {

    override fun b(key: d2_2): Any? = s_2.r(this, key)

    override fun builder(): PersistentCompositionLocalMapBuilder = PersistentCompositionLocalMapBuilder(this)

    companion object {
        // Shared empty instance with size 0, built on TrieNode.e.
        val EMPTY = PersistentCompositionLocalMap(
            TrieNode.e as TrieNode<CompositionLocal<Any?>, State<Any?>>,
            0
        )
    }

    internal class PersistentCompositionLocalMapBuilder(
        var map: PersistentCompositionLocalMap
    ) : f_2<CompositionLocal<Any?>, State<Any?>>(map) {

        override fun build(): PersistentCompositionLocalMap {
            val node = this.e
            val currentMap = this.map
            // Reuse the current map while its node is unchanged; otherwise take a new ownership and build a fresh map.
            return if (node === currentMap.c) {
                currentMap
            } else {
                d = bm0()
                PersistentCompositionLocalMap(this.e, d()).also {
                    // Storing the new map lets a later build with no further edits return this
                    // same instance.
                    map = it
                }
            }
        }
    }
}
