/*
 * Keeps a static list of SDK adapters and forwards the host activity's lifecycle and result calls
 * to each one in the order they were added. Init must come first: it stores the activity, builds
 * the adapters through LoadSdks and gives each one the activity. InitSDK later runs every
 * adapter's Init with that stored activity. RunInGuiThread also uses the stored activity, so
 * calling it before Init throws NullPointerException.
 */
package com.ixvivia.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixvivia.plugin.pay.CsPay;
import com.ixvivia.plugin.sdk.TAP.TapSdkAdapter;
import com.ixvivia.plugin.share.CsShare;
import com.ixvivia.plugin.user.CsUser;

import java.util.ArrayList;
import java.util.Iterator;

public class PluginManager {

    public static void RunInGuiThread(Runnable run){
        g_Activity.runOnUiThread(run);
    }
    public static void InitSDK(){

        OnInit(g_Activity);
    }

    public static void Init(Activity activity) {

        g_Activity = activity;

        // LoadSdks appends new adapters on every call, so a second Init leaves duplicate adapters
        // that each receive every forwarded call.
        LoadSdks();

        Iterator it = g_SdkLists.iterator();

        while (it.hasNext()) {
            BaseSdkAdapter sdk = (BaseSdkAdapter)it.next();
            sdk.SetActivity(activity);
        }

    }

    /**
     * An adapter added after Init never gets SetActivity, but it still receives every later
     * forwarded call.
     */
    public static void AddSdk(BaseSdkAdapter sdk) {
        g_SdkLists.add(sdk);
    }

    /**
     * Takes the activity explicitly, so a caller can supply one other than the activity stored by
     * Init, which InitSDK passes.
     */
    public static void OnInit(Activity activity) {
        Iterator it = g_SdkLists.iterator();

        while (it.hasNext()) {
            BaseSdkAdapter sdk = (BaseSdkAdapter)it.next();
            sdk.Init(activity);
        }
    }

    public static void OnActivityResult(int requestCode, int resultCode, Intent data) {
        // Each forwarder walks g_SdkLists in insertion order. An adapter that throws stops
        // delivery to the adapters after it, and an empty list makes the call do nothing.
        Iterator it = g_SdkLists.iterator();

        while (it.hasNext()) {
            BaseSdkAdapter sdk = (BaseSdkAdapter)it.next();
            sdk.OnActivityResult(requestCode, resultCode, data);
        }
    }

    public static void OnResume() {
        Iterator it = g_SdkLists.iterator();

        while (it.hasNext()) {
            BaseSdkAdapter sdk = (BaseSdkAdapter)it.next();
            sdk.OnResume();
        }
    }

    public static void OnPause() {
        Iterator it = g_SdkLists.iterator();

        while (it.hasNext()) {
            BaseSdkAdapter sdk = (BaseSdkAdapter)it.next();
            sdk.OnPause();
        }
    }

    public static void OnDestroy() {
        Iterator it = g_SdkLists.iterator();

        while (it.hasNext()) {
            BaseSdkAdapter sdk = (BaseSdkAdapter)it.next();
            sdk.OnDestroy();
        }
    }

    public static void OnNewIntent(Intent data) {
        Iterator it = g_SdkLists.iterator();

        while (it.hasNext()) {
            BaseSdkAdapter sdk = (BaseSdkAdapter)it.next();
            sdk.OnNewIntent(data);
        }
    }

    public static void OnCreate(Bundle savedInstanceState) {

        Iterator it = g_SdkLists.iterator();

        while (it.hasNext()) {
            BaseSdkAdapter sdk = (BaseSdkAdapter)it.next();
            sdk.OnCreate(savedInstanceState);
        }
    }

    public static void OnStop() {
        Iterator it = g_SdkLists.iterator();

        while (it.hasNext()) {
            BaseSdkAdapter sdk = (BaseSdkAdapter)it.next();
            sdk.OnStop();
        }
    }

    public static void OnStart() {
        Iterator it = g_SdkLists.iterator();

        while (it.hasNext()) {
            BaseSdkAdapter sdk = (BaseSdkAdapter)it.next();
            sdk.OnStart();
        }
    }

    public static void OnBackPressed() {
        Iterator it = g_SdkLists.iterator();

        while (it.hasNext()) {
            BaseSdkAdapter sdk = (BaseSdkAdapter)it.next();
            sdk.OnBackPressed();
        }
    }

    public static void OnRestart() {
        Iterator it = g_SdkLists.iterator();

        while (it.hasNext()) {
            BaseSdkAdapter sdk = (BaseSdkAdapter)it.next();
            sdk.OnRestart();
        }
    }

    public static void OnConfigurationChanged(Configuration newConfig) {
        Iterator it = g_SdkLists.iterator();

        while (it.hasNext()) {
            BaseSdkAdapter sdk = (BaseSdkAdapter)it.next();
            sdk.OnConfigurationChanged(newConfig);
        }
    }


    /**
     * A single TAP adapter backs the user, pay and share modules. CsPay.Init and CsShare.Init
     * register their modules with it through SetPayModule and SetShareModule.
     */
    public static void LoadSdks()
    {

        TapSdkAdapter tap = new TapSdkAdapter();
        AddSdk(tap);

        CsUser.GetInstance().Init(tap);
        CsPay.GetInstance().Init(tap);
        CsShare.GetInstance().Init(tap);
    }

    /**
     * A plain ArrayList with no locking; adapters enter it only through AddSdk.
     */
    private static ArrayList<BaseSdkAdapter> g_SdkLists = new ArrayList<BaseSdkAdapter>();

    /**
     * Set by Init and read by InitSDK and RunInGuiThread.
     */
    private static Activity g_Activity = null;
}
