// Stand-in for Intercom's client: records the app's keys, the identified user and the attributes
// sent about them, and each time the messenger is shown.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;

public class Intercom {

    private static final Intercom CLIENT = new Intercom();

    private String mApiKey;
    private String mAppId;
    private Registration mRegistration;
    private final Map<String, Object> mUserAttributes = new HashMap<>();
    private int mMessengerShown = 0;

    public static void initialize(Application application, String apiKey, String appId) {
        CLIENT.mApiKey = apiKey;
        CLIENT.mAppId = appId;
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void registerIdentifiedUser(Registration registration) {
        mRegistration = registration;
    }

    /**
     * Later values replace earlier ones of the same name.
     */
    public void updateUser(UserAttributes attributes) {
        mUserAttributes.putAll(attributes.toMap());
    }

    public void displayMessenger() {
        mMessengerShown++;
    }

    /**
     * Forgets the user and what was sent about them.
     */
    public void logout() {
        mRegistration = null;
        mUserAttributes.clear();
    }

    public String getApiKey() {
        return mApiKey;
    }

    public String getAppId() {
        return mAppId;
    }

    public Registration getRegistration() {
        return mRegistration;
    }

    public Map<String, Object> getUserAttributes() {
        return mUserAttributes;
    }

    public int getMessengerShown() {
        return mMessengerShown;
    }
}
