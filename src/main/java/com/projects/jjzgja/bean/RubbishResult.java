/*
 * Wraps a list of RubbishAssort in a single field named result. The list is null until it is set.
 */
package com.projects.jjzgja.bean;

import java.util.List;

/**
 * 垃圾分类列表结果
 */
public class RubbishResult {
    private List<RubbishAssort> result;

    public List<RubbishAssort> getResult() {
        return result;
    }

    public void setResult(List<RubbishAssort> result) {
        this.result = result;
    }
}
