// Stand-in for TapTap's login SDK, a sign-in service that is not rebuilt here: the token fields
// that TapSdkAdapter reads.
package com.taptap.sdk;

public class AccessToken {
    public String kid;
    public String access_token;
    public String mac_key;
}
