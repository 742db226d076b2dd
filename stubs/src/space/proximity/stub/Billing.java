// Stand-in for the card billing service that payments/purchase-pass charges. It records every
// charge attempt and declines it, unless a test has called StubServer.setCardChargesPaid(true).
package space.proximity.stub;

import java.util.ArrayList;
import java.util.List;

class Billing {
    boolean paid;
    final List<String> charges = new ArrayList<>();

    boolean charge(int paymentSourceId, int cents, String description) {
        charges.add(paymentSourceId + " " + cents + " " + description + (paid ? " paid" : " declined"));
        return paid;
    }
}
