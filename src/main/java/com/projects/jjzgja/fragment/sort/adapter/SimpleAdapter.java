/*
 * Fixes BaseAdapter's holder type to BaseViewHolder, so subclasses only pass a context, a data
 * list and a layout resource id.
 */
package com.projects.jjzgja.fragment.sort.adapter;

import android.content.Context;

import com.projects.jjzgja.fragment.sort.base.BaseAdapter;
import com.projects.jjzgja.fragment.sort.base.BaseViewHolder;

import java.util.List;

public abstract class SimpleAdapter<T> extends BaseAdapter<T, BaseViewHolder> {
    public SimpleAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
    }
}
