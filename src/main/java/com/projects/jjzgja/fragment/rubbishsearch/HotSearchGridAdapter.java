/*
 * Shows a list of strings as grid cells, one text label per string. Each recycled cell keeps its
 * label in a holder stored in the view's tag. When no list is given, the adapter reports zero
 * items.
 */
package com.projects.jjzgja.fragment.rubbishsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.projects.jjzgja.R;

import java.util.List;

/**
 * 热门搜索网格视图适配器
 */
public class HotSearchGridAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> mHotSearch;


    /**
     * This constructor leaves the list null, so getCount returns 0 and the grid draws no cells.
     */
    public HotSearchGridAdapter(Context context) {
        this.mContext = context;
    }

    public HotSearchGridAdapter(Context context, List<String> hotSearch) {
        this.mContext = context;
        this.mHotSearch = hotSearch;
    }


    @Override
    public int getCount() {
        return mHotSearch == null ? 0 : mHotSearch.size();
    }


    @Override
    public String getItem(int i) {
        return mHotSearch == null ? null : mHotSearch.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id names the same word only while the list order
        // stays the same.
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HotSearchGridAdapter.HotSearchViewHolder holder;
        // A null view means there is no cell to reuse. One is inflated, its label is looked up
        // once, and the label is kept in the tag so later reuse can skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.cp_item_hot_search_gridview, viewGroup, false);
            holder = new HotSearchGridAdapter.HotSearchViewHolder();
            holder.name = view.findViewById(R.id.tv_hot_city_name);
            view.setTag(holder);
        } else {
            holder = (HotSearchGridAdapter.HotSearchViewHolder) view.getTag();
        }

        holder.name.setText(mHotSearch.get(i));
        return view;
    }


    public static class HotSearchViewHolder {
        TextView name;
    }

}
