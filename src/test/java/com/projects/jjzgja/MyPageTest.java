/*
 * Exercises the My tab of MainActivity: avatar picking and cropping, cache clearing, logout,
 * logged-out rows, the collapsing header drag and the round head picture. Most tests reach the
 * page through openMy, which taps the fourth tab and idles the main looper before it returns the
 * fragment container. Tests that need a user put one into LoginApi through login before
 * MainActivity starts. Graphics run in Robolectric's native mode, so the PNGs and JPEGs are
 * actually encoded, decoded and drawn.
 */
package com.projects.jjzgja;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.projects.jjzgja.activity.HomeAgreementInfoActivity;
import com.projects.jjzgja.activity.LoginActivity;
import com.projects.jjzgja.bean.UserInfo;
import com.projects.jjzgja.custom.CustomHeadPictureView;
import com.projects.jjzgja.utils.CommonUtil;
import com.projects.jjzgja.utils.LoginApi;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The My page (tab 我的). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPageTest extends AppTestSupport {

    @Test
    public void albumPickIsCroppedAndKeptAsAvatar() throws Exception {
        // The user is set before MainActivity starts so that the header already shows the name.
        login("mypage_album");
        MainActivity main = start(MainActivity.class);
        View my = openMy(main);
        assertTrue(texts(my).contains("mypage_album"));
        my.findViewById(R.id.rl_header).performClick();
        // Both storage permissions are granted after the avatar dialog opens and before its album
        // option is tapped.
        shadowOf(main.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();

        // Picking from the album starts ACTION_PICK with request code 100; the test answers it
        // with a 60×40 PNG written to a temp file.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(100, pick.requestCode);
        File png = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Handing back the picked file's Uri makes the page start the crop screen with request
        // code 69.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(69, crop.requestCode);
        // UCropActivity crops in onCreate and finishes there, so its result code and intent are
        // ready to pass back to MainActivity right after setup.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The stored head path must decode to 40×40: the crop takes the largest centred square of
        // 60×40, which has side min(60, 40) = 40 and x offset (60 - 40) / 2 = 10.
        String head = LoginApi.getInstance().getUserInfo().getUserHead();
        try (InputStream in = new FileInputStream(head)) {
            Bitmap avatar = BitmapFactory.decodeStream(in);
            assertEquals(40, avatar.getWidth());
            assertEquals(40, avatar.getHeight());
        }
    }

    @Test
    public void clearingTheCacheEmptiesItOnce() throws Exception {
        MainActivity main = start(MainActivity.class);
        // A 30000-byte file in the cache directory makes the shown size something other than
        // 0.00M.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "c.bin"))) {
            out.write(new byte[30000]);
        }
        View my = openMy(main);
        TextView size = my.findViewById(R.id.tv_file_size);
        assertNotEquals("0.00M", size.getText().toString());
        // The first clear empties the cache and resets the label; the second finds nothing to
        // clear and only shows the 当前无缓存 toast.
        my.findViewById(R.id.ll_clear_manager).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00M", size.getText().toString());
        my.findViewById(R.id.ll_clear_manager).performClick();
        assertEquals("当前无缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClosesEveryScreenAndOpensLogin() {
        login("mypage_logout");
        MainActivity main = start(MainActivity.class);
        View my = openMy(main);
        // Opening the agreement page first creates a second activity, which logout has to finish
        // as well.
        my.findViewById(R.id.user_rule).performClick();
        HomeAgreementInfoActivity agreement = startNext(main, HomeAgreementInfoActivity.class);
        assertTrue(texts(agreement.getWindow().getDecorView()).contains("服务协议"));

        my.findViewById(R.id.login_out).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出登录？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logout only takes effect once the main looper runs; after that the user is cleared, both
        // activities are finishing and LoginActivity is the next activity started.
        shadowOf(getMainLooper()).idle();
        assertNull(LoginApi.getInstance().getUserInfo());
        assertTrue(main.isFinishing());
        assertTrue(agreement.isFinishing());
        startNext(main, LoginActivity.class);
    }

    @Test
    public void loggedOutRowsAndRefusedPermission() {
        MainActivity main = start(MainActivity.class);
        View my = openMy(main);
        // With no user, the header opens LoginActivity instead of the avatar dialog, and the
        // logout row only shows a toast.
        my.findViewById(R.id.rl_header).performClick();
        startNext(main, LoginActivity.class);
        my.findViewById(R.id.login_out).performClick();
        assertEquals("您当前还未登陆...", ShadowToast.getTextOfLatestToast());

        // No permission is granted here: the first tap ends in a refusal toast and starts nothing,
        // while the second tap opens this app's details page in the system settings.
        my.findViewById(R.id.novel).performClick();
        assertEquals("用户拒绝权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        my.findViewById(R.id.novel).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    @Config(qualifiers = "land")
    public void draggingTheHeaderUpCollapsesIt() {
        View my = openMy(start(MainActivity.class));
        View header = my.findViewById(R.id.rl_header);
        View swipe = (View) header.getParent();
        // The laid-out height before any drag, which the snap back must restore.
        int expanded = header.getLayoutParams().height;

        // a cancelled drag snaps back like a slow release
        long t = SystemClock.uptimeMillis();
        // Down at y 300, a move to 280, then a cancel, with events 200 ms apart: the header
        // follows the 20 px drag and then animates back within 500 ms.
        int[] cancelled = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL};
        for (int i = 0; i < 3; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 * i, cancelled[i], 100, i == 0 ? 300 : 280, 0));
        }
        assertEquals(expanded - 20, header.getLayoutParams().height);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(expanded, header.getLayoutParams().height);

        t = SystemClock.uptimeMillis();
        // A fast drag with events 50 ms apart at y 300, 260, 220 and 180; after the first move the
        // header is 300 - 260 = 40 px shorter, and after release it settles at the collapsed
        // height.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, 300 - 40 * i, 0));
            if (i == 1) {
                assertEquals(expanded - 40, header.getLayoutParams().height);
            }
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        int collapsed = CommonUtil.dip2px(my.getContext(), 70);
        assertEquals(collapsed, header.getLayoutParams().height);

        // collapsed with the content scrolled: a drag that brings the content to its top then opens
        // the header from where the finger is, not from where the last drag ended
        NestedScrollView content = my.findViewById(R.id.nestedScrollView);
        content.scrollTo(0, 30);
        assertTrue(content.canScrollVertically(-1));
        t = SystemClock.uptimeMillis();
        // The down at y 400 lands while the content can still scroll; once the content is at the
        // top, the move to 410 opens the header by the 10 px moved since that down.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        content.scrollTo(0, 0);
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 410, 0));
        assertEquals(collapsed + 10, header.getLayoutParams().height);
    }

    /** The round head picture draws a drawable without a size of its own, such as a colour. */
    @Test
    public void headPictureDrawsAColourPlaceholder() {
        // The view is never attached to a window, so it is measured and laid out at 100×100 by
        // hand before being drawn.
        CustomHeadPictureView head = new CustomHeadPictureView(start(MainActivity.class));
        head.setImageDrawable(new ColorDrawable(Color.RED));
        head.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        head.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        head.draw(new Canvas(drawn));
        // A ColorDrawable reports no intrinsic size, so a red centre pixel shows the view still
        // fills its bounds with the drawable.
        assertEquals(Color.RED, drawn.getPixel(50, 50));
    }

    /**
     * Makes LoginApi's current user one that has only a name, without going through the login
     * screen or the server.
     */
    private static void login(String name) {
        UserInfo user = new UserInfo();
        user.setUsername(name);
        LoginApi.getInstance().updateCurrentLoginUser(user);
    }

    /**
     * Taps the fourth tab and idles the main looper so the My fragment is shown, then returns the
     * container whose views the tests look up.
     */
    private static View openMy(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.custom_tab_view)).getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
        return main.findViewById(R.id.home_container);
    }
}
