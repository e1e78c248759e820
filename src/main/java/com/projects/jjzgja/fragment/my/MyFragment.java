/*
 * Builds a profile screen from one inflated layout: it shows the logged-in user's name and avatar,
 * shows and clears the app cache, and routes clicks to logout, the agreement page, the login
 * screen or an avatar source picker. The stored login user is read from LoginApi when the view is
 * built and again on each click, so login state is not kept between clicks. An avatar change goes
 * through a picker, then a runtime permission request, then either the album helper or a camera
 * capture started with request code 101. The cache-size label also works as state, because its
 * text decides whether a clear is attempted.
 */
package com.projects.jjzgja.fragment.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.projects.jjzgja.R;
import com.projects.jjzgja.activity.HomeAgreementInfoActivity;
import com.projects.jjzgja.activity.LoginActivity;
import com.projects.jjzgja.base.BaseFragment;
import com.projects.jjzgja.bean.UserInfo;
import com.projects.jjzgja.custom.MyCustomRelativeLayout;
import com.projects.jjzgja.manager.DialogManager;
import com.projects.jjzgja.utils.ActivityManageUtil;
import com.projects.jjzgja.utils.CommonUtil;
import com.projects.jjzgja.utils.CommonUtils;
import com.projects.jjzgja.utils.ImageLoadUtil;
import com.projects.jjzgja.utils.LoginApi;
import com.projects.jjzgja.utils.MyDataCleanManager;
import com.projects.jjzgja.utils.PopUpUtil;
import com.projects.jjzgja.utils.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.util.List;

//我的
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity captured in onCreate and used as the context for toasts, dialogs, cache
     * measuring and cache clearing.
     */
    private Activity activity;

    /**
     * Root of the inflated layout; initView looks up every child view through it, so it must be
     * set before initView runs.
     */
    private View view;

    /**
     * Snapshot of the login user taken in initData; the click handlers ask LoginApi again instead
     * of reading this field.
     */
    private UserInfo userInfo;

    private TextView head_user_load;
    private ImageView ivHeader;
    private MyCustomRelativeLayout rl_header;
    private LinearLayout user_rule,novel,login_out;//小说
    private LinearLayout ll_clear_manager;
    /**
     * Shows the cache size; onClick compares its exact text with 0.00M to decide whether there is
     * anything to clear.
     */
    private TextView tv_file_size;
    /**
     * Output file for the camera capture, assigned in selectPicFromCamera just before the camera
     * is launched.
     */
    public File cameraFile;
    private File mCameraImageFile;
    private LinearLayout look_book;


    private TextView middleText;
    /**
     * Runs before onCreateView, so the activity field is ready by the time initData and the click
     * handlers use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast succeeds only when the hosting context is an Activity.
        activity = (Activity) getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout attributes on the layout's root element are not resolved
        // against the container.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my,null);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
        return view;
    }

    /**
     * Looks up the child views and registers this fragment as the click listener for the header,
     * agreement, novel, logout, cache and look_book rows.
     */
    @Override
    public void initView() {

        head_user_load = view.findViewById(R.id.head_user_load);
        ivHeader = view.findViewById(R.id.ivHeader);
        rl_header = view.findViewById(R.id.rl_header);
        rl_header.setOnClickListener(this);
        user_rule = view.findViewById(R.id.user_rule);
        user_rule.setOnClickListener(this);
        novel = view.findViewById(R.id.novel);
        novel.setOnClickListener(this);
        login_out = view.findViewById(R.id.login_out);
        login_out.setOnClickListener(this);
        ll_clear_manager = view.findViewById(R.id.ll_clear_manager);
        ll_clear_manager.setOnClickListener(this);

        tv_file_size = view.findViewById(R.id.tv_file_size);
        look_book = view.findViewById(R.id.look_book);
        look_book.setOnClickListener(this);


    }

    /**
     * Fills in the name, avatar and cache size; with no logged-in user, the name and avatar keep
     * whatever the layout shows.
     */
    @Override
    public void initData() {

        userInfo = LoginApi.getInstance().getUserInfo();
        if (userInfo != null) {
            head_user_load.setText(userInfo.getUsername());
        }
        // A blank avatar address skips loading, so the layout's own image stays in place.
        if (userInfo != null && !(CommonUtil.isBlank(userInfo.getUserHead()))) {
            ImageLoadUtil.getImageLoadUtil().loadImage(getActivity(), userInfo.getUserHead(), ivHeader, R.drawable.icon_def_head_user);
        }
        // Any exception while measuring the cache falls back to 0.00M, the same text that onClick
        // treats as an empty cache.
        try {
            String cacheSize = MyDataCleanManager.getTotalCacheSize(activity);
            tv_file_size.setText(cacheSize);
        }catch (Exception e){
            e.printStackTrace();
            tv_file_size.setText("0.00M");
        }
    }

    /**
     * Dispatches on the clicked view's id; an id with no matching case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_clear_manager:
                // Only the exact text 0.00M counts as empty; any other text, including a zero
                // written another way, clears the cache, shows a toast and resets the label to
                // 0.00M.
                if(tv_file_size.getText().toString().equals("0.00M")){
                    ToastUtils.showLong(activity,"当前无缓存");
                }else {
                    MyDataCleanManager.clearAllCache(activity);
                    ToastUtils.showLong(activity,"清除缓存成功");
                    tv_file_size.setText("0.00M");
                }
                break;
            case R.id.login_out:
                // Logout needs a logged-in user; otherwise only a toast is shown.
                if(LoginApi.getInstance().getUserInfo()!=null){
                    DialogManager.showDialog(activity, "是否确认退出登录？", new DialogManager.ConfirmAndCancelOnClickListener() {
                        @Override
                        public void onConfirm() {
                            // Clears the stored login, then finishes every tracked activity, then
                            // opens the login screen with the captured activity as context.
                            LoginApi.getInstance().logout();
                            ActivityManageUtil.getActivityManageUtil().finishAll();
                            LoginActivity.goLoginActivity(activity);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }else {
                    ToastUtils.showLong(activity,"您当前还未登陆...");
                }

                break;
            case R.id.novel:
                // Only asks for storage permission; granting it runs no further action here.
                requestStoragePermission();
                break;
            case R.id.rl_header:
                // A logged-in user chooses between album and camera; anyone else is sent to the
                // login screen.
                if(LoginApi.getInstance().getUserInfo()!=null){
                    PopUpUtil.getPopUpUtil().showSelectPictureDialog(getActivity(), new PopUpUtil.OnSelectPictureListener() {
                        @Override
                        public void onPhoto() {
                            requestPhotoPermission();
                        }

                        @Override
                        public void onCamera() {
                            //拍照
                            requestCameraPermission();
                        }
                    });
                }else {
                    Intent intent=new Intent(getContext(),LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_rule:
                startActivity(new Intent(getContext(),HomeAgreementInfoActivity.class));
                break;
        }
    }

    /**
     * 请求存储空间权限
     */
    private void requestStoragePermission() {
        // Requests the storage group. The rationale step continues at once without an explanation,
        // a permanent denial opens the app's permission settings, and any other denial shows a
        // toast.
        AndPermission.with(getContext())
                .permission(Permission.Group.STORAGE)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        executor.execute();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // True when the user chose not to be asked again, so repeating the request
                        // could not bring up the system dialog; the settings page is the only way
                        // left to grant it.
                        if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                            AndPermission.permissionSetting(getContext()).execute();
                        } else {
                            show("用户拒绝权限");
                        }
                    }
                })
                .start();
    }



    /**
     * Shows the new avatar from a path and stores that path on the current login user; a blank
     * path is ignored. Expects a logged-in user, since the result of getUserInfo is dereferenced.
     */
    public void updateUserHead(String path) {
        if (!CommonUtil.isBlank(path)) {
            ImageLoadUtil.getImageLoadUtil().loadImage(getActivity(), path, ivHeader, R.drawable.icon_def_head_user);
            UserInfo user = LoginApi.getInstance().getUserInfo();
            user.setUserHead(path);
            LoginApi.getInstance().updateCurrentLoginUser(user);
        }
    }

    /**
     * 申请权限
     */
    private void requestPhotoPermission() {
        // Same storage request as requestStoragePermission, but built on the fragment itself, and
        // once it is granted the album opens through ImageLoadUtil.
        AndPermission.with(this)
                .permission(Permission.Group.STORAGE)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        // 直接调用executor.execute()继续申请
                        executor.execute();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        getPhotoSuccessPermission();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                            AndPermission.permissionSetting(getContext()).execute();
                        } else {
                            show("用户拒绝权限");
                        }
                    }
                })
                .start();
    }

    private void requestCameraPermission() {
        // Requests the camera group; only when it is granted does selectPicFromCamera create the
        // output file and start the camera.
        AndPermission.with(getContext())
                .permission(Permission.Group.CAMERA)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        executor.execute();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        selectPicFromCamera();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                            AndPermission.permissionSetting(getContext()).execute();
                        } else {
                            show("用户拒绝权限");
                        }
                    }
                })
                .start();
    }

    /**
     * 操作成功方法
     */
    private void getPhotoSuccessPermission() {
        // Hands the album picking to ImageLoadUtil, using the host activity.
        ImageLoadUtil.getImageLoadUtil().albumAction(getActivity());
    }

    /**
     * 显示提示
     */
    private void show(String action) {
        // Short toast on the host activity, used when a permission is denied but not permanently.
        Toast.makeText(getActivity(), action, Toast.LENGTH_SHORT).show();
    }

    /**
     * 拍照获取图片
     */
    protected void selectPicFromCamera() {
        // Without external storage there is nowhere to write the capture, so the method shows a
        // toast and stops.
        if (!CommonUtils.isSdcardExist()) {
            Toast.makeText(getActivity(), R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }

        // Names the capture userId followed by the current milliseconds, so each shot gets a new
        // name in a fixed folder on external storage.
        cameraFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "JoyFuture",
                "userId" + System.currentTimeMillis() + ".jpg");
        // Creates the folder first, because the camera app writes straight to this path.
        cameraFile.getParentFile().mkdirs();
        // EXTRA_OUTPUT makes the camera write the full image to the file's content Uri, and
        // request code 101 marks this result for onActivityResult.
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                        MediaStore.EXTRA_OUTPUT, CommonUtils.getUriForFile(getContext(), cameraFile)), 101);
    }

    /**
     * Passes every result to the base class and handles no request code itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
