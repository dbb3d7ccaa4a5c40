/*
 * Checks each NativeMarket bridge call by what JS hears back and by its effect on Android state:
 * window flags, dialogs, clipboard, started activities and the killed-process flag. Every test
 * starts from a fresh activity and an Init call. The login token, however, lives in statics that
 * outlive a test, so the login tests log out and clear the log before they look.
 */
package com.ixvivia.laya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import com.ixvivia.plugin.Tools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Map;

public class NativeMarketTest extends GameTestBase {
    private NativeMarket market;

    @Before
    public void initMarket() {
        market = new NativeMarket();
        market.Init();
    }

    private boolean keepsScreenOn() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /**
     * Logs in and returns the single Login answer as a map; heardOnce then clears the log, so the
     * next step starts empty.
     */
    private Map<String, Object> login() {
        NativeMarket.Login();
        return Tools.JsonStringToMap(heardOnce("NativeMarket", "Login"));
    }

    @Test
    public void initAnswersOnceAndKeepsTheScreenOn() {
        // This reads with heard rather than heardOnce because Init also reports through
        // SetListener, and both answers are checked here; the SetListener answer is compared as
        // maps, so JSON key order does not matter.
        assertEquals("{\"code\":100}", heard("NativeMarket", "Init").get(0));
        assertEquals(1, heard("NativeMarket", "Init").size());
        assertEquals(Tools.JsonStringToMap("{\"fun\":\"Init\",\"code\":100}"),
                Tools.JsonStringToMap(heard("NativeMarket", "SetListener").get(0)));
        assertTrue(keepsScreenOn());
    }

    @Test
    public void loginIssuesATokenAndAHeldTokenAnswersAtOnce() {
        // Logging out and clearing first makes the login below issue a token, whatever an earlier
        // test left behind.
        NativeMarket.Logout();
        ShadowLog.clear();
        // This android_id is the value the Login answer must echo as U_U_I_D.
        Settings.System.putString(activity.getContentResolver(), "android_id", "device-1");

        Map<String, Object> first = login();
        for (String key : new String[] {"kid", "access_token", "mac_key", "clientId"}) {
            assertNotNull(key, first.get(key));
        }
        assertEquals("device-1", first.get("U_U_I_D"));
        // A second login while the token is held must give the identical answer, not a new token.
        assertEquals(first, login());
    }

    @Test
    public void logoutClearsTheTokenAndTheNextLoginIssuesANewOne() {
        Map<String, Object> before = login();

        NativeMarket.Logout();
        assertEquals("{}", heardOnce("NativeMarket", "Logout"));

        // TapLoginHelper.startTapLogin fills each token field with a random UUID, so the login
        // after Logout has a different access_token.
        assertNotEquals(before.get("access_token"), login().get("access_token"));
    }

    @Test
    public void isLoginedFollowsTheToken() {
        NativeMarket.Logout();
        ShadowLog.clear();
        market.IsLogined();
        assertEquals("{\"code\":0,\"param\":{\"IsLogined\":0}}", heardOnce("NativeMarket", "IsLogined"));

        login();
        market.IsLogined();
        assertEquals("{\"code\":0,\"param\":{\"IsLogined\":1}}", heardOnce("NativeMarket", "IsLogined"));

        NativeMarket.Logout();
        ShadowLog.clear();
        market.IsLogined();
        assertEquals("{\"code\":0,\"param\":{\"IsLogined\":0}}", heardOnce("NativeMarket", "IsLogined"));
    }

    @Test
    public void accountCallsReachTheAdapterAndJsHearsNothing() {
        ShadowLog.clear();
        market.SwitchAccount();
        market.ShowBubbleView();
        market.SubmitUserData("{\"RoleId\":\"7\",\"RoleLevel\":3}");

        // The adapter's log tag shows that SwitchAccount arrived, and the bridge tag must stay
        // empty for all three calls.
        assertEquals("AccountSwitch", ShadowLog.getLogsForTag("TapSdkAdapter").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("ExportJavaFunction").isEmpty());
    }

    @Test
    public void exitGameShowsTheExitDialogWhoseExitButtonEndsTheProcess() {
        market.ExitGame();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        // Pressing the positive button and idling the looper must end the process; ShadowProcess
        // records this rather than stopping the test run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void keepScreenOnFollowsKeepAndSurvivesPauseAndResume() {
        market.KeepScreenOn("{\"keep\":false}");
        assertEquals("{}", heardOnce("NativeMarket", "KeepScreenOn"));
        assertFalse(keepsScreenOn());

        market.KeepScreenOn("{\"keep\":true}");
        assertTrue(keepsScreenOn());
        // Pausing and resuming must not drop the flag, so the keep setting outlives those
        // lifecycle calls.
        controller.pause().resume();
        assertTrue(keepsScreenOn());
    }

    @Test
    public void getFontWidthMeasuresEachCharCodeWithTheFontAsset() {
        // Three char codes arrive in one space-separated string; the answer's Table maps each code
        // to its measured width.
        market.GetFontWidth("{\"ChatList\":\"65 66 20013\",\"FontName\":\"layabox\",\"FontSize\":\"22\"}");

        Map<String, Object> answer = Tools.JsonStringToMap(heardOnce("NativeMarket", "GetFontWidth"));
        Map<String, Object> param = (Map<String, Object>) answer.get("param");
        Map<String, Object> table = (Map<String, Object>) param.get("Table");
        assertEquals("22", param.get("FontSize"));
        assertEquals(3, table.size());
        for (String code : new String[] {"65", "66", "20013"}) {
            assertTrue(code, ((Number) table.get(code)).floatValue() > 0);
        }
    }

    @Test
    public void getSystemWidthHeightGivesCutoutTopAndDisplayHeight() {
        // This is called on the class itself. The test expects a top of 0 on Robolectric's default
        // display and the display's height as height.
        NativeMarket.GetSystemWidthHeight("{}");

        Point size = new Point();
        activity.getDisplay().getSize(size);
        assertEquals("{\"top\":0,\"height\":" + size.y + "}", heardOnce("NativeMarket", "GetSystemWidthHeight"));
    }

    @Test
    public void oneKeyShareStartsTheShareSheetWithTheText() {
        market.OneKeyShare("{\"title\":\"Laplace\",\"text\":\"Come and play\"}");

        assertEquals("{\"code\":1}", heardOnce("NativeMarket", "OneKeyShare"));
        // The share goes out as a chooser that wraps an ACTION_SEND intent, with text as
        // EXTRA_TEXT and title as EXTRA_SUBJECT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Come and play", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Laplace", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // Without text, the answer code becomes 2 and no activity is started.
        market.OneKeyShare("{\"title\":\"Laplace\"}");
        assertEquals("{\"code\":2}", heardOnce("NativeMarket", "OneKeyShare"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A complete order as the game sends it; the second Pay step removes GoldCount from it.
     */
    private static final String ORDER = "{\"Amount\":\"6.0\",\"ProductCount\":1,\"ProductName\":\"Gems\","
            + "\"ChannelOrderId\":\"o-1\",\"GoldCount\":60,\"IPurchaseID\":\"gems60\",\"RoleId\":\"r-7\","
            + "\"RoleName\":\"Ada\",\"RoleLevel\":\"3\",\"ZoneId\":\"1\",\"ZoneName\":\"One\",\"RoleBalance\":\"0\","
            + "\"VipLevel\":\"0\",\"PartyName\":\"\",\"RoleCreateTime\":\"0\"}";

    @Test
    public void payReportsAnUnknownResultWithTheOrdersRole() {
        market.Pay(ORDER);

        Map<String, Object> answer = Tools.JsonStringToMap(heardOnce("NativeMarket", "Pay"));
        // 201 is boxed to an Integer, so this passes only if the parsed code is an Integer, not a
        // Long or Double.
        assertEquals(201, answer.get("code"));
        Map<String, Object> param = (Map<String, Object>) answer.get("param");
        assertEquals("r-7", param.get("roleID"));
        assertEquals("Ada", param.get("roleName"));
        // The answer renames order fields: RoleId becomes roleID, RoleName becomes roleName and
        // IPurchaseID becomes idPackage.
        assertEquals("gems60", param.get("idPackage"));

        // With GoldCount missing, the answer is a bare code 202 with no param.
        market.Pay(ORDER.replace("\"GoldCount\":60,", ""));
        assertEquals("{\"code\":202}", heardOnce("NativeMarket", "Pay"));
    }

    @Test
    public void namesComeFromTheAdapterThePackageAndTheDevice() {
        Settings.System.putString(activity.getContentResolver(), "android_id", "device-2");
        market.GetUserChannelName("{}");
        market.GetPacketName("{}");
        market.GetDeviceId();

        // The channel name comes from the adapter, the package name with a build label comes from
        // the app, and the device id is the android_id set above.
        assertEquals("MiGame", heard("NativeMarket", "GetUserChannelName").get(0));
        assertEquals("game.zzzhs.laplace b:20230505_1802", heard("NativeMarket", "GetPacketName").get(0));
        assertEquals("device-2", heard("NativeMarket", "GetDeviceId").get(0));
    }

    @Test
    public void copyToClipboardPutsTheTextOnTheClipboard() {
        market.CopyToClipboard("invite-42");

        assertEquals("invite-42", heardOnce("NativeMarket", "CopyToClipboard"));
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clip.getText().toString());
    }
}
