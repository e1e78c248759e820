/*
 * Puts a custom view with an arrow image into the centre of a TitleBarView and turns clicks on it
 * into an open/closed toggle. Configure with setImage, setTextView, setDefaultOpen and
 * setOnTitleDropDownLostener, then call setup, which installs the view, sets the arrow for the
 * starting state and fires the matching listener callback. Each click flips mCurrentStyle, swaps
 * the arrow image and calls onViewDown or onViewBack. dismiss simulates a click, so it toggles
 * rather than only closing.
 */
package com.projects.jjzgja.citypicker.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.projects.jjzgja.citypicker.view.TitleBarView;

/**
 * 添加下拉图标帮助类
 * 使用方法:
 * 1、setup();
 */
//请在使用套上try catch
public class TitleViewDropHelper implements View.OnClickListener
{
    private final String TAG = this.getClass().getSimpleName();
    private final int OPEN = 111;
    private final int CLOSE = 222;
    private TitleBarView mTitleBarView;
    private View mView;
    private LayoutInflater mInflater;
    private int mArrowId = 0;
    private int mCloseArrowImageId = 0;
    private int mOpenArrowImageId = 0;
    private ImageView mImageView;
    /**
     * True means dropped down: the close-arrow image is shown and onViewDown was the last callback
     * fired.
     */
    private boolean mCurrentStyle = false;//默认关闭
    private int mTextViewId = 0;
    private OnTitleDropDownLostener mOnTitleDropDownLostener;


    /**
     * Inflates resourceId with no parent; if titleBarView is null, mView stays null and setup
     * returns null without installing anything.
     */
    public TitleViewDropHelper(TitleBarView titleBarView, int resourceId, int arrowId)
    {
        mTitleBarView = titleBarView;
        mArrowId = arrowId;

        if (mTitleBarView != null)
        {
            mInflater = LayoutInflater.from(titleBarView.getContext());
            mView = mInflater.inflate(resourceId, null);
        }
    }


    public TitleViewDropHelper(TitleBarView titleBarView, View view, int arrowId)
    {
        mTitleBarView = titleBarView;
        mView = view;
        mArrowId = arrowId;
    }


    public TitleViewDropHelper setImage(int openArrowImageId, int closeArrowImageId)
    {
        mOpenArrowImageId = openArrowImageId;
        mCloseArrowImageId = closeArrowImageId;
        return this;
    }


    /**
     * Only read by setup, so it must be called before setup to change the starting state.
     */
    public void setDefaultOpen(boolean b)
    {
        mCurrentStyle = b;
    }


    public TitleViewDropHelper setTextView(int textViewId)
    {
        mTextViewId = textViewId;
        return this;
    }


    public TextView setup()
    {

        // An arrowId of 0 counts as unset, so setup installs nothing and returns null.
        if (mTitleBarView != null && mView != null && mArrowId != 0)
        {
            mView.setOnClickListener(this);
            mTitleBarView.setCenterCustomView(mView);

            mImageView = mView.findViewById(mArrowId);

            // The callback here only reaches a listener registered before setup runs.
            if (mCurrentStyle)
            {
                mImageView.setImageResource(mCloseArrowImageId);
                if (mOnTitleDropDownLostener != null)
                {
                    mOnTitleDropDownLostener.onViewDown();
                }
            } else
            {
                mImageView.setImageResource(mOpenArrowImageId);
                if (mOnTitleDropDownLostener != null)
                {
                    mOnTitleDropDownLostener.onViewBack();
                }
            }

            // Returns the title TextView only when setTextView gave a non-zero id.
            if(mTextViewId != 0){
                return mView.findViewById(mTextViewId);
            }
            return null;
        }

        return null;
    }


    /**
     * performClick runs onClick, so calling this while closed opens the drop-down instead.
     */
    public void dismiss()
    {
        if (mView != null)
        {
            mView.performClick();
        }
    }


    public TitleViewDropHelper setOnTitleDropDownLostener(OnTitleDropDownLostener onTitleDropDownLostener)
    {
        mOnTitleDropDownLostener = onTitleDropDownLostener;
        return this;
    }


    @Override
    public void onClick(View v)
    {
        // Uses mImageView found in setup, so clicks are only handled once setup has installed the
        // view.
        if (mCurrentStyle)
        {
            mImageView.setImageResource(mOpenArrowImageId);

            if (mOnTitleDropDownLostener != null)
            {
                mOnTitleDropDownLostener.onViewBack();
            }

            mCurrentStyle = false;
        } else
        {
            mCurrentStyle = true;
            mImageView.setImageResource(mCloseArrowImageId);

            if (mOnTitleDropDownLostener != null)
            {
                mOnTitleDropDownLostener.onViewDown();
            }

            mCurrentStyle = true;
        }
    }


    public interface OnTitleDropDownLostener
    {
        void onViewBack();
        void onViewDown();
    }


    public TitleBarView getTitleBarView()
    {
        return mTitleBarView;
    }
}
