/*
 * An image view that works as a two-state checkable toggle: it swaps between a default and a
 * selected drawable and, once linked to an EditText through setUpWithEditText, shows or masks that
 * field's text to match. Both drawables start as built-in mipmap resources and are replaced by the
 * layout's cci_default_image and cci_select_image attributes when those are set. setChecked and
 * toggle both update the flag and then call setCheckImage, which applies the image and the field's
 * transformation. Linking a field does not change it, so its masking only follows from the next
 * state change.
 */
package com.projects.jjzgja.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.projects.jjzgja.R;

/**
 * 密码显示按钮的两种状态，
 * 并且可以进行
 */
public class CustomCheckImage extends AppCompatImageView implements
        Checkable {
    //单击按钮的状态
    private boolean isSelect = false;
    private Drawable mDefaultImage;
    private Drawable mSelectImage;
    private EditText editText = null;

    public CustomCheckImage(Context context) {
        this(context, null);
    }

    public CustomCheckImage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDefaultImage = ContextCompat.getDrawable(context, R.mipmap.icon_biyan);
        mSelectImage = ContextCompat.getDrawable(context, R.mipmap.icon_zhenyan);
        // Runs after the built-in drawables are loaded, so an attribute missing from the layout
        // keeps the mipmap image.
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomCheckImage);
        //默认图片与选中图片
        Drawable defaultImage = typedArray.getDrawable(R.styleable.CustomCheckImage_cci_default_image);
        Drawable selectImage = typedArray.getDrawable(R.styleable.CustomCheckImage_cci_select_image);
        //这是开启默认图片功能
        if (null != defaultImage) {
            mDefaultImage = defaultImage;
        }
        if (null != selectImage) {
            mSelectImage = selectImage;
        }
        typedArray.recycle();
        // The view starts unchecked, so the default image is shown first.
        setImageDrawable(mDefaultImage);
    }

    @Override
    public void setChecked(boolean isChecked) {
        isSelect = isChecked;
        setCheckImage();

    }

    @Override
    public boolean isChecked() {
        return isSelect;
    }

    /***
     * 判断点击按钮是选择还是不选择
     */
    @Override
    public void toggle() {
        isSelect = !isSelect;
        setCheckImage();
    }

    /***
     * 设置相应是的图片
     */
    private void setCheckImage() {
        if (isSelect) {

            setImageDrawable(mSelectImage);
            if (null != editText) {
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // The cursor is placed by the length of the trimmed text, so surrounding spaces
                // shift it. For example, with "ab  " it goes to index 2, not 4.
                editText.setSelection(editText.getText().toString().trim().length());
            }
        } else {
            setImageDrawable(mDefaultImage);
            if (null != editText) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editText.setSelection(editText.getText().toString().trim().length());
            }
        }
    }

    /***
     * 设置当前正在操作的
     * @param editText
     */
    public void setUpWithEditText(EditText editText) {
        this.editText = editText;
    }
}
