/*
 * Unit checks for plug-in pieces driven without the bridge: the default exit dialog, the Progress
 * singleton, BaseModule's event queue, the adapter's init report, Tools' JSON helpers and
 * FontInfoManager's paint cache. Each test gets a fresh MainActivity. The events list collects
 * every callback the recorder hears as type:code:info, where a missing info prints as null.
 */
package com.ixvivia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;

import com.ixvivia.laya.MainActivity;
import com.ixvivia.plugin.sdk.TAP.TapSdkAdapter;
import com.ixvivia.plugin.user.CsUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private MainActivity activity;
    private final List<String> events = new ArrayList<String>();
    private final CsSdkListener recorder = new CsSdkListener() {
        @Override
        public void Callback(int type, int code, HashMap<String, Object> info) {
            events.add(type + ":" + code + ":" + info);
        }
    };

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void defaultExitsOtherButtonOnlyClosesTheDialog() {
        // A fresh adapter is given the activity directly, not the one PluginManager holds.
        TapSdkAdapter tap = new TapSdkAdapter();
        tap.SetActivity(activity);
        tap.DefaultExit();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button must only close the dialog; the process must not be killed.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void progressKeepsOneDialogAtMost() {
        Progress.GetInstance().ShowProgress(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        // A second show must dismiss the first dialog, so at most one is on screen.
        Progress.GetInstance().ShowProgress(activity);
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        Progress.GetInstance().CloseProgress();
        assertFalse(second.isShowing());
        // Closing again with nothing shown must not throw.
        Progress.GetInstance().CloseProgress();
    }

    @Test
    public void baseModuleQueuesEventsUntilAListenerAndDeliversEachOnce() {
        BaseModule module = new BaseModule();
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("k", "v");
        // These events are raised before any listener exists, so they must wait in the module.
        module.OnModuleEvent(1, 100);
        module.OnModuleEvent(2, 200, data);

        module.SetListener(recorder);
        // Setting the listener delivers the queued events in the order they were raised.
        assertEquals(List.of("1:100:null", "2:200:{k=v}"), events);

        // Setting the listener again must not replay them: only event 3 is added.
        module.SetListener(recorder);
        module.OnModuleEvent(3, 300);
        assertEquals(List.of("1:100:null", "2:200:{k=v}", "3:300:null"), events);
    }

    @Test
    public void tapAdapterReportsInitOnceBothInitAndOnCreateRanInEitherOrder() {
        // This runs once with Init first and once with OnCreate first, each time on a new module
        // and a new adapter.
        for (boolean initFirst : new boolean[] {true, false}) {
            events.clear();
            BaseModule user = new BaseModule();
            user.SetListener(recorder);
            TapSdkAdapter tap = new TapSdkAdapter();
            tap.SetUserModule(user);
            tap.SetActivity(activity);

            if (initFirst) tap.Init(activity); else tap.OnCreate(null);
            // Either call alone reports nothing.
            assertTrue(events.isEmpty());
            if (initFirst) tap.OnCreate(null); else tap.Init(activity);
            // After both calls there is exactly one init-success event, with no info.
            assertEquals(List.of(CsUser.TYPE_INIT + ":" + CsUser.CODE_INITSUCCESS + ":null"), events);
        }
    }

    @Test
    public void toolsAnswerEmptyWhereJsonFails() {
        assertTrue(Tools.JsonStringToMap("not json").isEmpty());
        assertTrue(Tools.JsonStringToStringMap("{\"a\":").isEmpty());
        HashMap<String, Object> unserializable = new HashMap<String, Object>();
        unserializable.put("o", new Object());
        // A value the JSON writer cannot serialize gives an empty string rather than an exception.
        assertEquals("", Tools.MapToJsonString(unserializable));
    }

    @Test
    public void fontInfoManagerCachesAPaintPerNameAndNeedsANumericSize() {
        FontInfoManager fonts = new FontInfoManager();
        fonts.SetFont("layabox", Typeface.DEFAULT);
        assertTrue(fonts.GetWidth("layabox", "22", "AB") > 0);

        fonts.GetWidth("serif", "30", "A");
        // fontMap is read directly to check the cache.
        Paint cached = fonts.fontMap.get("serif");
        assertEquals(30f, cached.getTextSize(), 0f);
        fonts.GetWidth("serif", "12", "A");
        // The same name gives the same Paint; only its text size is updated to the new size.
        assertSame(cached, fonts.fontMap.get("serif"));
        assertEquals(12f, cached.getTextSize(), 0f);

        // A size that is not a number throws instead of falling back to a default.
        assertThrows(NumberFormatException.class, () -> fonts.GetWidth("serif", "big", "A"));
    }
}
