/*
 * A runnable walk-through of the bridge rather than a check, since nothing is asserted. It starts
 * MainActivity through GameTestBase and sends one battery broadcast. It then makes the game's JS
 * calls in order: init and login, account, screen, font and display calls, share and pay, names
 * and device id, clipboard and file writes, and finally exit. Each step is printed with every line
 * ExportJavaFunction logged for it, so the output shows what JS hears.
 */
package com.ixvivia.laya;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import layaair.game.browser.ExportJavaFunction;

/**
 * The README's start: MainActivity under Robolectric, then the bridge calls the game's JS makes,
 * each printed with what JS hears back. Run with: mvn -B test -Dtest=MainActivityExample
 */
public class MainActivityExample extends GameTestBase {
    /**
     * Clearing the log first means only this step's answers print. Idling the main looper lets
     * work posted to it, such as broadcast delivery or dialogs, run before the log is read.
     */
    private static void call(String js, Runnable run) {
        ShadowLog.clear();
        run.run();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("JS> " + js);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExportJavaFunction.TAG)) {
            System.out.println("    heard: " + item.msg);
        }
    }

    @Test
    public void run() {
        final NativeMarket market = new NativeMarket();
        final NativeUtils utils = new NativeUtils();
        final String saved = new File(activity.getFilesDir(), "save.json").getPath();
        // The broadcast is sent before the first step, and the looper idle in that step delivers
        // it, so the later GetBatteryLevel reports 80 * 100 / 100 = 80.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));

        call("NativeMarket.Init()", market::Init);
        call("NativeMarket.Login()", NativeMarket::Login);
        // IsLogined is asked once after Login and again after Logout; NativeMarketTest expects 1
        // the first time and 0 the second.
        call("NativeMarket.IsLogined()", market::IsLogined);
        call("NativeMarket.Logout()", NativeMarket::Logout);
        call("NativeMarket.IsLogined()", market::IsLogined);
        call("NativeMarket.SwitchAccount(); ShowBubbleView(); SubmitUserData({\"RoleId\":\"7\"})", () -> {
            market.SwitchAccount();
            market.ShowBubbleView();
            market.SubmitUserData("{\"RoleId\":\"7\"}");
        });
        call("NativeMarket.KeepScreenOn({\"keep\":false})", () -> market.KeepScreenOn("{\"keep\":false}"));
        call("NativeMarket.GetFontWidth(...)",
                () -> market.GetFontWidth("{\"ChatList\":\"65 66 20013\",\"FontName\":\"layabox\",\"FontSize\":\"22\"}"));
        call("NativeMarket.GetSystemWidthHeight({})", () -> NativeMarket.GetSystemWidthHeight("{}"));
        call("NativeMarket.OneKeyShare({\"title\":\"Laplace\",\"text\":\"Come and play\"})",
                () -> market.OneKeyShare("{\"title\":\"Laplace\",\"text\":\"Come and play\"}"));
        call("NativeMarket.Pay({...})", () -> market.Pay("{\"Amount\":\"6.0\",\"ProductCount\":1,\"ProductName\":\"Gems\","
                + "\"ChannelOrderId\":\"o-1\",\"GoldCount\":60,\"IPurchaseID\":\"gems60\",\"RoleId\":\"r-7\","
                + "\"RoleName\":\"Ada\",\"RoleLevel\":\"3\",\"ZoneId\":\"1\",\"ZoneName\":\"One\","
                + "\"RoleBalance\":\"0\",\"VipLevel\":\"0\",\"PartyName\":\"\",\"RoleCreateTime\":\"0\"}"));
        call("NativeMarket.GetUserChannelName(); GetPacketName(); GetDeviceId()", () -> {
            market.GetUserChannelName("{}");
            market.GetPacketName("{}");
            market.GetDeviceId();
        });
        call("NativeMarket.CopyToClipboard(\"invite-42\")", () -> market.CopyToClipboard("invite-42"));
        call("NativeUtils.GetBatteryLevel()", utils::GetBatteryLevel);
        call("NativeUtils.GetAppDir()", utils::GetAppDir);
        call("NativeUtils.SaveFile(\"{\\\"level\\\":3}\", files/save.json)", () -> utils.SaveFile("{\"level\":3}", saved));
        // This overwrites the same save.json, whose text becomes hi, the decoded form of aGk=.
        call("NativeUtils.SaveFileByBase64(\"aGk=\", files/save.json)", () -> utils.SaveFileByBase64("aGk=", saved));
        // The input is not valid Base64, so NativeUtilsTest expects the answer 0 for it.
        call("NativeUtils.SaveImageByBase64(\"not*base64\", ...)", () -> utils.SaveImageByBase64("not*base64", saved));
        call("NativeMarket.ExitGame()", market::ExitGame);
        // The exit button is never pressed here, so the dialog stays open and the process is not
        // ended.
        System.out.println("    exit dialog showing: " + ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
