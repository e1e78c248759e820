/*
 * Shows a two-button alert dialog with a message and passes the choice to a listener. Each button
 * dismisses the dialog first, then calls onConfirm or onCancel. With a null listener both buttons
 * only close the dialog. Closing it with back or by touching outside calls neither method, because
 * no cancel listener is set.
 */
package com.projects.jjzgja.manager;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 确认 / 取消对话框
 */
public class DialogManager {

    public interface ConfirmAndCancelOnClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The dialog is shown at once and nothing is returned, so callers cannot dismiss it
     * themselves.
     */
    public static void showDialog(Context context, String message, final ConfirmAndCancelOnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }
}
