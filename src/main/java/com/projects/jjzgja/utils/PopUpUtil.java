/*
 * Builds a title-less Dialog from dialog_select_picture and pins it to the bottom of the screen at
 * full width. It has three rows: the gallery and camera rows dismiss the dialog and then call the
 * matching listener method, and the cancel row only dismisses it. The singleton holds no state, so
 * each show call creates a fresh dialog bound to the given activity.
 */
package com.projects.jjzgja.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.projects.jjzgja.R;

/**
 * 选择头像来源（相册 / 拍照）的底部弹框
 */
public class PopUpUtil {

    private static PopUpUtil instance;

    private PopUpUtil() {
    }

    public static synchronized PopUpUtil getPopUpUtil() {
        if (instance == null) {
            instance = new PopUpUtil();
        }
        return instance;
    }

    public interface OnSelectPictureListener {
        void onPhoto();

        void onCamera();
    }

    /**
     * listener may be null; the dialog still shows, and the gallery and camera rows then only
     * close it.
     */
    public void showSelectPictureDialog(Activity activity, final OnSelectPictureListener listener) {
        final Dialog dialog = new Dialog(activity);
        // The window feature must be requested before setContentView, otherwise Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_picture);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvPhoto = dialog.findViewById(R.id.tv_photo);
        TextView tvCamera = dialog.findViewById(R.id.tv_camera);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so it is already closing if
                // the callback starts another screen.
                dialog.dismiss();
                if (listener != null) {
                    listener.onPhoto();
                }
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCamera();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Places the dialog on the bottom edge, as wide as the screen and only as tall as its
        // rows.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
