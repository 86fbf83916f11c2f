// Stand-in for RxLife's converter factory (obfuscated com.rxjava.rxlife.h_2): binds an
// Observable to a LifecycleOwner.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public class h_2 {
    /** Converts an Observable to an f_2 tied to owner's lifecycle. */
    public static <T> ObservableConverter<T, f_2<T>> c(LifecycleOwner owner) {
        return upstream -> new f_2<>(upstream, owner);
    }
}
