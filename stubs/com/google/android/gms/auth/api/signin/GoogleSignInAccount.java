// Stand-in for Google Play services' GoogleSignInAccount: the signed-in user and the data access
// granted to the app.
package com.google.android.gms.auth.api.signin;

import java.util.Set;

public class GoogleSignInAccount {

    private final Set<String> mGrantedScopes;

    GoogleSignInAccount(Set<String> grantedScopes) {
        mGrantedScopes = grantedScopes;
    }

    public Set<String> getGrantedScopes() {
        return mGrantedScopes;
    }
}
