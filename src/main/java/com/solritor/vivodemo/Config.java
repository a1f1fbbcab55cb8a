/*
 * Holds the vivo app id, app key and CP id constants; the app key signs orders.
 */
package com.solritor.vivodemo;

public class Config {
    //在vivo开放平台申请的appid
    public static final String APP_ID = "YOUR_VIVO_APP_ID";
    //在vivo开放平台申请后生成的秘钥
    public static final String APP_KEY = "YOUR_VIVO_APP_KEY";
    //cp资源id
    public static final String CP_ID = "YOUR_VIVO_CP_ID";
}
