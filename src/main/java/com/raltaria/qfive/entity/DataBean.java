package com.raltaria.qfive.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One banner item: image address and title.
 */
public class DataBean {
    public String imageUrl;
    public String title;

    public DataBean(String imageUrl, String title) {
        this.imageUrl = imageUrl;
        this.title = title;
    }

    /**
     * The home banner; positions 0, 1 and 2 open list pages 4, 5 and 6, so the titles match those pages.
     */
    public static List<DataBean> getBannerData() {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean(ApiConfig.baseUrl + "img/banner1.png", "最近更新"));
        list.add(new DataBean(ApiConfig.baseUrl + "img/banner2.png", "人气头像"));
        list.add(new DataBean(ApiConfig.baseUrl + "img/banner3.png", "情侣头像"));
        return list;
    }
}
