// Stand-in for TapTap's login SDK, a sign-in service that is not rebuilt here. It keeps the
// current token; startTapLogin issues a fresh random one once init has run (an error before) and
// hands it to the registered callback; logout clears it.
package com.taptap.sdk;

import android.app.Activity;

import java.util.UUID;

public class TapLoginHelper {
    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError globalError);
    }

    private static String clientId = null;
    private static TapLoginResultCallback callback = null;
    private static AccessToken currentToken = null;

    public static void init(Activity activity, String id) {
        clientId = id;
    }

    public static void registerLoginCallback(TapLoginResultCallback loginCallback) {
        callback = loginCallback;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentToken;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        if (clientId == null) {
            callback.onLoginError(new AccountGlobalError("TapLoginHelper.init has not run"));
            return;
        }
        AccessToken token = new AccessToken();
        token.kid = UUID.randomUUID().toString();
        token.access_token = UUID.randomUUID().toString();
        token.mac_key = UUID.randomUUID().toString();
        currentToken = token;
        callback.onLoginSuccess(token);
    }

    public static void logout() {
        currentToken = null;
    }
}
