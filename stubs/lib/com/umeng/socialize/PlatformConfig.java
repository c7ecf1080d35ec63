// Stand-in written for this project for the Umeng share SDK (com.umeng.socialize), which Maven Central does not serve.
package com.umeng.socialize;

/**
 * Keeps the keys of each share platform. Nothing here talks to the platforms.
 */
public class PlatformConfig {

    static String weixinId;
    static String weixinSecret;
    static String sinaWeiboKey;
    static String sinaWeiboSecret;
    static String sinaWeiboRedirectUrl;
    static String qqZoneId;
    static String qqZoneKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        sinaWeiboKey = key;
        sinaWeiboSecret = secret;
        sinaWeiboRedirectUrl = redirectUrl;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }
}
