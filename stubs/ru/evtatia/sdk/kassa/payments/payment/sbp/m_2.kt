// Stand-in for the bundled payment SDK's SBP bank list (not rebuilt; its names are lost): the row
// holders the merged app listeners call back through.
package ru.evtatia.sdk.kassa.payments.payment.sbp

class m_2 {
    /** A bank row: c is called with the bank's member id. */
    class a_2(val c: (String) -> Unit)

    /** The "other bank" row: c is called on a click. */
    class d_2(val c: () -> Unit)
}
