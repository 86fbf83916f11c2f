// Stand-in for LitePal's entry point (org.litepal.LitePal; not served): it only keeps the context.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx;
    }
}
