/*
 * Stateless dialog action listener whose click only dismisses the dialog it belongs to, so one
 * shared INSTANCE can serve any number of dialogs.
 */
package com.raltaria.qfive.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class CancelButtonListener implements QMUIDialogAction.ActionListener {
    public static final CancelButtonListener INSTANCE = new CancelButtonListener();

    CancelButtonListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
