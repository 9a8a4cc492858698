// Stand-in for the HomeMate cloud: the commands of linkages beyond CloudState's own, MixPad voice rules, authorities and MixPad settings; see CloudState.
package standin.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/** The cloud stand-in's commands of linkages beyond CloudState's own, MixPad voice rules, authorities and MixPad settings, on {@link CloudState}'s data. */
final class SceneCommands implements CloudState.Part {

    private final CloudState state;

    SceneCommands(CloudState state) {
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
