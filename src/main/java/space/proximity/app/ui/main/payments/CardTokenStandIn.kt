/*
 * Builds the token by string work alone and keeps no state: non-digits are dropped before the
 * brand and the last four digits are taken, the month is left-padded to two characters, and the
 * year is copied as typed.
 */
package space.proximity.app.ui.main.payments

/**
 * Stand-in for the card-tokenising billing service. It turns the entered card into a token string
 * "tok_<brand>_<last4>_<MM>_<YYYY>" (e.g. "4242 4242 4242 4242" expiring 8/2031 gives
 * "tok_visa_4242_08_2031"), the brand read from the number's leading digit, without contacting
 * anything; only this token is sent to the server, never the card number. It checks nothing: the
 * server refuses a token it can't read (such as one from a number shorter than four digits).
 */
object CardTokenStandIn {
    fun createToken(cardNumber: String, expiryMonth: String, expiryYear: String): String {
        val digits = cardNumber.filter { it.isDigit() }
        val brand = when (digits.firstOrNull()) {
            '3' -> "amex"
            '4' -> "visa"
            '5' -> "mastercard"
            '6' -> "discover"
            else -> "card"
        }
        // A two-digit year stays as typed, so "31" ends the token in "_31".
        return "tok_" + brand + "_" + digits.takeLast(4) + "_" + expiryMonth.padStart(2, '0') + "_" + expiryYear
    }
}
