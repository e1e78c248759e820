/*
 * Binds each RubbishAssort in the list to an item_category row showing its name and explanation.
 * Tapping a row opens CategoryDetailActivity with that assort serialized into a Bundle. The list
 * is kept by reference, so changes made to it show only after the owner notifies the adapter.
 */
package com.projects.jjzgja.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.projects.jjzgja.R;
import com.projects.jjzgja.activity.CategoryDetailActivity;
import com.projects.jjzgja.bean.RubbishAssort;

import java.util.List;

/**
 * 首页垃圾分类列表：名称 + 说明，点击进入分类详情。
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private Context context;
    private List<RubbishAssort> categories;

    public CategoryAdapter(Context context, List<RubbishAssort> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder holder, int position) {
        RubbishAssort assort = categories.get(position);
        holder.name.setText(assort.getName());
        holder.explain.setText(assort.getExplain());
        // A new listener is set on every bind and replaces the one left from the holder's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not taken from the bind, because the row may
                // have moved since it was bound. NO_POSITION means the holder is being removed or
                // a layout is pending, so the click is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // CategoryDetailActivity 读取 "CategoryDeatil" 中的 "Category_Deatil"
                Bundle bundle = new Bundle();
                // The assort goes into the Bundle under "Category_Deatil", and the Bundle goes
                // into the intent under "CategoryDeatil". This works only because RubbishAssort is
                // Serializable, and changing either key on this side alone breaks the hand-off.
                bundle.putSerializable("Category_Deatil", categories.get(adapterPosition));
                Intent intent = new Intent(context, CategoryDetailActivity.class);
                intent.putExtra("CategoryDeatil", bundle);
                // The intent carries no new-task flag, so context is expected to be an Activity
                // that can start another screen.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and onBindViewHolder never reads it.
        return categories == null ? 0 : categories.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView explain;

        CategoryViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.category_name);
            explain = view.findViewById(R.id.category_explain);
        }
    }
}
