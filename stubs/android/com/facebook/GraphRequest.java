// Stand-in for the Facebook SDK (sign-in and share services, not rebuilt): a graph call. There is no Facebook
// server here, so a call is never answered (no sign-in ever succeeds to ask one).
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest();
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
