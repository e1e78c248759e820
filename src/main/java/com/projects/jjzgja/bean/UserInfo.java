/*
 * Mutable holder for the logged-in user's name and head image value, each with a getter and a
 * setter. Both start null.
 */
package com.projects.jjzgja.bean;

/**
 * 登录用户信息
 */
public class UserInfo {
    private String username;
    private String userHead;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }
}
