/*
 * Contract for a share backend: it is told its owning module, then asked to share with a parameter
 * map.
 */
package com.ixvivia.plugin.share;

import com.ixvivia.plugin.BaseModule;

import java.util.HashMap;

/**
 * CsShare.Init passes itself to SetShareModule right after storing the implementation.
 */
public interface InterfaceShare {
	void SetShareModule(BaseModule module);

	int OneKeyShare(HashMap<String, Object> params);
}
