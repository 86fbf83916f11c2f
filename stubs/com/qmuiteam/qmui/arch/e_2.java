// Stand-in for QMUI arch's set-up entry (obfuscated com.qmuiteam.qmui.arch.e_2; com.qmuiteam:arch
// is not served): it only keeps the application.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class e_2 {
    private static Application application;

    public static void d(Application app) {
        application = app;
    }
}
