/*
 * Callback that receives the tapped row's current adapter position.
 */
package com.projects.jjzgja.callback;

/**
 * RecyclerView 子项点击回调。
 */
public interface OnRecyclerItemClickListener {
    void onRecyclerItemClick(int position);
}
