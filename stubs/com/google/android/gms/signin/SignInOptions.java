// Stand-in for Play services' SignInOptions (only the default options are used).
package com.google.android.gms.signin;

public final class SignInOptions {

    public static final SignInOptions DEFAULT = new SignInOptions();

    private SignInOptions() {
    }
}
