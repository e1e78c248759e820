/*
 * One hot search term, stored as a mutable name.
 */
package com.projects.jjzgja.bean.search;

/**
 * 热门搜索词
 */
public class HotSearch {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
