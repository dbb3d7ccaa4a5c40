/*
 * Exposes device and file helpers from Util to the JavaScript layer. Each method performs one
 * action synchronously and replies through CallBackToJS under its own name, with file results sent
 * as 1 for success and 0 for failure.
 */
package com.ixvivia.laya;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.ixvivia.lib.Util;

public class NativeUtils {
    private static final String TAG = "NativeUtils";
    static Activity mContext = null;
    static public void SetActivity(Activity activity){
        mContext = activity;
    }
    public void GetBatteryLevel() {
        Log.d(TAG, "GetBatteryLevel");
        layaair.game.browser.ExportJavaFunction.CallBackToJS(this, "GetBatteryLevel", Util.GetBatteryLevel());
    }

    public void GetAppDir() {
        Log.d(TAG, "GetAppDir");
        layaair.game.browser.ExportJavaFunction.CallBackToJS(this, "GetAppDir", Util.GetAppDir());
    }

    /**
     * Writes the string's bytes in the platform default charset.
     */
    public void SaveFile(String data, String filePath) {
        Log.d(TAG, "SaveFile");
        boolean b = Util.WriteToFile(filePath,data.getBytes());
        int ret = 0;
        if (b){
            ret = 1;
        }
        layaair.game.browser.ExportJavaFunction.CallBackToJS(this, "SaveFile", ret);
    }

    /**
     * Decodes with Base64.DEFAULT before writing; malformed input makes decode throw
     * IllegalArgumentException, so nothing is written and no reply is sent.
     */
    public void SaveFileByBase64(String base64, String filePath) {
        Log.d(TAG, "SaveFileByBase64");
        byte[] bitArray  = Base64.decode(base64, Base64.DEFAULT);
        boolean b = Util.WriteToFile(filePath,bitArray);
        int ret = 0;
        if (b){
            ret = 1;
        }
        layaair.game.browser.ExportJavaFunction.CallBackToJS(this, "SaveFileByBase64", ret);
    }

    public void SaveImageByBase64(String base64, String filePath) {
        boolean b = Util.SaveImageByBase64(base64,filePath);
        int ret = 0;
        if (b){
            ret = 1;
        }
        layaair.game.browser.ExportJavaFunction.CallBackToJS(this, "SaveImageByBase64", ret);
    }
}
