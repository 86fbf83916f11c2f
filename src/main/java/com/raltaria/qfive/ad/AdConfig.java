package com.raltaria.qfive.ad;

/**
 * These are process-wide static settings that are read when a load is built. Banner and
 * interstitial loads stop if adsEnabled is false or adsDisabled is true. The show methods in
 * AdActivity and AdFragment check only adsDisabled. adMode is also read once when AdSdk builds the
 * SDK config.
 */
public class AdConfig {
    // 应用广告Appkey
    public static String appKey = "YOUR_APP_KEY";
    // 应用广告AppID
    private static String appId = "1";
    // 模板广告
    private static String expressCodeId = "";
    // 全屏广告
    private static String fullScreenCodeId = "";
    // 插屏广告
    private static String interstitialCodeId = "";
    // 横幅广告
    private static String bannerCodeId = "";
    // 是否开启广告，默认开启
    public static boolean adsEnabled = true;
    // 是否关闭所有广告，默认不关闭
    public static boolean adsDisabled = false;
    // 广告模式，0: 不加载插屏广告, 2: 展示观看广告对话框（默认为0）
    public static int adMode = 0;

    
    /**
     * 获取应用广告AppId
     * @return AppId
     */
    public static String getAppId() {
        return appId;
    }
    /**
     * 获取横幅广告CodeId
     * @return 横幅广告CodeId
     */
    public static String getBannerCodeId() {
        return bannerCodeId;
    }
    /**
     * 获取插屏广告CodeId
     * @return 插屏广告CodeId
     */
    public static String getInterstitialCodeId() {
        return interstitialCodeId;
    }
    /**
     * 获取模板广告CodeId
     * @return 模板广告CodeId
     */
    public static String getExpressCodeId() {
        return expressCodeId;
    }
    /**
     * 获取全屏广告CodeId
     * @return 全屏广告CodeId
     */
    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }


    /**
     * 设置应用广告AppId
     * @param appId 应用广告AppId
     */
    public static void setAppId(String appId) {
        // AdSdk reads this only when it first builds its config, so set it before AdSdk.init.
        // Later changes do not reach the SDK.
        AdConfig.appId = appId;
    }
    /**
     * 设置横幅广告CodeId
     * @param codeId 横幅广告CodeId
     */
    public static void setBannerCodeId(String codeId) {
        // Read each time showBannerAd builds its slot, so a change applies to the next banner
        // load.
        AdConfig.bannerCodeId = codeId;
    }
    /**
     * 设置插屏广告CodeId
     * @param codeId 插屏广告CodeId
     */
    public static void setInterstitialCodeId(String codeId) {
        // Read each time loadInterstitialAd builds its slot.
        AdConfig.interstitialCodeId = codeId;
    }
    /**
     * 预留，不做任何处理
     * @param codeId 广告CodeId
     */
    public static void setReservedCodeId(String codeId) {
    }
    /**
     * 设置模板广告CodeId
     * @param codeId 模板广告CodeId
     */
    public static void setExpressCodeId(String codeId) {
        AdConfig.expressCodeId = codeId;
    }
    /**
     * 设置全屏广告CodeId
     * @param codeId 全屏广告CodeId
     */
    public static void setFullScreenCodeId(String codeId) {
        // Read by loadFullScreenAd. An already cached full-screen ad keeps the ID it was loaded
        // with.
        AdConfig.fullScreenCodeId = codeId;
    }

}
