// Stand-in for Intercom's push client: tells Intercom's pushes from others (they carry
// receiver=intercom_sdk). There is no Intercom service here, so the push token and the pushes
// handed to it go nowhere.
package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.Map;

public class IntercomPushClient {

    public void sendTokenToIntercom(Application application, String token) {
    }

    public boolean isIntercomPush(Map<String, String> data) {
        return "intercom_sdk".equals(data.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> data) {
    }
}
