/*
 * Sets up the plug-in layer when the activity is created and relays each later activity callback
 * to it. onCreate first gives the application and activity to NativeMarket and NativeUtils, then
 * starts battery tracking, then calls PluginManager.Init before PluginManager.OnCreate. Every
 * later callback calls the framework's own method first and then the PluginManager method of the
 * same name, so plug-ins hear each event after the activity has handled it.
 */
package com.ixvivia.laya;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixvivia.lib.BatteryReceiver;
import com.ixvivia.plugin.PluginManager;

/**
 * The app's activity: it hands itself to the plug-in layer on create and forwards each lifecycle
 * call to PluginManager.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application is stored first because Util.GetAppDir reads it back through
        // NativeMarket.GetApplication, so file paths depend on this call having run.
        NativeMarket.SetApplication(getApplication());
        NativeMarket.SetActivity(this, this);
        NativeUtils.SetActivity(this);
        BatteryReceiver.Register(this);
        PluginManager.Init(this);
        PluginManager.OnCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PluginManager.OnStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PluginManager.OnRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginManager.OnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginManager.OnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PluginManager.OnStop();
    }

    @Override
    protected void onDestroy() {
        // Unlike the other callbacks, this teardown runs before super.onDestroy, so the receiver
        // is unregistered and plug-ins are told while the activity is not yet destroyed.
        BatteryReceiver.UnRegister(this);
        PluginManager.OnDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PluginManager.OnNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginManager.OnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PluginManager.OnBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PluginManager.OnConfigurationChanged(newConfig);
    }
}
