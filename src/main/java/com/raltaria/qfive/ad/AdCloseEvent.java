package com.raltaria.qfive.ad;

/**
 * 广告关闭事件
 */
public class AdCloseEvent {

}
