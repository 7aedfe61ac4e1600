// Stand-in for the bundled payment SDK's SBP bank list items (not rebuilt; its names are lost).
package ru.evtatia.sdk.kassa.payments.payment.sbp

class l_2 {
    /** A bank: c is its member id. */
    class a_2(val c: String)
}
