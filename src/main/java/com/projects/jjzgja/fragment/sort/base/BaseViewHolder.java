/*
 * ViewHolder that looks up each child view by id once and caches it in a SparseArray, so later
 * binds of a recycled row skip findViewById. The typed accessors return the cached view cast to
 * TextView or SimpleDraweeView.
 */
package com.projects.jjzgja.fragment.sort.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 通用 ViewHolder，按 id 查找子 View 并缓存。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id is cached as null, so the next lookup for that id calls findViewById
            // again.
            views.put(id, view);
        }
        return (V) view;
    }

    public TextView findTextView(int id) {
        return findView(id);
    }

    public SimpleDraweeView findSimpleDraweeView(int id) {
        return findView(id);
    }
}
