/*
 * Holds app-wide constants: a switch for debug logging, off by default, and the tag used with it.
 */
package com.projects.jjzgja.custom;

public class AppConfig {
    /**
     * 是否开启调试模式(统一控制日志的显示与隐藏)
     * 默认关闭
     */
    public final static boolean DEBUG_ENABLE = false;
    /**
     * 相应的defalut Tag
     */
    public final static String DEBUG_TAG="devtag";
}
