// Stand-in for Intercom's Registration: who an identified user is.
package io.intercom.android.sdk.identity;

public class Registration {

    private String mUserId;

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        mUserId = userId;
        return this;
    }

    public String getUserId() {
        return mUserId;
    }
}
