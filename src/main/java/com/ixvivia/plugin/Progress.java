/*
 * A process-wide singleton that shows at most one blocking, indeterminate loading dialog at a
 * time.
 */
package com.ixvivia.plugin;

import android.app.ProgressDialog;
import android.content.Context;

public class Progress {
    public Progress() {

    }

    public static Progress GetInstance()
    {
        if(gInst == null)
            gInst = new Progress();

        return gInst;
    }

    public void ShowProgress(Context activity)
    {
        // Closing first means repeated calls replace the dialog. The user cannot cancel it, so
        // CloseProgress must dismiss it.
        CloseProgress();
        m_ProgressDialog = ProgressDialog.show(activity, "Loading…", "Please wait…", true, false);
        m_ProgressDialog.show();
    }

    public void CloseProgress(){
        if(m_ProgressDialog != null){
            m_ProgressDialog.dismiss();
            m_ProgressDialog = null;
        }
    }

    static Progress gInst = null;

    private ProgressDialog m_ProgressDialog = null;
}
