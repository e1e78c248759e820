/*
 * Drives LoginActivity, opened from the My page header, through registration, login and rejected
 * input. It checks the results through toasts, the button label, LoginApi's current user and the
 * My page header. Each test opens the screen through openLogin, fills the form through submit and
 * reads labels through text. Server answers arrive asynchronously, so steps that depend on them
 * wait with idleUntil for a toast, for LoginApi's user or for the loading dialog to close.
 */
package com.projects.jjzgja;

import android.app.Dialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.projects.jjzgja.activity.LoginActivity;
import com.projects.jjzgja.utils.LoginApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Login and register on LoginActivity, reached from the My page header. */
public class LoginRegisterTest extends AppTestSupport {

    @Test
    public void registerThenLogInShowsTheNameOnMyPage() throws Exception {
        final LoginActivity login = openLogin();
        assertEquals("v 6", text(login, R.id.tv_version_code));
        // the eye shows the password, a second tap hides it again
        EditText password = login.findViewById(R.id.edt_Password);
        // The first tap switches the field to HideReturnsTransformationMethod and the second tap
        // switches it back to PasswordTransformationMethod.
        login.findViewById(R.id.iv_custom_login_pwd).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        login.findViewById(R.id.iv_custom_login_pwd).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // The register_login link switches the form into register mode, which relabels the button
        // 注册.
        login.findViewById(R.id.register_login).performClick();
        assertEquals("注册", text(login, R.id.btn_login));
        submit(login, "lr_user1", "pw1", "pw1");
        // After a successful registration the form returns to login mode by itself, with the
        // confirm row gone.
        idleUntil(() -> "注册成功".equals(getTextOfLatestToast()));
        assertEquals("登陆", text(login, R.id.btn_login));
        assertEquals(View.GONE, login.findViewById(R.id.ll_confirm_pwd).getVisibility());

        // Passing null leaves the confirm field untouched, which does not matter because login
        // mode hides that row.
        submit(login, "lr_user1", "pw1", null);
        idleUntil(() -> LoginApi.getInstance().getUserInfo() != null);
        assertEquals("lr_user1", LoginApi.getInstance().getUserInfo().getUsername());
        // A successful login starts MainActivity, and the My tab header shows the user's name once
        // the main looper has idled.
        MainActivity main = startNext(login, MainActivity.class);
        myTab(main).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals("lr_user1", text(main, R.id.head_user_load));
    }

    @Test
    public void screenChecksAndServerRefusals() throws Exception {
        final LoginActivity login = openLogin();
        // These checks happen on the screen before any request is made; a password of one space
        // counts as missing, just as an empty one would.
        submit(login, "", "pw", null);
        assertEquals("请输入账号", getTextOfLatestToast());
        submit(login, "lr_user2", " ", null);
        assertEquals("请输入密码", getTextOfLatestToast());

        login.findViewById(R.id.register_login).performClick();
        submit(login, "lr_user2", "pw2", "pw3");
        assertEquals("两次输入的密码不一致", getTextOfLatestToast());
        submit(login, "lr_user2", "pw2", "pw2");
        idleUntil(() -> "注册成功".equals(getTextOfLatestToast()));

        // the same name again is refused by the server
        login.findViewById(R.id.register_login).performClick();
        // The earlier success put the form back in login mode, so register_login was tapped again
        // to return to register mode before reusing the name.
        submit(login, "lr_user2", "pw2", "pw2");
        idleUntil(() -> "注册失败，重新注册".equals(getTextOfLatestToast()));
        // A refused registration leaves the form in register mode.
        assertEquals("注册", text(login, R.id.btn_login));

        // a wrong password: the failure reaches onFail (loading dialog closed), nobody is logged in
        login.findViewById(R.id.register_login).performClick();
        // The tap above switched the form back to login mode, so this submit is a login attempt
        // with a wrong password.
        submit(login, "lr_user2", "wrong", null);
        // The loading dialog is captured right after the tap so that the wait can end when the
        // failure closes it.
        final Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());
        assertNull(LoginApi.getInstance().getUserInfo());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Taps the My tab, then the header while no user is logged in, and returns the LoginActivity
     * that the tap started.
     */
    private LoginActivity openLogin() {
        MainActivity main = start(MainActivity.class);
        myTab(main).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.rl_header).performClick();
        return startNext(main, LoginActivity.class);
    }

    private static View myTab(MainActivity main) {
        // Index 3 of the tab bar is the My tab.
        return ((ViewGroup) main.findViewById(R.id.custom_tab_view)).getChildAt(3);
    }

    /** Types the fields (confirm only when given) and taps the login/register button. */
    private static void submit(LoginActivity login, String account, String password, String confirm) {
        ((EditText) login.findViewById(R.id.edt_Phone_number)).setText(account);
        ((EditText) login.findViewById(R.id.edt_Password)).setText(password);
        if (confirm != null) {
            ((EditText) login.findViewById(R.id.edt_confirm_Pwd)).setText(confirm);
        }
        ((Button) login.findViewById(R.id.btn_login)).performClick();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
