package com.fentenix.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Stand-in for the payment SDK's loading dialog: a plain spinning progress dialog.
 */
public class IPayLoadingDialog extends ProgressDialog {
    public IPayLoadingDialog(Activity activity) {
        super(activity);
        setCancelable(false);
    }
}
