// Stand-in for TapTap's login SDK, a sign-in service that is not rebuilt here: the error handed to
// a login callback.
package com.taptap.sdk;

public class AccountGlobalError extends Exception {
    public AccountGlobalError(String message) {
        super(message);
    }
}
