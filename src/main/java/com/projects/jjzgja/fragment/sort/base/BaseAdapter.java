/*
 * Generic RecyclerView adapter that inflates the same layoutId for every row into a
 * BaseViewHolder. Binding is handed to the subclass's bindData, together with the entity at that
 * position. refreshData swaps in a new list and redraws every row.
 */
package com.projects.jjzgja.fragment.sort.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：子类给出布局 id 并实现 bindData。
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> data;
    protected int layoutId;

    public BaseAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    /**
     * Called on each bind with data.get(position). Subclasses fill the row through the holder's
     * find methods.
     */
    public abstract void bindData(VH holder, T entity, int position);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Every row gets a BaseViewHolder over the inflated layout; viewType is ignored.
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindData(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so refreshData(null) empties the view instead of
        // failing here.
        return data == null ? 0 : data.size();
    }

    /**
     * 用新的列表替换数据并刷新。
     */
    public void refreshData(List<T> data) {
        // Keeps the caller's list object itself, so later changes to that list appear after the
        // next notify.
        this.data = data;
        notifyDataSetChanged();
    }
}
