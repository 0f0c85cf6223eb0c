// Stand-in for Intercom's UserAttributes: the values sent about the user, name and email under
// "name" and "email", custom attributes under their own names.
package io.intercom.android.sdk;

import java.util.HashMap;
import java.util.Map;

public class UserAttributes {

    private final Map<String, Object> mAttributes;

    private UserAttributes(Map<String, Object> attributes) {
        mAttributes = attributes;
    }

    public Map<String, Object> toMap() {
        return mAttributes;
    }

    public static class Builder {

        private final Map<String, Object> mAttributes = new HashMap<>();

        public Builder withName(String name) {
            mAttributes.put("name", name);
            return this;
        }

        public Builder withEmail(String email) {
            mAttributes.put("email", email);
            return this;
        }

        public Builder withCustomAttribute(String key, Object value) {
            mAttributes.put(key, value);
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(new HashMap<>(mAttributes));
        }
    }
}
