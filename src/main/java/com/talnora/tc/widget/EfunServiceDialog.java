/*
 * Hosts CustomServiceView in a dialog and gives it a callback bound to this dialog's lifetime.
 */
package com.talnora.tc.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.ui.view.CustomServiceView;
import com.talnora.tc.ui.view.cb.CustomServiceCallback;

/**
 * The customer-service page (CustomServiceView) in a dialog instead of an activity.
 */
public class EfunServiceDialog extends Dialog {

    private final CustomServiceView serviceView;

    public EfunServiceDialog(Context context, int theme, EfunCustomerServiceBean serviceBean) {
        super(context, theme);
        serviceView = new CustomServiceView(context, serviceBean, new CustomServiceCallback() {
            @Override
            public void onShow(Dialog dialog) {
                // A dialog the page asks for is shown only while this dialog is still showing.
                if (isShowing() && dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void finish() {
                // Posting runs the dismiss on the view's UI thread after the current work
                // finishes.
                serviceView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        });
        setContentView(serviceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismiss, whether from finish or from the user, releases the view through
                // onDestroy.
                serviceView.onDestroy();
            }
        });
    }
}
