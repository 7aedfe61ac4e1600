package network

import ty.c_2

/**
 * Shared single instance, usable wherever a (c_2) -> Unit block is expected.
 */
object JsonConfig : (c_2) -> Unit {
    override fun invoke(json: c_2) {
        json.apply {
            c = true
        }
    }
}
