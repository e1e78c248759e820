/*
 * Draws the view's drawable as a square, centre-cropped picture with rounded corners, optionally
 * set on a rounded white card that casts a blurred shadow. onMeasure fixes mViewSize to the
 * smaller of the offered width and height. onDraw then turns the drawable into a bitmap,
 * disPoseBitmap crops and scales it to mViewSize less the shadow margins and frame, and drawImage
 * paints it through a shader into a rounded bitmap before composing it onto the canvas. mPaint is
 * shared by these steps, and its shader, colour and shadow layer are changed in a fixed order on
 * every draw. Corner radius, shadow width, shadow switch and shadow colour come from dimension
 * resources, overridden by layout attributes.
 */
package com.projects.jjzgja.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.projects.jjzgja.R;

/**
 * @Describe 自定义控件
 */

public class CustomHeadPictureView extends AppCompatImageView {
    /**
     * Side length of the square the view draws in, set by onMeasure. It is zero until the first
     * measure pass.
     */
    private int mViewSize;
    private Paint mPaint;
    /**
     * 边角的大小
     */
    private float radius ;
    /**
     * 阴影的大小
     */
    private float shadowWidht ;
    /**
     * 当前框
     */
    private final float frame = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    /**
     * 时候开启阴影
     */
    private boolean isShadow = true;
    /**
     * 阴影的颜色
     */
    private int shadowColor = Color.parseColor("#B3000000");

    public CustomHeadPictureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius=getResources().getDimension(R.dimen.dp_10);
        shadowWidht=getResources().getDimension(R.dimen.dp_5);
        initBitmapPaint();
        // Runs after the resource defaults are read, so each attribute missing from the layout
        // keeps its default value.
        initAttrs(context, attrs);
    }

    public CustomHeadPictureView(Context context) {
        this(context, null);
    }

    public CustomHeadPictureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /***
     * 绘制时调用的函数
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {

        //显示的图片
        Bitmap bitmap = turnDrawableIntoBitmap(getDrawable());
        // With no drawable set, there is nothing to crop, so normal image drawing is used instead.
        if (null != bitmap) {
            //图片处理
            Bitmap headPicture = disPoseBitmap(bitmap);
            //绘制图像
            drawImage(headPicture, canvas);
        } else {
            super.onDraw(canvas);
        }

    }

    /***
     * 自定义宽和高的最小值
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first so that setMeasuredDimension below can override its result. The spec
        // sizes are used rather than the measured sizes, so with wrap_content the parent's limit
        // is what counts. For example, 300 by 200 gives mViewSize 200 and a 200 by 200 view, while
        // equal sizes keep super's own measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        mViewSize = widthSize;
        if (widthSize != heightSize) {
            mViewSize = Math.min(widthSize, heightSize);
            setMeasuredDimension(mViewSize, mViewSize);
        }

    }

    /***
     * 绘制图形
     * @param bitmap
     * @param canvas
     */
    private void drawImage(Bitmap bitmap, Canvas canvas) {
        //图像宽度
        int width = bitmap.getWidth();
        //图片高度
        int height = bitmap.getHeight();
        //着色器
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //用来装饰画笔
        mPaint.setShader(bitmapShader);
        // The picture is drawn into its own rounded bitmap. Its corner radius is reduced by frame
        // because it sits frame pixels inside the white card, which keeps both sets of corners
        // concentric; for example, a 10 dp radius with the 4 dp frame gives 6 dp.
        Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas outCanvas = new Canvas(outBitmap);
        RectF rectF = new RectF(0, 0, width, height);
        outCanvas.drawRoundRect(rectF, radius - frame, radius - frame, mPaint);
        /***
         * 判断是否需要展示阴影
         */
        if (isShadow) {
            mPaint.setShader(null);
            //设置颜色无所谓
            mPaint.setColor(Color.WHITE);
            mPaint.setShadowLayer(shadowWidht, 0, 0, shadowColor);
            // The shadow bitmap covers the whole view, and the card is inset by shadowWidht on
            // every side to leave room for the blur. For example, with mViewSize 200 px and
            // shadowWidht 5 px, the card spans 5 to 195.
            Bitmap shadowBitmap = Bitmap.createBitmap(mViewSize, mViewSize, Bitmap.Config.ARGB_8888);
            Canvas shadowCanvas = new Canvas(shadowBitmap);
            RectF shadowRect = new RectF(shadowWidht, shadowWidht, mViewSize - shadowWidht, mViewSize - shadowWidht);
            shadowCanvas.drawRoundRect(shadowRect, radius, radius, mPaint);
            //设置两个图片的叠加规则
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

            //去除阴影，防止上面的图片没有边角的区域被颜色填充
            mPaint.setShadowLayer(0, 0, 0, 0x00FFFFFF);
            //进行图片绘制
            shadowCanvas.drawBitmap(outBitmap,shadowWidht+frame,shadowWidht+frame,mPaint);
            canvas.drawBitmap(shadowBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(outBitmap, 0, 0, null);
        }

    }

    /***
     * 主要是根据是否打开阴影来处理图片
     * @param bitmap
     * @return
     */
    private Bitmap disPoseBitmap(Bitmap bitmap) {
        // With the shadow on, the target side leaves room on both sides for the shadow and the
        // frame. Without it, the picture fills mViewSize.
        float resultSize = mViewSize;
        if (isShadow) {
            resultSize = mViewSize - shadowWidht * 2 - frame * 2;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        Bitmap tempBitmap = null;
        float valueSize;
        // Crops the centred square of the shorter side and scales it by the matrix to resultSize.
        // For example, a 400 by 300 source with resultSize 182 is cropped from x 50 as a 300 px
        // square and scaled by about 0.607, giving about 182 px.
        if (width > height) {
            valueSize = resultSize / height;
            matrix.setScale(valueSize, valueSize);
            tempBitmap = Bitmap.createBitmap(bitmap, (width - height) / 2, 0, height, height, matrix, false);
        } else if (width < height) {
            valueSize = resultSize / width;
            matrix.setScale(valueSize, valueSize);
            tempBitmap = Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width, matrix, false);
        } else {
            valueSize = resultSize / width;
            matrix.setScale(valueSize, valueSize);
            tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, height, height, matrix, false);
        }
        return tempBitmap;
    }

    /***
     * 进将drawable对象转化为bitmap对象
     *
     * @param drawable
     * @return
     */
    private Bitmap turnDrawableIntoBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (null != drawable) {
            if (drawable instanceof BitmapDrawable) {
                // The drawable's own bitmap is used at its native size; disPoseBitmap does the
                // scaling afterwards.
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // Drawables without an intrinsic size (such as a colour) report -1 and are drawn at
                // the view's size. ARGB_8888 keeps transparent areas transparent.
                int intrinsicWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : mViewSize;
                int intrinsicHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : mViewSize;
                bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                drawable.draw(canvas);
            }
        }
        return bitmap;
    }

    /***
     * 从xml中读取数据
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Missing attributes keep their current values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomHeadPictureView);
        radius=typedArray.getDimension(R.styleable.CustomHeadPictureView_chp_radius,radius);
        shadowWidht=typedArray.getDimension(R.styleable.CustomHeadPictureView_chp_shadowWidht,shadowWidht);
        isShadow=typedArray.getBoolean(R.styleable.CustomHeadPictureView_chp_isShadow,isShadow);
        shadowColor=typedArray.getColor(R.styleable.CustomHeadPictureView_chp_shadowColor,shadowColor);
        typedArray.recycle();
    }
    /***
     * 初始化画笔的参数
     */
    private void initBitmapPaint() {
        // Created once and reused for every draw, while drawImage changes its shader, colour,
        // shadow layer and xfermode each time.
        mPaint = new Paint();
        //抗锯齿
        mPaint.setAntiAlias(true);
        //能够防抖，位置画布的边缘图像锯齿处理
        mPaint.setDither(true);
    }
}
