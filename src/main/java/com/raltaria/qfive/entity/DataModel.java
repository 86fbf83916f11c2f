/*
 * LitePal-stored record with public image and title fields. The empty constructor lets the library
 * create instances.
 */
package com.raltaria.qfive.entity;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport {
    public String image,title;

    public DataModel() {
    }

}
