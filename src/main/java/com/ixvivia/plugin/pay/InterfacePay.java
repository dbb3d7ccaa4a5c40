/*
 * Contract for a payment backend: it is told its owning module, then asked to pay with a parameter
 * map.
 */
package com.ixvivia.plugin.pay;

import com.ixvivia.plugin.BaseModule;

import java.util.HashMap;

/**
 * CsPay.Init passes itself to SetPayModule right after storing the implementation.
 */
public interface InterfacePay {
	void SetPayModule(BaseModule module);

	boolean Pay(HashMap<String, Object> param);

	String GetInterfaceName();
}
