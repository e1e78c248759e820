/*
 * Plain bean holding a single name for a first-level category entry.
 */
package com.projects.jjzgja.fragment.sort.bean;

/**
 * 分类页一级列表项
 */
public class AssortFirstData {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
