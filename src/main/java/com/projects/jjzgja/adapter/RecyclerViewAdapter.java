/*
 * Shows each MenuBean as an item_menu row with its icon resource and title. Taps are reported as a
 * list position through the one OnRecyclerItemClickListener set on the adapter. The listener field
 * is read at tap time, so it may be set before or after binding, and with none set taps do
 * nothing.
 */
package com.projects.jjzgja.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.projects.jjzgja.R;
import com.projects.jjzgja.bean.MenuBean;
import com.projects.jjzgja.callback.OnRecyclerItemClickListener;

import java.util.List;

/**
 * 首页菜单按钮：图标 + 标题。
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MenuViewHolder> {

    private Context context;
    private List<MenuBean> menus;
    /**
     * Null until setOnItemClickListener is called, and setting it back to null turns tap reporting
     * off.
     */
    private OnRecyclerItemClickListener onItemClickListener;

    public RecyclerViewAdapter(Context context, List<MenuBean> menus) {
        this.context = context;
        this.menus = menus;
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MenuViewHolder holder, int position) {
        MenuBean menu = menus.get(position);
        // iconRes must be a drawable resource id, since it goes straight to setImageResource.
        holder.icon.setImageResource(menu.getIconRes());
        holder.title.setText(menu.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time because the position from the bind can be stale after items
                // move. The reported index points into menus as it stands at the tap.
                int adapterPosition = holder.getAdapterPosition();
                // Both conditions must hold: with no listener there is nobody to tell, and
                // NO_POSITION means the row is leaving or a layout is pending.
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onRecyclerItemClick(adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return menus == null ? 0 : menus.size();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        MenuViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.menu_icon);
            title = view.findViewById(R.id.menu_title);
        }
    }
}
