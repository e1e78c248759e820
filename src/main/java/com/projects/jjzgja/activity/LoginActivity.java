/*
 * Provides one screen that logs in or registers an account, switching between the two by the
 * registerLogin flag. The mode link flips that flag and shows or hides the confirm-password row,
 * and the main button validates the fields and then calls login or register depending on it. Both
 * calls post the trimmed username and password through the app's HTTP service, show a loading
 * dialog that each callback dismisses, and bind the request to this activity's lifecycle. A
 * successful login stores the parsed user and opens MainActivity, while a successful registration
 * resets the form to login mode.
 */
package com.projects.jjzgja.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.projects.jjzgja.MainActivity;
import com.projects.jjzgja.R;
import com.projects.jjzgja.api.APPApi;
import com.projects.jjzgja.base.BaseActivity;
import com.projects.jjzgja.bean.DataStringBean;
import com.projects.jjzgja.bean.UserInfo;
import com.projects.jjzgja.custom.CustomCheckImage;
import com.projects.jjzgja.net.ApiSubscriber;
import com.projects.jjzgja.net.NetError;
import com.projects.jjzgja.net.XApi;
import com.projects.jjzgja.utils.JSONParser;
import com.projects.jjzgja.utils.LoginApi;
import com.projects.jjzgja.utils.PackManagerUtils;
import com.projects.jjzgja.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面，可切换为注册
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText edt_confirm_Pwd;
    private EditText edt_Password;
    private EditText edt_Phone_number;
    private CustomCheckImage iv_custom_confirm_pwd;
    private CustomCheckImage iv_custom_login_pwd;
    private LinearLayout ll_confirm_pwd;
    private Button btn_login;
    private View confirm_pwd_view;
    private TextView register_login;
    private UserInfo userInfo;
    private TextView tv_version_code;
    /**
     * Mode flag: 0 means login and 1 means registration. The register link's click handler flips
     * it, the login button reads it, and a successful registration sets it back to 0.
     */
    private int registerLogin = 0;
    private String versionCodeText;


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        //获取Version Code
        versionCodeText = "v " + PackManagerUtils.getVersionCode(activity);
        tv_version_code.setText(versionCodeText);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击空白区域，关闭键盘
        if (getCurrentFocus() != null) {
            // onTouchEvent only sees touches that no child view consumed, so a tap on blank space
            // with a focused field returns the keyboard-hide result instead of passing to super.
            InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        }
        return super.onTouchEvent(event);
    }

    /**
     * Convenience launcher that lets other screens open this activity with just a Context.
     */
    public static void goLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        btn_login = findViewById(R.id.btn_login);
        edt_Phone_number = findViewById(R.id.edt_Phone_number);
        edt_Password = findViewById(R.id.edt_Password);
        iv_custom_login_pwd = findViewById(R.id.iv_custom_login_pwd);
        tv_version_code = findViewById(R.id.tv_version_code);
        // Links the icon to the password field; the click handler below calls toggle() to switch
        // how the password is shown, as the existing comment describes.
        iv_custom_login_pwd.setUpWithEditText(edt_Password);
        //注册功能
        ll_confirm_pwd = findViewById(R.id.ll_confirm_pwd);
        edt_confirm_Pwd = findViewById(R.id.edt_confirm_Pwd);
        iv_custom_confirm_pwd = findViewById(R.id.iv_custom_confirm_pwd);
        confirm_pwd_view = findViewById(R.id.confirm_pwd_view);
        iv_custom_confirm_pwd.setUpWithEditText(edt_confirm_Pwd);
        iv_custom_confirm_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_custom_confirm_pwd.toggle();

            }
        });
        register_login = findViewById(R.id.register_login);
        register_login.setOnClickListener(this);
        //处理密码明文带密文的显示
        iv_custom_login_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_custom_login_pwd.toggle();
            }
        });
        //登陆
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with a toast: account empty,
                // password empty, then, in registration mode only, confirm empty or different.
                // Comparison is on trimmed text, so "abc " and "abc" count as equal.
                if (edt_Phone_number.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edt_Password.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //如果点击注册按钮
                if (registerLogin == 1) {
                    if (edt_confirm_Pwd.getText().toString().trim().equals("")) {
                        Toast.makeText(getApplicationContext(), "请再次输入密码", Toast.LENGTH_SHORT).show();
                        return;
                    }else if(!edt_confirm_Pwd.getText().toString().trim().equals(edt_Password.getText().toString().trim())){
                            Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                            return;
                    }
                }
                // The trimmed account is passed as username, and the password is read again inside
                // login/register.
                if (registerLogin == 0) {
                    login(edt_Phone_number.getText().toString().trim());
                } else {
                    register(edt_Phone_number.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void automaticLogin() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //注册
            case R.id.register_login:
                //登录即为正常点击事件，点击之后切换到注册，显示对应的控件
                if (registerLogin == 0) {
                    register_login.setText("您已经有账号了吗？ 请登录");
                    registerLogin = 1;
                    btn_login.setText("注册");
                    ll_confirm_pwd.setVisibility(View.VISIBLE);
                    confirm_pwd_view.setVisibility(View.VISIBLE);

                } else {
                    register_login.setText("您还没有账号？ 请注册");
                    registerLogin = 0;
                    btn_login.setText("登陆");
                    ll_confirm_pwd.setVisibility(View.GONE);
                    confirm_pwd_view.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sends only username and password; the confirm field is checked on the client side and never
     * sent.
     */
    private void register(String username) {
        showLoadingDialog(this, "正在注册中");
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("password", edt_Password.getText().toString().trim());
        // The API transformer is applied before the scheduler transformer, and bindToLifecycle
        // ends the subscription with the activity so the callbacks do not touch views after it is
        // gone.
        APPApi.getHttpService().register(map).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.<DataStringBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DataStringBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The loading dialog is dismissed only if it exists and is still showing,
                        // so a repeated or late callback does nothing.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        ToastUtils.showShort(LoginActivity.this, "注册失败，重新注册");
                    }

                    @Override
                    public void onNext(DataStringBean result) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // Only a non-null data field clears the inputs, switches back to login
                        // mode and toasts data as the server's message; with null data the dialog
                        // closes and the form stays as it was.
                        if (result.data != null) {
                            edt_Phone_number.setText("");
                            edt_Password.setText("");
                            edt_confirm_Pwd.setText("");
                            register_login.setText("您还没有账号？ 请注册");
                            registerLogin = 0;
                            btn_login.setText("登陆");
                            ll_confirm_pwd.setVisibility(View.GONE);
                            confirm_pwd_view.setVisibility(View.GONE);
                            ToastUtils.showShort(LoginActivity.this, result.data);
                        }
                    }
                });
    }

    private void login(String username) {
        showLoadingDialog(this, "正在登录中");
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("password", edt_Password.getText().toString().trim());
        APPApi.getHttpService().login(map).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.<DataStringBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DataStringBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        ToastUtils.showShort(LoginActivity.this, "登录失败，重新登录");
                    }

                    @Override
                    public void onNext(DataStringBean result) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // data is a JSON string parsed into UserInfo and saved as the current user
                        // before MainActivity starts. finish() is not called, so this screen stays
                        // on the back stack.
                        UserInfo userInfo = JSONParser.fromJson(result.data, UserInfo.class);
                        LoginApi.getInstance().updateCurrentLoginUser(userInfo);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                });
    }

}
