/*
 * Singleton facade that forwards each account-related call (login, logout, switching, toolbar,
 * exit, user data) to the one InterfaceUser registered by Init. Until Init runs, every int method
 * returns -1 and GetInterfaceName returns an empty string. KeepScreenOn does nothing in that case.
 * A later Init replaces the implementation for all subsequent calls.
 */
package com.ixvivia.plugin.user;

import com.ixvivia.plugin.BaseModule;

import java.util.HashMap;

public class CsUser extends BaseModule {
	public static final int TYPE_INIT = 1;
	public static final int TYPE_LOGIN = 2;
	public static final int TYPE_LOGOUT = 3;
	public static final int TYPE_OHTER = 4;
	public static final int TYPE_ACCOUNT_SWITCH = 5;
	
	/**
	 * Result codes are grouped by hundreds: 100 init, 200-202 login, 300-301 logout, 400-401 exit.
	 */
	public static final int CODE_INITSUCCESS = 100;
	public static final int CODE_LOGINSUCCESS = 200;
	public static final int CODE_LOGINFAILED = 201;
	public static final int CODE_LOGINCANNEL = 202;
	public static final int CODE_LOGOUTSUCCESS = 300;
	public static final int CODE_LOGOUTFAILED = 301;
	public static final int CODE_ONEXIT = 400;
	public static final int CODE_ONEXIT_SDKNOTHANDLE = 401;
	
	private InterfaceUser m_Interface = null;

	/**
	 * Created on the first GetInstance call and reused by every later one.
	 */
	static CsUser gInst = null;

	public static CsUser GetInstance() {
        if (gInst==null){
        	gInst = new CsUser();
        }
        return gInst;
	}
	
	/**
	 * The implementation is stored before SetUserModule runs, so the callback already sees this
	 * module wired up. A null argument throws NullPointerException after m_Interface has already
	 * been cleared.
	 */
	public void Init(InterfaceUser ins)
    {
		m_Interface = ins;
		m_Interface.SetUserModule(this);
    }
	public int Login() {
		int ret = -1;
		if (m_Interface != null)
			ret = m_Interface.Login();
		return ret;
	}

	public int Logout() {
		int ret = -1;
		if (m_Interface != null)
			ret = m_Interface.Logout();
		return ret;
	}
	
	public int IsLogined(){
		int ret =-1;
		if (m_Interface != null){
			ret = m_Interface.IsLogined();
		}
		return ret;
	}
	
	public int ShowToolBar(int nPos) {
		int ret = -1;
		if (m_Interface != null)
			ret = m_Interface.ShowToolBar(nPos);
		return ret;
	}
	
	public int EnterPlatform() {
		int ret = -1;
		if (m_Interface != null)
			ret = m_Interface.EnterPlatform();
		return ret;
	}
	
	
	public int IsNeedShowUserPlatform() {
		int ret = -1;
		if (m_Interface != null)
			ret = m_Interface.IsNeedShowUserPlatform();
		return ret;
	}
	
	public int IsNeedShowLogoutBtn() {
		int ret = -1;
		if (m_Interface != null)
			ret = m_Interface.IsNeedShowLogoutBtn();
		return ret;
	}

	public int RealNameRegister() {
		int ret = -1;
		if (m_Interface != null)
			ret = m_Interface.RealNameRegister();
		return ret;
	}

	public int AccountSwitch() {
		int ret = -1;
		if (m_Interface != null)
			ret = m_Interface.AccountSwitch();
		return ret;
	}
	public int SubmitUserData(HashMap<String, String> extend) {
		int ret = -1;
		if (m_Interface != null)
			ret = m_Interface.SubmitUserData(extend);
		return ret;
	}
	
	/**
	 * The empty string plays the role that -1 plays in the int methods.
	 */
	public String GetInterfaceName(){
		String ret = "";
		if (m_Interface != null)
			ret = m_Interface.GetInterfaceName();
		return ret;
	}
	
	public int ExitGame(){
		int ret = -1;
		if (m_Interface != null)
			ret = m_Interface.ExitGame();
		return ret;
	}
	
	public int ShowBubbleView(){
		int ret = -1;
		if (m_Interface != null)
			ret = m_Interface.ShowBubbleView();
		return ret;
	}
	
	/**
	 * There is no result to report, so without an implementation the request is silently dropped.
	 */
	public void KeepScreenOn(Boolean keep){
		if (m_Interface != null){
			m_Interface.KeepScreenOn(keep);
		}
	}
	
}
