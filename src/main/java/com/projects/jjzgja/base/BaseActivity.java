/*
 * Every activity built on this base registers with ActivityManageUtil in onCreate and unregisters
 * in onDestroy. It can also show one modal loading dialog at a time. createLoadingDialog is shared
 * with BaseFragment, so both show the same dialog.
 */
package com.projects.jjzgja.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.projects.jjzgja.R;
import com.projects.jjzgja.utils.ActivityManageUtil;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * 所有页面的基类：登记到 ActivityManageUtil，提供加载对话框
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    protected Activity activity;
    protected Dialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so subclasses and their inner classes can reach the activity without qualifying
        // this.
        activity = this;
        ActivityManageUtil.getActivityManageUtil().addActivity(this);
    }

    public abstract void initView();

    public abstract void initData();

    /** 显示不可取消的加载对话框，保存在 mDialog 中 */
    public void showLoadingDialog(Context context, String msg) {
        // Dismissing the old dialog first keeps only one on screen; otherwise the replaced dialog
        // would stay showing with nothing referring to it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = createLoadingDialog(context, msg);
        mDialog.show();
    }

    /** 加载对话框：进度圈 + 文字（BaseFragment 共用） */
    static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        TextView tvMsg = dialog.findViewById(R.id.tv_loading_msg);
        tvMsg.setText(msg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the window goes away, which avoids a leaked
        // window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        ActivityManageUtil.getActivityManageUtil().removeActivity(this);
        super.onDestroy();
    }
}
