/*
 * Holds the login reply: the access token and the user's profile.
 */
package com.zenlanor.suspensecat.bean;

public class LoginInfo {
    private String accessToken;
    private UserInfo userInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
