/*
 * A RelativeLayout subclass that adds no behavior. Its three constructors pass straight through,
 * so it can be created in code or inflated from XML, with or without a default style attribute.
 */
package com.projects.jjzgja.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 我的页面头部区域（CustomSwipeView 中的 rl_header）。
 */
public class MyCustomRelativeLayout extends RelativeLayout {

    public MyCustomRelativeLayout(Context context) {
        super(context);
    }

    public MyCustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
