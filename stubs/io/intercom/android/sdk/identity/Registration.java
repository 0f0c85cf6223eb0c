// Stand-in for Intercom's Registration: who an identified user is.
package io.intercom.android.sdk.identity;

public class Registration {

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        return this;
    }
}
