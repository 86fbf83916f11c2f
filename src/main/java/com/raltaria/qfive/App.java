/*
 * Application subclass that keeps a static reference to itself and installs MultiDex before
 * anything else runs. In onCreate it sets up LitePal, the app's own initializer and the Umeng
 * pre-init, using the ad key and the channel string. It can also build this app's folder path
 * inside the public Pictures directory.
 */
package com.raltaria.qfive;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.raltaria.qfive.ad.AdConfig;
import com.raltaria.qfive.util.AppInitializer;
import com.qmuiteam.qmui.arch.e_2;
import com.quexin.pickmedialib.i_2;
import com.umeng.commonsdk.UMConfigure;

import h.c.a.j_2;

import org.litepal.LitePal;

public class App extends Application {

    private static App instance;

    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    public String getPicturesPath() {
        // The result is the public Pictures directory, then "/", then the app_name string.
        String absolutePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
        ).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(i_2.b(absolutePath));
        return absolutePath;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        j_2.g(true);
        LitePal.initialize(this);
        e_2.d(this);
        AppInitializer.init(this);
        UMConfigure.preInit(this, AdConfig.appKey, getString(R.string.channel));
    }
}
