/*
 * Base for the bridge tests: each test gets a fresh MainActivity built through Robolectric. A test
 * reads what the game's JS would hear from the lines ExportJavaFunction logs under its tag, each
 * line being class, function and value joined by spaces. heard filters those lines for one call;
 * heardOnce also asserts there was exactly one and clears the log.
 */
package com.ixvivia.laya;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.ExportJavaFunction;

/**
 * Starts MainActivity as the app does; what JS hears is read from the bridge stand-in's log.
 * The plug-in layer's statics live on across tests, so each test reads only what it caused.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startActivity() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Clearing here drops whatever startup logged, and a subclass @Before runs after this one,
        // so the calls it makes stay readable.
        ShadowLog.clear();
    }

    /** Every value JS heard for the class's function, oldest first. */
    protected static List<String> heard(String cls, String function) {
        // The trailing space keeps a function name from also matching a longer name that begins
        // with it.
        String prefix = cls + " " + function + " ";
        List<String> values = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExportJavaFunction.TAG)) {
            if (item.msg.startsWith(prefix)) {
                values.add(item.msg.substring(prefix.length()));
            }
        }
        return values;
    }

    /** The one value JS heard for the class's function; then clears the log for the next step. */
    protected static String heardOnce(String cls, String function) {
        List<String> values = heard(cls, function);
        assertEquals(function + " heard " + values, 1, values.size());
        ShadowLog.clear();
        return values.get(0);
    }
}
