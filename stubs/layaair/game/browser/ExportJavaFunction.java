// Stand-in for LayaAir's engine bridge, which is not rebuilt here. It only logs each call
// (class, function name, value) under the tag "ExportJavaFunction", so a run or a test can read
// what the game's JS would hear.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static final String TAG = "ExportJavaFunction";

    public static void CallBackToJS(Object obj, String name, Object value) {
        Class<?> cls = obj instanceof Class ? (Class<?>) obj : obj.getClass();
        Log.i(TAG, cls.getSimpleName() + " " + name + " " + value);
    }
}
