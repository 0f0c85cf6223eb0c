// Stand-in for Intercom's UserAttributes: the values the app sends about the user, which the
// stand-in client does not pass on anywhere.
package io.intercom.android.sdk;

public class UserAttributes {

    public static class Builder {

        public Builder withName(String name) {
            return this;
        }

        public Builder withEmail(String email) {
            return this;
        }

        public Builder withCustomAttribute(String key, Object value) {
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes();
        }
    }
}
