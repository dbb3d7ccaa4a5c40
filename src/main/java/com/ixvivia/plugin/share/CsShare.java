/*
 * Lazily created singleton that forwards share requests to one InterfaceShare implementation. Init
 * registers that implementation and hands this module back to it.
 */
package com.ixvivia.plugin.share;

import android.util.Log;

import com.ixvivia.plugin.BaseModule;

import java.util.HashMap;

public class CsShare extends BaseModule {
	private InterfaceShare m_Interface = null;
	public static final int TYPE_SHARE = 1;
	public static final int CODE_OK = 1;
	public static final int CODE_ERROR = 2;
	public static final int CODE_CANCEL = 3;

	static CsShare gInst = null;
	public static CsShare GetInstance() {
        if (gInst==null){
        	gInst = new CsShare();
        }
        return gInst;
	}
	public void Init(InterfaceShare ins)
    {
		m_Interface = ins;
		m_Interface.SetShareModule(this);
    }
	
	public int OneKeyShare(HashMap<String, Object> params)
	{
		Log.d("CsShare", "OneKeyShare");
		// -1 signals that no implementation is registered yet; otherwise the implementation's own
		// result is returned unchanged.
		int ret = -1;
		if(m_Interface != null){
			Log.d("CsShare", "OneKeyShare 1");
			ret = m_Interface.OneKeyShare(params);
		}
		return ret;
	}
	
	
}
