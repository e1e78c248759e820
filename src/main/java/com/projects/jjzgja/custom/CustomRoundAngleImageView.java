/*
 * Clips the image view's drawing to a rectangle whose corners are rounded by quadratic curves
 * reaching 12 pixels along each edge. onLayout records the laid-out size, and onDraw builds the
 * clip path from it before the image view draws. Views too small for the corners draw unclipped.
 * Below API 18 the view uses a software layer, since clipPath there is not supported with hardware
 * acceleration.
 */
package com.projects.jjzgja.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 解决Image控件四角是直角的问题,运用了PATH类，使它变成圆脚矩形
 * AppCompatImageView
 */

public class CustomRoundAngleImageView extends AppCompatImageView {
    /**
     * Both are zero until the first layout, so a draw before layout takes the unclipped branch.
     */
    float width, height;


    public CustomRoundAngleImageView(@androidx.annotation.NonNull Context context) {
        this(context, null);
        init(context, null);
    }


    public CustomRoundAngleImageView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //宽高过小时不裁剪圆角
        if (width < 12 || height <= 12) {
            super.onDraw(canvas);
            return;
        }
        // The path runs clockwise from 12 px right of the top-left corner, and each quadTo uses
        // the corner point as its control. For example, the top-right corner curves from
        // (width-12, 0) to (width, 12).
        Path path = new Path();
        path.moveTo(12, 0);
        path.lineTo(width - 12, 0);
        path.quadTo(width, 0, width, 12);
        path.lineTo(width, height - 12);
        path.quadTo(width, height, width - 12, height);
        path.lineTo(12, height);
        path.quadTo(0, height, 0, height - 12);
        path.lineTo(0, 12);
        path.quadTo(0, 0, 12, 0);
        canvas.clipPath(path);

        super.onDraw(canvas);
    }


}
