// Stand-in for the HomeMate cloud: the commands of families, members, invitations, messages and info pushes; see CloudState.
package standin.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/** The cloud stand-in's commands of families, members, invitations, messages and info pushes, on {@link CloudState}'s data. */
final class FamilyCommands implements CloudState.Part {

    private final CloudState state;

    FamilyCommands(CloudState state) {
        this.state = state;
    }

    @Override
    public JSONObject reply(CloudState.Account account, CloudServer.Connection connection, int cmd, JSONObject request)
            throws JSONException {
        switch (cmd) {
            default:
                return null;
        }
    }
}
