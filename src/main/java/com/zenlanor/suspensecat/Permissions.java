package com.zenlanor.suspensecat;

/**
 * Permission name strings, all prefixed with the package name com.zenlanor.suspensecat.
 */
public final class Permissions {
    public static final class PushPermission {
        public static final String MESSAGE = "com.zenlanor.suspensecat.push.permission.MESSAGE";
        public static final String C2D_MESSAGE = "com.zenlanor.suspensecat.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.zenlanor.suspensecat.permission.MIPUSH_RECEIVE";
    }


}
