/*
 * Keeps the latest battery level and scale in static fields, updated each time the system delivers
 * ACTION_BATTERY_CHANGED to the one shared receiver. Register must run before the getters report
 * real values; until then both return 0.
 */
package com.ixvivia.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class BatteryReceiver
    extends BroadcastReceiver
{
    static String TAG = "BatteryReceiver";
    static int gLevel = 0;
    static int gScale = 0;
    static BatteryReceiver gReceiver = null;

    @Override
    //接受电量变化的广播
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Falls back to 0 and 100 when the extras are absent, so level divided by scale gives
            // a fraction such as 45/100.
            gLevel = intent.getIntExtra("level", 0);
            gScale = intent.getIntExtra("scale", 100);
            Log.d(TAG, "gLevel:" + gLevel + " gScale:"+ gScale);
        }
    }

    static public int GetLevel(){
        return gLevel;
    }

    static public int GetScale(){
        return gScale;
    }

    /**
     * Creates the static receiver only on the first call and reuses it afterwards, so UnRegister
     * can find the same instance.
     */
    static public void Register(Context context){
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        if (gReceiver == null){
            gReceiver = new BatteryReceiver();
        }
        context.registerReceiver(gReceiver,intentFilter);
    }

    /**
     * Unregisters only when a receiver exists, then clears it so the next Register builds a new
     * one.
     */
    static public void UnRegister(Context context){
        if (gReceiver!=null){
            context.unregisterReceiver(gReceiver);
        }
        gReceiver = null;
    }
}
