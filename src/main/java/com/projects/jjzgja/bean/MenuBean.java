/*
 * Immutable menu entry holding a title, a description and a drawable resource id, all set in the
 * constructor. RecyclerViewAdapter shows the icon and the title.
 */
package com.projects.jjzgja.bean;

/**
 * 首页菜单按钮：标题、描述、图标
 */
public class MenuBean {
    private String title;
    private String desc;
    private int iconRes;

    public MenuBean(String title, String desc, int iconRes) {
        this.title = title;
        this.desc = desc;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getIconRes() {
        return iconRes;
    }
}
