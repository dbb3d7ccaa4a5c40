/*
 * Base for one SDK adapter: it holds the activity it works on, and it must implement a hook for
 * each activity callback that PluginManager relays. The default Init only stores the activity, so
 * a subclass that overrides Init without calling super leaves GetActivity returning null.
 */
package com.ixvivia.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * An SDK adapter that PluginManager holds: it keeps the activity and hears each lifecycle call.
 */
public abstract class BaseSdkAdapter {
    public void SetActivity(Activity activity) {
        m_Activity = activity;
    }

    public Activity GetActivity() {
        return m_Activity;
    }

    public void Init(Activity activity) {
        SetActivity(activity);
    }

    public abstract void OnCreate(Bundle savedInstanceState);

    public abstract void OnStart();

    public abstract void OnRestart();

    public abstract void OnResume();

    public abstract void OnPause();

    public abstract void OnStop();

    public abstract void OnDestroy();

    public abstract void OnNewIntent(Intent data);

    public abstract void OnActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void OnBackPressed();

    public abstract void OnConfigurationChanged(Configuration newConfig);

    /**
     * Stays null until SetActivity or Init runs.
     */
    private Activity m_Activity = null;
}
