/*
 * Startup has two halves that can come in either order: Init, reached through
 * PluginManager.InitSDK, and OnCreate, which starts the Tap SDK and registers the login callback.
 * Whichever half runs second calls OnInitSuccess. That turns on keep-screen-on and posts the init
 * event to the user module. Pay and share outcomes go into the module queues, and window and
 * dialog work is posted through PluginManager.RunInGuiThread.
 */
package com.ixvivia.plugin.sdk.TAP;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.ixvivia.laya.NativeMarket;
import com.ixvivia.plugin.BaseModule;
import com.ixvivia.plugin.BaseSdkAdapter;
import com.ixvivia.plugin.PluginManager;
import com.ixvivia.plugin.Tools;
import com.ixvivia.plugin.pay.CsPay;
import com.ixvivia.plugin.pay.InterfacePay;
import com.ixvivia.plugin.share.CsShare;
import com.ixvivia.plugin.share.InterfaceShare;
import com.ixvivia.plugin.user.CsUser;
import com.ixvivia.plugin.user.InterfaceUser;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.TapLoginHelper;

import java.util.HashMap;

import layaair.game.browser.ExportJavaFunction;

/**
 * TapTap adapter that serves as the user, the pay and the share interface. Login results go to JS
 * through CallBackToJS on NativeMarket.
 */
public class TapSdkAdapter extends BaseSdkAdapter implements InterfaceUser, InterfacePay, InterfaceShare {
    static final String TAG = "TapSdkAdapter";

    @Override
    public void Init(final Activity activity) {

        Log.i(TAG, "On Init!!");

        super.Init(activity);

        // If OnCreate has already started the SDK, startup finishes now; otherwise the m_InitIsDo
        // flag set below makes OnCreate finish it. Either order runs OnInitSuccess once per pair
        // of calls.
        if (m_initSuccess) {

            Log.i(TAG, "Is Init, Do OnInitSuccess");
            OnInitSuccess();
        }

        m_InitIsDo = true;
    }

    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "OnActivityResult");
    }

    @Override
    public void OnResume() {
        Log.i(TAG, "OnResume");
        // OnPause clears the window flag but leaves m_IsKeepScreenOn set, so the flag is put back
        // here on return.
        if (m_IsKeepScreenOn) {
            GetActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void OnPause() {
        Log.i(TAG, "OnPause");
        if (m_IsKeepScreenOn) {
            GetActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void OnNewIntent(Intent data) {
        Log.i(TAG, "OnNewIntent");
    }

    @Override
    public void OnDestroy() {
        Log.i(TAG, "OnDestroy");
    }

    @Override
    public void OnStop() {
        Log.i(TAG, "OnStop");
    }

    @Override
    public void OnRestart() {
        Log.i(TAG, "OnRestart");
    }

    @Override
    public void OnStart() {
        Log.i(TAG, "OnStart");
    }

    @Override
    public void OnBackPressed() {
    }

    @Override
    public void OnConfigurationChanged(Configuration newConfig) {
    }

    public void DefaultExit() {
        // Builds a dialog, so it must run on the UI thread; ExitGame posts it there.
        AlertDialog.Builder dialog = new AlertDialog.Builder(GetActivity());
        dialog.setTitle("提示");
        dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ends the process at once, without finishing the activity or the lifecycle calls
                // that PluginManager forwards.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        dialog.setNeutralButton("继续游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog.setMessage("是否退出游戏?");

        dialog.create().show();
    }

    @Override
    public void OnCreate(Bundle savedInstanceState) {
        Log.i(TAG, "OnCreate");

        Log.i(TAG, "InitTapSdk");

        TapLoginHelper.init(GetActivity(), m_clientId);

        // Success sends the token through ToLogin. Cancel and error both send the text "null" for
        // Login, so JS gets the same reply for both.
        TapLoginHelper.TapLoginResultCallback loginCallback = new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginSuccess(AccessToken token) {
                Log.d(TAG, "TapTap authorization succeed");

                ToLogin(token);
            }

            @Override
            public void onLoginCancel() {
                Log.d(TAG, "TapTap authorization cancelled");

                ExportJavaFunction.CallBackToJS(NativeMarket.class, "Login", "null");
            }

            @Override
            public void onLoginError(AccountGlobalError globalError) {
                Log.d(TAG, "TapTap authorization failed. cause: " + globalError.getMessage());

                ExportJavaFunction.CallBackToJS(NativeMarket.class, "Login", "null");
            }
        };

        TapLoginHelper.registerLoginCallback(loginCallback);

        m_initSuccess = true;

        if (m_InitIsDo)
        {
            OnInitSuccess();
        }
    }

    private void ToLogin(AccessToken token)
    {
        // Sends JS a JSON object with kid, access_token, mac_key and clientId, plus U_U_I_D when
        // the device ID lookup succeeds.
        HashMap<String, Object> hm = new HashMap<String, Object>();
        hm.put("kid", token.kid);
        hm.put("access_token",token.access_token);
        hm.put("mac_key",token.mac_key);
        hm.put("clientId", m_clientId);
        //获取设备唯一识别码
        try{
            // A failed lookup is logged and only drops U_U_I_D; the login reply is still sent.
            String androidId = Settings.System.getString(GetActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

            hm.put("U_U_I_D",androidId);
        }
        catch (Exception e) {

            Log.e(TAG ,"Try Get Android Id Fail," +e.toString());
        }

        ExportJavaFunction.CallBackToJS(NativeMarket.class, "Login", Tools.MapToJsonString(hm));
    }


    //通知用户模块账号已登出
    private void OnLogout() {
        m_User.OnModuleEvent(CsUser.TYPE_LOGOUT, CsUser.CODE_LOGOUTSUCCESS);
    }



    private void OnInitSuccess() {
        Log.d(TAG, "Call KeepScreenOn");

        // KeepScreenOn only posts a task, so the window flag and m_IsKeepScreenOn change later, on
        // the UI thread.
        KeepScreenOn(true);

        // m_User is set only by SetUserModule; if that was never called, this throws
        // NullPointerException.
        m_User.OnModuleEvent(CsUser.TYPE_INIT, CsUser.CODE_INITSUCCESS);
    }

    //通知用户模块登录失败
    private void OnLoginFailed(int code) {
        m_User.OnModuleEvent(CsUser.TYPE_LOGIN, code);
    }

    @Override
    public void SetUserModule(BaseModule module) {
        m_User = module;
    }

    @Override
    public int IsLogined() {
        return TapLoginHelper.getCurrentAccessToken() != null ? 1 : 0;
    }

    @Override
    public int EnterPlatform() {
        // EnterPlatform, IsNeedShowUserPlatform, RealNameRegister and AccountSwitch take no action
        // and return -1.
        return -1;
    }

    @Override
    public int ExitGame() {
        // Returns 1 right away. The posted task shows the exit dialog.
        PluginManager.RunInGuiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "ExitGame ");
                DefaultExit();
            }
        });
        return 1;
    }

    @Override
    public int ShowBubbleView() {
        return 0;
    }

    @Override
    public void KeepScreenOn(final Boolean isOn) {
        // Window flags are changed on the UI thread. A null isOn would throw when it is unboxed
        // inside the task.
        PluginManager.RunInGuiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Do KeepScreenOn");
                if (isOn) {
                    Log.d(TAG, "KeepScreenOn On");
                    GetActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    m_IsKeepScreenOn = true;
                } else {
                    Log.d(TAG, "KeepScreenOn Off");
                    GetActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    m_IsKeepScreenOn = false;
                }
            }
        });

    }

    @Override
    public int IsNeedShowUserPlatform() {
        return -1;
    }

    @Override
    public int IsNeedShowLogoutBtn() {
        return 0;
    }

    @Override
    public int RealNameRegister() {
        return -1;
    }

    @Override
    public int AccountSwitch() {
        Log.i(TAG, "AccountSwitch");
        return -1;
    }

    @Override
    public String GetInterfaceName() {
        // CsPay.GetInterfaceName passes this fixed name through once CsPay is bound to this
        // adapter.
        return "MiGame";
    }

    @Override
    public int Login() {


        // Always returns 0, and the result reaches JS later as a Login call. With a cached token
        // the reply is sent during this call. Otherwise it comes from the callback registered in
        // OnCreate, after the SDK login screen.
        AccessToken curToken = TapLoginHelper.getCurrentAccessToken();

        if (curToken != null)
        {
            Log.d(TAG, "CurrentAccessToken Exit, To Login");

            ToLogin(curToken);
        }
        else
        {
            Log.d(TAG, "Call startTapLogin");

            TapLoginHelper.startTapLogin(GetActivity(), "public_profile");
        }

        return 0;
    }

    @Override
    public int Logout() {
        // Returns 0 before the task runs; JS learns the logout is done from the Logout call with
        // an empty JSON object.
        PluginManager.RunInGuiThread(new Runnable() {
            @Override
            public void run() {

                TapLoginHelper.logout();

                ExportJavaFunction.CallBackToJS(NativeMarket.class, "Logout", "{}");
            }
        });



        return 0;
    }

    @Override
    public int SubmitUserData(HashMap<String, String> param) {
        return 0;
    }

    @Override
    public void SetPayModule(BaseModule module) {
        m_Pay = module;
    }

    @Override
    public void SetShareModule(BaseModule module) {
        m_Share = module;
    }

    /**
     * Opens Android's share sheet with the params' text, and title as its subject.
     */
    @Override
    public int OneKeyShare(HashMap<String, Object> params) {
        // A missing or empty text posts CODE_ERROR to the share module and returns it. A text key
        // mapped to null throws NullPointerException from toString.
        String text = params.containsKey("text") ? params.get("text").toString() : "";
        if (text.isEmpty()) {
            m_Share.OnModuleEvent(CsShare.TYPE_SHARE, CsShare.CODE_ERROR);
            return CsShare.CODE_ERROR;
        }
        // With no title key, null is passed as both the subject extra and the chooser title.
        String title = params.containsKey("title") ? params.get("title").toString() : null;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        GetActivity().startActivity(Intent.createChooser(intent, title));

        // CODE_OK is posted as soon as the chooser starts, before the user picks a target; m_Share
        // must have been set through SetShareModule.
        m_Share.OnModuleEvent(CsShare.TYPE_SHARE, CsShare.CODE_OK);
        return CsShare.CODE_OK;
    }

    @Override
    public int ShowToolBar(int t) {

        return 0;
    }

    @Override
    public boolean Pay(HashMap<String, Object> param) {

        // A WXPay or AliPay key goes to WXPay or AliPay, which return true without posting a pay
        // event. A url key does not return, so that request falls through to the field reads
        // below.
        if(param.containsKey("WXPay"))
        {
            return  WXPay(param);
        }
        else if(param.containsKey("AliPay"))
        {
            return  AliPay(param);
        }
        else if(param.containsKey("url"))
        {
            String orderUrl = param.get("url").toString();
        }


        // Each key read below must be present, or toString throws NullPointerException.
        // ProductCount and GoldCount must hold Integer: a JSON 60 parsed by Jackson works, but
        // 60.0 arrives as a Double and the int cast throws ClassCastException.
        Float amountFloat = Float.parseFloat(param.get("Amount").toString());

        int productCount = (int)param.get("ProductCount");

        String productDesc = param.get("ProductName").toString();
        String cpBillNo = param.get("ChannelOrderId").toString();
        Integer money = (int)param.get("GoldCount");
        final String channelProductId = param.get("IPurchaseID").toString();

        final String roleId = param.get("RoleId").toString();
        final String roleName = param.get("RoleName").toString();
        String roleLevel = param.get("RoleLevel").toString();

        String serverId = param.get("ZoneId").toString();
        String serverName = param.get("ZoneName").toString();
        String roleBalance = param.get("RoleBalance").toString();

        String vipId = param.get("VipLevel").toString();
        String partyName = param.get("PartyName").toString();
        String roleCTime = param.get("RoleCreateTime").toString();

        // Pay returns true before this task runs. The pay module then receives the event on the UI
        // thread with the role id, role name and product id.
        PluginManager.RunInGuiThread(new Runnable() {
            @Override
            public void run() {

                HashMap<String, Object> otherData = new HashMap<String, Object>();
                otherData.put("roleID", roleId);
                otherData.put("roleName", roleName);
                otherData.put("idPackage", channelProductId);

                // No payment SDK reports the outcome here: JS checks the order with its server.
                m_Pay.OnModuleEvent(CsPay.TYPE_PAY, CsPay.PAY_UNKNOW_RESULT, otherData);
            }
        });

        return true;
    }

    public boolean WXPay(HashMap<String, Object> param)
    {
        return true;
    }

    public boolean AliPay(HashMap<String, Object> param)
    {
        return true;
    }

    /**
     * Set through SetUserModule, SetPayModule and SetShareModule; each stays null until its module
     * binds.
     */
    private BaseModule m_User = null;
    private BaseModule m_Pay = null;
    private BaseModule m_Share = null;
    private boolean m_isSwitchAccount = false;
    /**
     * A boxed Boolean, read by OnResume and OnPause and written only inside the KeepScreenOn task.
     */
    private Boolean m_IsKeepScreenOn = false;
    private boolean m_initSuccess = false;
    private boolean m_InitIsDo = false;
    private String m_clientId = "YOUR_TAPTAP_CLIENT_ID";
}
