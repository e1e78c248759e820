/*
 * A FrameLayout that keeps one centered inner FrameLayout, created in the constructor.
 * setCenterCustomView swaps out that inner layout's content.
 */
package com.projects.jjzgja.citypicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 标题栏：中间区域可替换为自定义 View。
 */
public class TitleBarView extends FrameLayout {

    private FrameLayout mCenterLayout;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCenterLayout = new FrameLayout(context);
        // The inner layout wraps its content's width, spans the full height and is centered, so a
        // smaller custom view sits in the middle of the bar.
        addView(mCenterLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * 用 view 替换标题栏中间的内容。
     */
    public void setCenterCustomView(View view) {
        // Old content is cleared first, so passing null simply empties the center.
        mCenterLayout.removeAllViews();
        if (view == null) {
            return;
        }
        // A view may have only one parent, so it is detached from any current one. Otherwise
        // addView would throw an IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mCenterLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
