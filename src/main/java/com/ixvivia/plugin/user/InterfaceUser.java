/*
 * Contract that CsUser forwards every call to. CsUser passes itself in through SetUserModule
 * during Init, and the int results reach CsUser's callers unchanged.
 */
package com.ixvivia.plugin.user;

import com.ixvivia.plugin.BaseModule;

import java.util.HashMap;

public interface InterfaceUser {
	void SetUserModule(BaseModule module);
	
	int Login();

	int Logout();
	
	int IsLogined();

	int ShowToolBar(int nPos);

	int EnterPlatform();
	
	int IsNeedShowUserPlatform();
	
	int IsNeedShowLogoutBtn();

	int RealNameRegister();

	int AccountSwitch();
	
	int SubmitUserData(HashMap<String, String> extend);
	
	void KeepScreenOn(Boolean keep);
	
	String GetInterfaceName();
	
	int ExitGame();
	
	int ShowBubbleView();
}
