/*
 * Checks NativeUtils through its answers to JS and the files it leaves behind: battery percent,
 * files folder path, and the text, Base64 and image writers. Each writer answers the string 1 on
 * success and 0 on failure.
 */
package com.ixvivia.laya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

public class NativeUtilsTest extends GameTestBase {
    private final NativeUtils utils = new NativeUtils();

    @Test
    public void batteryLevelIsPercentOfTheLastBroadcastsScale() {
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 200));
        // Idling delivers the broadcast to BatteryReceiver, and 50 * 100 / 200 gives 25.
        shadowOf(Looper.getMainLooper()).idle();

        utils.GetBatteryLevel();
        assertEquals("25", heardOnce("NativeUtils", "GetBatteryLevel"));
    }

    @Test
    public void appDirIsTheAppsFilesFolder() {
        utils.GetAppDir();
        assertEquals(activity.getFilesDir().getAbsolutePath(), heardOnce("NativeUtils", "GetAppDir"));
    }

    @Test
    public void saveFileWritesTextOrBase64AndAnswersZeroWhereItCannot() throws Exception {
        File save = new File(activity.getFilesDir(), "save.json");
        utils.SaveFile("{\"level\":3}", save.getPath());
        assertEquals("1", heardOnce("NativeUtils", "SaveFile"));
        // The file is read back as raw bytes, so it must hold exactly the text, with nothing
        // added.
        assertEquals("{\"level\":3}", new String(Files.readAllBytes(save.toPath())));

        utils.SaveFileByBase64("aGk=", save.getPath());
        assertEquals("1", heardOnce("NativeUtils", "SaveFileByBase64"));
        // aGk= decodes to hi, which replaces the earlier content.
        assertEquals("hi", new String(Files.readAllBytes(save.toPath())));

        // A folder path cannot be opened as a file, so the write fails and the answer is 0.
        utils.SaveFile("{}", activity.getFilesDir().getPath());
        assertEquals("0", heardOnce("NativeUtils", "SaveFile"));
    }

    @Test
    public void saveImageWritesAPngAndAnswersZeroForNoImageOrNoFile() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4x4 PNG gives Base64 that decodes to an image.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String base64 = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        File image = new File(activity.getFilesDir(), "shot.png");

        utils.SaveImageByBase64(base64, image.getPath());
        assertEquals("1", heardOnce("NativeUtils", "SaveImageByBase64"));
        assertTrue(image.length() > 0);

        // The input is not valid Base64 at all.
        utils.SaveImageByBase64("not*base64", new File(activity.getFilesDir(), "bad.png").getPath());
        assertEquals("0", heardOnce("NativeUtils", "SaveImageByBase64"));

        // The image is valid, but the target is a folder, so only the file write fails.
        utils.SaveImageByBase64(base64, activity.getFilesDir().getPath());
        assertEquals("0", heardOnce("NativeUtils", "SaveImageByBase64"));
    }
}
