// Stand-in for Intercom's client. There is no Intercom service here, so the keys, the identified
// user, the attributes and log out reach nothing; each time the messenger is shown is counted.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {

    private static final Intercom CLIENT = new Intercom();

    private int mMessengerShown = 0;

    public static void initialize(Application application, String apiKey, String appId) {
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void registerIdentifiedUser(Registration registration) {
    }

    public void updateUser(UserAttributes attributes) {
    }

    public void displayMessenger() {
        mMessengerShown++;
    }

    public void logout() {
    }

    public int getMessengerShown() {
        return mMessengerShown;
    }
}
