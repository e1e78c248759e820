/*
 * A horizontal bar built tab by tab. addTab creates a vertical cell holding an ImageView and then
 * a TextView, tags the cell with its index and gives it equal weight. Selection, whether through
 * setCurrentItem or a tap routed through onClick, repaints every cell: the chosen one gets its
 * pressed icon and select color, the rest get their normal look, and then the listener is told.
 * mTabs and mTabViews grow together, so the same index finds a tab's settings and its cell.
 */
package com.projects.jjzgja.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：每个 Tab 是一个竖直的 图标 + 文字，平分宽度。
 * Tab 的颜色按颜色值（int）使用。
 */
public class CustomTabView extends LinearLayout implements View.OnClickListener {

    private final List<Tab> mTabs = new ArrayList<>();
    private final List<LinearLayout> mTabViews = new ArrayList<>();
    private OnTabSelectListener mOnTabSelectListener;
    /**
     * -1 means nothing is selected yet. It changes only when an in-range index is selected.
     */
    private int mCurrentIndex = -1;

    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(Tab tab) {
        LinearLayout tabView = new LinearLayout(getContext());
        tabView.setOrientation(VERTICAL);
        tabView.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(getContext());
        // A size of zero or less means wrap content; for example, an unset width of 0 becomes
        // WRAP_CONTENT.
        int width = tab.imageViewWidht > 0 ? tab.imageViewWidht : LayoutParams.WRAP_CONTENT;
        int height = tab.imageViewHeight > 0 ? tab.imageViewHeight : LayoutParams.WRAP_CONTENT;
        // New tabs start in the normal state, even when another tab is already selected.
        imageView.setImageResource(tab.mIconNormalResId);
        tabView.addView(imageView, new LayoutParams(width, height));

        TextView textView = new TextView(getContext());
        textView.setText(tab.mText);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // mNormalColor is a color value, not a resource id. A resource id passed here would be
        // drawn as the wrong color.
        textView.setTextColor(tab.mNormalColor);
        textView.setGravity(Gravity.CENTER);
        tabView.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The tag is the index this tab will have in both lists, taken before the tab is added.
        // onClick reads it back.
        tabView.setTag(mTabs.size());
        tabView.setOnClickListener(this);
        mTabs.add(tab);
        mTabViews.add(tabView);
        // Zero width with weight 1 gives every cell an equal share of the bar.
        addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * 选中第 index 个 Tab：它显示按下图标和选中颜色，其余恢复普通状态；设置了监听时回调。
     */
    public void setCurrentItem(int index) {
        // Out-of-range indexes are ignored, with no repaint and no callback.
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        mCurrentIndex = index;
        for (int i = 0; i < mTabs.size(); i++) {
            Tab tab = mTabs.get(i);
            LinearLayout tabView = mTabViews.get(i);
            // Relies on the child order from addTab: the image at 0 and the text at 1.
            ImageView imageView = (ImageView) tabView.getChildAt(0);
            TextView textView = (TextView) tabView.getChildAt(1);
            if (i == index) {
                imageView.setImageResource(tab.mIconPressResId);
                textView.setTextColor(tab.mSelectColor);
            } else {
                imageView.setImageResource(tab.mIconNormalResId);
                textView.setTextColor(tab.mNormalColor);
            }
        }
        // Called on every valid selection, including reselecting the current tab.
        if (mOnTabSelectListener != null) {
            mOnTabSelectListener.onTabSelected(index, mTabViews.get(index));
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mOnTabSelectListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The tags set in addTab are Integers, so the unboxing cast holds for every cell.
        setCurrentItem((Integer) view.getTag());
    }

    public interface OnTabSelectListener {
        void onTabSelected(int index, View view);
    }

    /**
     * Builder-style settings for one tab. Each setter returns this, so calls can be chained before
     * the tab is passed to addTab. Icons and colors left unset stay 0.
     */
    public static class Tab {
        private String mText;
        private int mIconNormalResId;
        private int mIconPressResId;
        private int mNormalColor;
        private int mSelectColor;
        private int imageViewWidht;
        private int imageViewHeight;

        public Tab setmText(String mText) {
            this.mText = mText;
            return this;
        }

        public Tab setmIconNormalResId(int mIconNormalResId) {
            this.mIconNormalResId = mIconNormalResId;
            return this;
        }

        public Tab setmIconPressResId(int mIconPressResId) {
            this.mIconPressResId = mIconPressResId;
            return this;
        }

        public Tab setmNormalColor(int mNormalColor) {
            this.mNormalColor = mNormalColor;
            return this;
        }

        public Tab setmSelectColor(int mSelectColor) {
            this.mSelectColor = mSelectColor;
            return this;
        }

        public Tab setImageViewWidht(int imageViewWidht) {
            this.imageViewWidht = imageViewWidht;
            return this;
        }

        public Tab setImageViewHeight(int imageViewHeight) {
            this.imageViewHeight = imageViewHeight;
            return this;
        }
    }
}
