// Stand-in for the HomeMate cloud: the commands of device pages (control orders, security, sensor records, remote binds, device settings, firmware versions); see CloudState.
package standin.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/** The cloud stand-in's commands of device pages (control orders, security, sensor records, remote binds, device settings, firmware versions), on {@link CloudState}'s data. */
final class DeviceCommands implements CloudState.Part {

    private final CloudState state;

    DeviceCommands(CloudState state) {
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
