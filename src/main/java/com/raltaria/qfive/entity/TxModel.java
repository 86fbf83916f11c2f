/*
 * Builds lists of avatar image addresses on the image host from numbered ranges, one fixed range
 * per category.
 */
package com.raltaria.qfive.entity;

import java.util.ArrayList;

/**
 * The avatar lists: image addresses on the image host (ApiConfig.baseUrl + "img/txN.png").
 */
public class TxModel {

    private static ArrayList<String> images(int from, int to) {
        ArrayList<String> list = new ArrayList<>();
        // Both bounds are inclusive, so images(7, 12) gives six addresses, tx7 to tx12.
        for (int i = from; i <= to; i++) {
            list.add(ApiConfig.baseUrl + "img/tx" + i + ".png");
        }
        return list;
    }

    /** 最近更新 */
    public static ArrayList<String> getRecentAvatars() {
        return images(1, 3);
    }

    /** 人气头像 */
    public static ArrayList<String> getPopularAvatars() {
        return images(4, 6);
    }

    /** 情侣头像 */
    public static ArrayList<String> getCoupleAvatars() {
        return images(7, 12);
    }
}
