package com.raltaria.qfive.util;

import android.app.Application;

import com.raltaria.qfive.entity.ApiConfig;

import m.f.i.p;

/**
 * Sets up the HTTP layer: relative API paths resolve against ApiConfig.baseUrl.
 */
public class AppInitializer {
    public static void init(Application app) {
        p.setDomain(ApiConfig.baseUrl);
    }
}
