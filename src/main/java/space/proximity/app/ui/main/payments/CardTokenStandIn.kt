package space.proximity.app.ui.main.payments

/**
 * Stand-in for the card-tokenising billing service. It turns the entered card into a token string
 * "tok_<last4>" (e.g. "4242 4242 4242 4242" gives "tok_4242") without contacting anything; only
 * this token is sent to the server, never the card number.
 */
object CardTokenStandIn {
    fun createToken(cardNumber: String): String {
        return "tok_" + cardNumber.filter { it.isDigit() }.takeLast(4)
    }
}
