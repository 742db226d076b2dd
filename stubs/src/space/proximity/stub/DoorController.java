// Stand-in for the door controller hardware behind
// door-controllers/{controllerId}/doors/{doorId}/grant-access. It records each grant and always
// reports success; no door is driven.
package space.proximity.stub;

import java.util.ArrayList;
import java.util.List;

class DoorController {
    final List<String> grants = new ArrayList<>();

    void grant(int controllerId, int doorId, String email) {
        grants.add(controllerId + "/" + doorId + " " + email);
    }
}
