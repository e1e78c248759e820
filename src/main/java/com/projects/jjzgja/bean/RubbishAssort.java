/*
 * One waste category with its id, name, explanation, requirement, common items and image URL.
 * Being Serializable lets CategoryAdapter put it into a Bundle for the detail screen.
 */
package com.projects.jjzgja.bean;

import java.io.Serializable;

/**
 * 垃圾分类（类别）信息
 */
public class RubbishAssort implements Serializable {
    /**
     * Fixed so that a serialized instance stays readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String explain;
    private String require;
    private String common;
    private String image_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExplain() {
        return explain;
    }

    public String getRequire() {
        return require;
    }

    public String getImage_url() {
        return image_url;
    }
}
