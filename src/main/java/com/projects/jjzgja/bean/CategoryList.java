/*
 * Holds one common item of a category, namely its id, common name and image URL, and exposes the
 * name and the URL.
 */
package com.projects.jjzgja.bean;

/**
 * 某一类别下的常见物品
 */
public class CategoryList {
    private String category_id;
    private String common_name;
    private String img_url;

    public String getCommon_name() {
        return common_name;
    }

    public String getImg_url() {
        return img_url;
    }

}
