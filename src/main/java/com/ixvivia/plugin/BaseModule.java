/*
 * Queues module events as maps of type, code and optional data until a CsSdkListener is attached,
 * then hands every queued event to it in arrival order and empties the queue. Once a listener is
 * set, each new event is delivered as soon as it is queued.
 */
package com.ixvivia.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BaseModule {
    public BaseModule()
    {
        m_EventCacheList = new ArrayList<HashMap<String, Object>>();
    }

    public void SetListener(CsSdkListener listener)
    {
        m_Listener = listener;

        TriggerCallback();
    }

    public void OnModuleEvent(int type, int code, HashMap<String, Object> data)
    {
        HashMap<String, Object> cache = new HashMap<String, Object>();
        cache.put("code", code);
        cache.put("type", type);
        // With no data the key is left out, so the listener receives null as data.
        if(data != null) {
            cache.put("data", data);
        }

        m_EventCacheList.add(cache);

        TriggerCallback();
    }

    public void OnModuleEvent(int type, int code)
    {
        OnModuleEvent(type, code, null);
    }

    public void ClearCacheEvent()
    {
        m_EventCacheList.clear();
    }

    private void TriggerCallback()
    {
        if(m_Listener == null) return;

        // The int casts unbox the Integers stored by OnModuleEvent; the list is cleared only after
        // every event has been passed on.
        Iterator it = m_EventCacheList.iterator();
        while(it.hasNext()){
            HashMap<String, Object> param = (HashMap<String, Object>)it.next();

            int code = (int)param.get("code");
            int type = (int)param.get("type");
            HashMap<String, Object> data = (HashMap<String, Object>)param.get("data");

            m_Listener.Callback(type, code, data);
        }

        m_EventCacheList.clear();
    }

    protected ArrayList<HashMap<String, Object>> m_EventCacheList;
    protected CsSdkListener m_Listener = null;
}
