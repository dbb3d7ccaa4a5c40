/*
 * Static helpers behind the native bridge: a battery percent from BatteryReceiver's last reading,
 * the app's files folder, and writers that put raw bytes or a Base64 image at a path. The writers
 * never throw; any failure is logged under the tag Util and returned as false.
 */
package com.ixvivia.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.ixvivia.laya.NativeMarket;

import java.io.FileOutputStream;

public class Util {
    static String TAG = "Util";

    /**
     * Percent of the scale that BatteryReceiver last heard; 0 before any battery broadcast.
     */
    static public int GetBatteryLevel(){
        // A scale of 0 means no broadcast has arrived yet, and dividing by it would fail, so the
        // method returns 0 instead.
        if (BatteryReceiver.GetScale() <= 0){
            return 0;
        }
        // Multiplying first keeps integer precision: level 50 and scale 200 give 5000 / 200 = 25,
        // where 50 / 200 * 100 would give 0.
        return BatteryReceiver.GetLevel() * 100 / BatteryReceiver.GetScale();
    }

    static public String GetAppDir(){
        return NativeMarket.GetApplication().getFilesDir().getAbsolutePath();
    }

    static public boolean WriteToFile(String path, byte[] data){
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "WriteToFile " + path + " fail," + e.toString());
            return false;
        }
    }

    /**
     * Writes the decoded image to path as PNG; false where the data is no image.
     */
    static public boolean SaveImageByBase64(String base64, String path){
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null){
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(path)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            Log.e(TAG, "SaveImageByBase64 " + path + " fail," + e.toString());
            return false;
        }
    }
}
