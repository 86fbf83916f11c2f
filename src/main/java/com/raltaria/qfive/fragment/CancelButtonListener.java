package com.raltaria.qfive.fragment;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless cancel handler shared as a singleton; it dismisses without touching pending state.
 */
final class CancelButtonListener implements c.b {
    public static final CancelButtonListener INSTANCE = new CancelButtonListener();

    CancelButtonListener() {
    }

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }
}
