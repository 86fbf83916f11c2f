/*
 * Endpoint paths are relative to baseUrl, which the qfive.baseUrl system property can override
 * when the class loads.
 */
package com.raltaria.qfive.entity;

public class ApiConfig {
    public static final String baseUrl = System.getProperty("qfive.baseUrl", "http://203.0.113.10/m/");
    public static final String getPolicy = "api/getPolicy";
    public static final String queryConfigByKey = "api/queryConfigByKey";
}
