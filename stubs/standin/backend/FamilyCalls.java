// Stand-in for the app's own backend: the calls of homes, rooms and members beyond BackendState's own, and the account; see BackendState.
package standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

/** The backend stand-in's calls of homes, rooms and members beyond BackendState's own, and the account, on {@link BackendState}'s data. */
final class FamilyCalls implements BackendState.Part {

    private final BackendState state;

    FamilyCalls(BackendState state) {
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
