/*
 * Holds a configuration response: a message, a numeric code, a string-to-string map in obj, and
 * two int settings, closeAd and vacation, each read and written through plain getters and setters.
 */
package com.raltaria.qfive.entity;

import java.util.Map;

public class AdConfigModel {



    public static final int SUCCESSCODE = 200;
    public static final int ERRORCODE = 0;
    public static final int USEREXISTCODE = 1;
    private String msg;
    private int code;
    /**
     * Holds whatever map is passed to setObj, and getObj returns that same reference, so it stays
     * null until it is set.
     */
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCloseAd() {
        return closeAd;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public int getVacation() {
        return vacation;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }
}
