/*
 * A singleton pay module that forwards pay requests to the bound InterfacePay. Because Init
 * registers this module with that interface, pay outcomes come back as queued module events.
 */
package com.ixvivia.plugin.pay;

import com.ixvivia.plugin.BaseModule;

import java.util.HashMap;

public class CsPay extends BaseModule {
    public static CsPay GetInstance()
    {
        if(gInst == null)
            gInst = new CsPay();
        return gInst;
    }

    public void Init(InterfacePay inter)
    {
        m_Interface = inter;

        m_Interface.SetPayModule(this);
    }

    public boolean Pay(HashMap<String, Object> param)
    {
        // Before Init, Pay returns false and GetInterfaceName returns an empty string.
        if(m_Interface != null)
            return m_Interface.Pay(param);

        return false;
    }

    public String GetInterfaceName()
    {
        if(m_Interface != null)
            return m_Interface.GetInterfaceName();

        return "";
    }

    /**
     * GetInstance creates gInst lazily without locking; m_Interface stays null until Init.
     */
    static CsPay gInst = null;
    private InterfacePay m_Interface;

    //---支付类型
    public final static int TYPE_PAY = 1;
    //---支付结果未知
    public final static int PAY_UNKNOW_RESULT = 201;
    //---支付失败
    public final static int PAY_FAILED = 202;
}
