// Stand-in written for this project for the Umeng share SDK (com.umeng.socialize), which Maven Central does not serve.
package com.umeng.socialize.bean;

import java.util.Locale;

/**
 * The platforms a share can go to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    QQ,
    QZONE,
    SINA;

    public String getName() {
        return name().toLowerCase(Locale.US);
    }
}
