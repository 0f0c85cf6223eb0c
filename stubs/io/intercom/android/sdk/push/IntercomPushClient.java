// Stand-in for Intercom's push client: tells Intercom's pushes from others (they carry
// receiver=intercom_sdk) and records the push token and the pushes handed to it.
package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IntercomPushClient {

    private static String sToken;
    private static final List<Map<String, String>> sPushes = new ArrayList<>();

    public void sendTokenToIntercom(Application application, String token) {
        sToken = token;
    }

    public boolean isIntercomPush(Map<String, String> data) {
        return "intercom_sdk".equals(data.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> data) {
        sPushes.add(data);
    }

    public static String getToken() {
        return sToken;
    }

    public static List<Map<String, String>> getPushes() {
        return sPushes;
    }
}
