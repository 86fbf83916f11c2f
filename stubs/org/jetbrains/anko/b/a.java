// Stand-in for anko's internal intent helper (obfuscated org.jetbrains.anko.b.a; anko is not served):
// starts an activity with the pairs as intent extras.
package org.jetbrains.anko.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import kotlin.Pair;

public class a {
    public static void c(Context context, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(context, activity);
        for (Pair<String, ?> pair : params) {
            Object value = pair.getSecond();
            if (value instanceof Integer) {
                intent.putExtra(pair.getFirst(), (int) (Integer) value);
            } else {
                intent.putExtra(pair.getFirst(), (Serializable) value);
            }
        }
        context.startActivity(intent);
    }
}
