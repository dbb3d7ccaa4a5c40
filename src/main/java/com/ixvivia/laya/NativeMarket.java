/*
 * Bridges the JavaScript game layer to the native SDK plugins. Each public method takes a request,
 * passes it to CsUser, CsShare or CsPay, or answers from the device itself, then replies through
 * ExportJavaFunction.CallBackToJS under a function name the JS side listens for. SDK results
 * arrive later through the listeners that InitCallback installs, which wrap the result code and
 * any data as JSON before sending it back. SetActivity must run before any method that reads
 * mContext or mActivity, and these static fields are shared by every instance and by the static
 * methods.
 */
package com.ixvivia.laya;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;

import com.ixvivia.plugin.CsSdkListener;
import com.ixvivia.plugin.FontInfoManager;
import com.ixvivia.plugin.PluginManager;
import com.ixvivia.plugin.Tools;
import com.ixvivia.plugin.pay.CsPay;
import com.ixvivia.plugin.share.CsShare;
import com.ixvivia.plugin.user.CsUser;

import java.util.HashMap;

public class NativeMarket {
    private static final String TAG = "NativeMarket";
    /**
     * Null until SetActivity runs, so the font, display, clipboard and device-id calls depend on
     * it being called first.
     */
    static Context mContext = null;
    static Activity mActivity = null;
    static Application mApplication = null;
    static public void SetActivity(Context context,Activity activity){
        mContext = context;
        mActivity = activity;
    }
    static public void SetApplication(Application application){
        mApplication = application;
    }
    static public Application GetApplication(){
        return mApplication;
    }

    /**
     * Counts one more expected init reply before starting the SDK, so the TYPE_INIT handler
     * forwards one "Init" callback per Init call. The old user listener is cleared first, and
     * InitCallback installs fresh listeners only after InitSDK returns.
     */
    public void Init(){
        Log.d(TAG, "Init");
        m_InitCallbackCnt++;
        Log.d(TAG, "Reset InitCallbackCnt:" + m_InitCallbackCnt);
        Log.d(TAG, "Reset CsUser Listener");
        // Removes the previously installed user listener before the SDK is initialized again;
        // InitCallback below installs a new one.
        CsUser.GetInstance().SetListener(null);
        Log.d(TAG, "Call Init SDK");
        PluginManager.InitSDK();
        Log.d(TAG, "Call InitCallback");
        InitCallback();

    }
    public void SetListener(){
    }

    public void ExitGame(){
        CsUser.GetInstance().ExitGame();
    }

    /**
     * Static, and moves the login onto the GUI thread through PluginManager. The outcome comes
     * back through the TYPE_LOGIN listener, not as a return value.
     */
    static public void Login(){
        PluginManager.RunInGuiThread(new Runnable() {
            @Override
            public void run() {
                CsUser.GetInstance().Login();
            }
        });
    }

    public void SwitchAccount(){
        CsUser.GetInstance().AccountSwitch();
    }

    public void ShowBubbleView(){
        CsUser.GetInstance().ShowBubbleView();
    }

    static public void Logout(){
        PluginManager.RunInGuiThread(new Runnable() {
            @Override
            public void run() {
                CsUser.GetInstance().Logout();
            }

        });
    }

    /**
     * Replies at once as {"code":0,"param":{"IsLogined":ret}}, carrying the raw int from CsUser.
     */
    public void IsLogined(){
        int ret = CsUser.GetInstance().IsLogined();
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("IsLogined", ret);
        CallbackToJs("IsLogined",0,data);
    }


    /**
     * Created per instance; the bundled asset font is loaded into it lazily on the first
     * GetFontWidth call.
     */
    private FontInfoManager fontManager = new FontInfoManager();
    private boolean fontInfoManagerIsInit = false;
    /**
     * Number of Init calls still waiting for their TYPE_INIT reply. Init increments it and the
     * user listener decrements it, and the listener only decrements while it is above zero.
     */
    private int m_InitCallbackCnt   = 0;
    /**
     * Expects JSON with ChatList (space-separated decimal code points), FontName and FontSize.
     * Replies with FontSize and a table mapping each code-point string to its measured width.
     */
    public void GetFontWidth(String jsonParam){

        // One-time registration of the asset font under the name "layabox"; the flag stops later
        // calls from loading it again.
        if (fontInfoManagerIsInit == false){
            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "font/layabox.ttf");
            fontManager.SetFont("layabox",font);
            Log.d(TAG, "[DebugFont]ệ:" + fontManager.GetWidth("layabox", "22", "ệ"));
            fontInfoManagerIsInit = true;
        }

        HashMap<String, Object> info = Tools.JsonStringToMap(jsonParam);
        String chatList = info.get("ChatList").toString();
        String fontName = info.get("FontName").toString();
        String fontSize = info.get("FontSize").toString();

        HashMap<String, Float> widthMap = new HashMap<String, Float>();
        String[] chatarr = chatList.split(" ");
        for (int i = 0 ; i < chatarr.length; ++i){
            String chat = "0000" + Integer.toHexString(Integer.parseInt(chatarr[i]));
            String unicode = "\\u" + chat.substring(chat.length() - 4);
            String text = Tools.unicodeToString(unicode);
            float width = fontManager.GetWidth(fontName,fontSize,text);
            // Keys are the original decimal strings, so a repeated code point just overwrites its
            // own entry with the same width.
            widthMap.put(chatarr[i],width);
        }
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("FontSize", fontSize);
        result.put("Table", widthMap);
        CallbackToJs("GetFontWidth",0,result);
    }

    /**
     * On Android P and later, reports the cutout's top safe inset and the display height in
     * pixels; on older versions the reply is an empty JSON object. The reply is posted on the GUI
     * thread and addressed to the class rather than an instance.
     */
    static public void GetSystemWidthHeight(String jsonParam){
        Log.d(TAG, "GetSysBarHeight");
        HashMap<String, Object> result = new HashMap<String, Object>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final DisplayCutout displayCutout = mActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            // devices without a cutout report no DisplayCutout
            int top = displayCutout != null ? displayCutout.getSafeInsetTop() : 0;
            result.put("top", top);

            // API R and later take the display from the context; older versions use the window
            // manager's default display.
            Display defaultDisplay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? mContext.getDisplay() : mActivity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            result.put("height", point.y);
        }
        final String jsonRet = Tools.MapToJsonString(result);
        PluginManager.RunInGuiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "GetSysBarHeight CallBackToJS");
                layaair.game.browser.ExportJavaFunction.CallBackToJS(NativeMarket.class, "GetSystemWidthHeight", jsonRet);
            }
        });
    }

    /**
     * Exceptions from the share call are only printed; the share result reaches JS through the
     * CsShare listener as "OneKeyShare".
     */
    public void OneKeyShare(String jsonParam){
        Log.d(TAG, "LP_enterShareAndFeed jsonParam = " + jsonParam);
        HashMap<String, Object> info = Tools.JsonStringToMap(jsonParam);

        try {
            CsShare.GetInstance().OneKeyShare(info);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * If the pay call throws, JS gets an immediate "Pay" callback with PAY_FAILED. Otherwise the
     * result arrives later through the CsPay listener.
     */
    public void Pay(String jsonParam) {
        Log.d(TAG, "LP_enterShareAndFeed jsonParam = " + jsonParam);
        HashMap<String, Object> info = Tools.JsonStringToMap(jsonParam);

        try {
            CsPay.GetInstance().Pay(info);
        } catch (Exception e) {
            e.printStackTrace();
            CallbackToJs("Pay", CsPay.PAY_FAILED);
        }
    }

    /**
     * Uses the string-valued map parser because CsUser.SubmitUserData takes a
     * HashMap<String,String>.
     */
    public void SubmitUserData(String jsonParam){
        Log.d(TAG, "LP_enterShareAndFeed jsonParam = " + jsonParam);
        HashMap<String, String> info = Tools.JsonStringToStringMap(jsonParam);

        try {
            CsUser.GetInstance().SubmitUserData(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the listeners that turn SDK events into JS callbacks. Each user event is sent
     * twice: once under its own name (Init, Login, Logout, SwitchAccount) and once to
     * "SetListener" with the event name in "fun". User event types other than these four produce
     * no callback.
     */
    protected void InitCallback(){
        CsUser.GetInstance().SetListener(new CsSdkListener() {
            @Override
            public void Callback(int type, int code, HashMap<String, Object> info) {
                Log.i(TAG, "Cs user callback " + type + ", " + code);
                switch (type){
                    case CsUser.TYPE_INIT:
                        // Forwards only as many Init replies as there were Init calls. An extra
                        // TYPE_INIT event is logged and skipped here but still reaches the
                        // SetListener channel below.
                        if(m_InitCallbackCnt>0){
                            CallbackToJs("Init",code);
                            m_InitCallbackCnt--;
                            Log.i(TAG, "Init Callback once, Left InitCallbackCnt:" + m_InitCallbackCnt);
                        }else{
                            Log.w(TAG, "Cs user callback twice!!! " + type + code);
                        }
                        //App设置SDK回调
                        CallbackToJs("SetListener","Init",code,info);
                        break;
                    case CsUser.TYPE_LOGIN:
                        CallbackToJs("Login",code,info);
                        //App设置SDK回调
                        CallbackToJs("SetListener","Login",code,info);
                        break;
                    case CsUser.TYPE_LOGOUT:
                        CallbackToJs("Logout",code);
                        //App设置SDK回调
                        CallbackToJs("SetListener","Logout",code,info);
                        break;
                    case CsUser.TYPE_ACCOUNT_SWITCH:
                        CallbackToJs("SwitchAccount",code);
                        //App设置SDK回调
                        CallbackToJs("SetListener","SwitchAccount",code,info);
                        break;
                }
            }
        });

        CsShare.GetInstance().SetListener(new CsSdkListener() {
            @Override
            public void Callback(int type, int code, HashMap<String, Object> info) {
                CallbackToJs("OneKeyShare",code);
            }
        });

        CsPay.GetInstance().SetListener(new CsSdkListener() {
            @Override
            public void Callback(int type, int code, HashMap<String, Object> info) {
                // Pay events of any type other than TYPE_PAY are dropped.
                if(type  == CsPay.TYPE_PAY){
                    CallbackToJs("Pay", code,info);
                }
            }
        });
    }

    public void GetUserChannelName(String jsonParam){
        String name = CsUser.GetInstance().GetInterfaceName();
        layaair.game.browser.ExportJavaFunction.CallBackToJS(this, "GetUserChannelName", name);
    }

    public void GetPacketName(String jsonParam){
        String name = "game.zzzhs.laplace b:20230505_1802";
        layaair.game.browser.ExportJavaFunction.CallBackToJS(this, "GetPacketName", name);
    }
    public void GetDeviceId(){
        // Reads the "android_id" entry from Settings.System and passes the value to JS without
        // changing it.
        String name = Settings.System.getString(mActivity.getContentResolver(), "android_id");
        layaair.game.browser.ExportJavaFunction.CallBackToJS(this, "GetDeviceId", name);
    }

    /**
     * Runs on the GUI thread, sets the clipboard text, then sends the same string back to JS as
     * confirmation.
     */
    public void CopyToClipboard(String str){
        PluginManager.RunInGuiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clip=(ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(str);
                layaair.game.browser.ExportJavaFunction.CallBackToJS(NativeMarket.this, "CopyToClipboard", str);
            }
        });

    }

    public void KeepScreenOn(String jsonParam){
        HashMap<String, Object> info = Tools.JsonStringToMap(jsonParam);
        // Needs a boolean "keep" field; if the key is missing, the unboxing throws
        // NullPointerException before anything reaches CsUser.
        boolean ret = (Boolean) info.get("keep");
        CsUser.GetInstance().KeepScreenOn(ret);

        layaair.game.browser.ExportJavaFunction.CallBackToJS(this, "KeepScreenOn", "{}");
    }


    /**
     * Wraps results as {"code":code,"param":data}, leaving out "param" when data is null; the
     * two-argument overload relies on this.
     */
    protected void CallbackToJs(String fun,int code,HashMap<String,Object> data){
        HashMap<String,Object> ret  = new HashMap<String,Object>();
        ret.put("code",code);

        if(data!=null){
            ret.put("param",data);
        }

        // android java 打印有长度限制
        String jsonRet = Tools.MapToJsonString(ret);
        Log.i(TAG, "callback to js " + fun +" param:"+jsonRet);
        layaair.game.browser.ExportJavaFunction.CallBackToJS(this, fun, jsonRet);
    }

    protected void CallbackToJs(String fun,int code){
        CallbackToJs(fun,code,null);
    }

    /**
     * Same envelope with an extra "fun" field naming the event, used for the shared SetListener
     * channel. For example, a login reply becomes {"fun":"Login","code":code,"param":info}.
     */
    protected void CallbackToJs(String jsFun, String fun, int code, HashMap<String,Object> data){
        HashMap<String,Object> ret  = new HashMap<String,Object>();
        ret.put("fun",fun);
        ret.put("code",code);

        if(data!=null){
            ret.put("param",data);
        }

        // android java 打印有长度限制
        String jsonRet = Tools.MapToJsonString(ret);
        Log.i(TAG, "callback to js " + jsFun +" param:"+jsonRet);
        layaair.game.browser.ExportJavaFunction.CallBackToJS(this, jsFun, jsonRet);
    }
}
