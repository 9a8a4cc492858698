// Stand-in for the app's own backend: the calls of the community (projects, buildings, houses, certification) and its services; see BackendState.
package standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

/** The backend stand-in's calls of the community (projects, buildings, houses, certification) and its services, on {@link BackendState}'s data. */
final class CommunityCalls implements BackendState.Part {

    private final BackendState state;

    CommunityCalls(BackendState state) {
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
