// Stand-in for the Talsano survey SDK's NPS answer options (SDK not served here): the eleven
// scores 0..10 in order.
package com.talsano.surveys.entities.models

enum class TalsanoNpsAnswerOption(val value: Int) {
    Zero(0), One(1), Two(2), Three(3), Four(4), Five(5), Six(6), Seven(7), Eight(8), Nine(9), Ten(10)
}
