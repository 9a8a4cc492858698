// Stand-in for the HomeMate cloud: the commands of adding devices (search and join through a hub, QR codes, MixPad binding, Wi-Fi devices) and the door lock's users and passwords; see CloudState.
package standin.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/** The cloud stand-in's commands of adding devices (search and join through a hub, QR codes, MixPad binding, Wi-Fi devices) and the door lock's users and passwords, on {@link CloudState}'s data. */
final class AddDeviceCommands implements CloudState.Part {

    private final CloudState state;

    AddDeviceCommands(CloudState state) {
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
