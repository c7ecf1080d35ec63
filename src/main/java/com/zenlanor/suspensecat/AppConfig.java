/*
 * Build constants for app id, build type, channel and version. Both flags are false here, and
 * CatApplication passes ENABLE_DEBUG_LOG to the push SDK's log switch.
 */
package com.zenlanor.suspensecat;

/**
 * <pre>
 *     desc   : app配置类
 * </pre>
 */
public final class AppConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.zenlanor.suspensecat";

    /**
     * build type
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 当前渠道
     */
    public static final String CHANNEL = "vivo";

    /**
     * 版本code
     */
    public static final int VERSION_CODE = 10;

    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "1.1.0";

    /**
     * 是否启动log
     */
    public static final boolean ENABLE_DEBUG_LOG = false;
}
