/*
 * Gives fragments the same single loading dialog as BaseActivity, built by its shared
 * createLoadingDialog and dismissed when the fragment is destroyed.
 */
package com.projects.jjzgja.base;

import android.app.Dialog;
import android.content.Context;

import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * 所有 Fragment 的基类：提供加载对话框
 */
public abstract class BaseFragment extends RxFragment {

    protected Dialog mDialog;

    public abstract void initView();

    public abstract void initData();

    /** 显示不可取消的加载对话框，保存在 mDialog 中 */
    public void showLoadingDialog(Context context, String msg) {
        // The previous dialog is dismissed before it is replaced, so repeated calls never stack
        // dialogs.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = BaseActivity.createLoadingDialog(context, msg);
        mDialog.show();
    }

    @Override
    public void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
