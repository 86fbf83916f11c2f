// Stand-in for anko's startActivity extension (org.jetbrains.anko; anko is not served).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context

/** Starts activity T with params as intent extras. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    org.jetbrains.anko.b.a.c(this, T::class.java, params)
