// Stand-in for the app's own backend: the calls of bound devices (cameras, the water purifier) and their binding; see BackendState.
package standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

/** The backend stand-in's calls of bound devices (cameras, the water purifier) and their binding, on {@link BackendState}'s data. */
final class DeviceCalls implements BackendState.Part {

    private final BackendState state;

    DeviceCalls(BackendState state) {
        this.state = state;
    }

    @Override
    public JSONObject answer(String path, JSONObject params, BackendState.User caller) throws JSONException {
        switch (path) {
            default:
                return null;
        }
    }
}
