/*
 * Hosts the main screen: a four-tab bottom bar whose tab positions index a list of four fragments
 * in the same order. Selecting a tab, or receiving a MyEvent over EventBus, replaces the content
 * of home_container with the matching fragment. Activity results link the steps of the head-image
 * flow: album or camera, then a UCrop crop, then an image update on the "my" fragment. A second
 * back press within 2 s exits the process. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.projects.jjzgja;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.projects.jjzgja.base.BaseActivity;
import com.projects.jjzgja.custom.CustomTabView;
import com.projects.jjzgja.event.MyEvent;
import com.projects.jjzgja.fragment.my.MyRubbishFragment;
import com.projects.jjzgja.fragment.news.NewsTopFragment;
import com.projects.jjzgja.fragment.rubbishsearch.RubbishSearchFragment;
import com.projects.jjzgja.fragment.sort.AssortFragment;
import com.projects.jjzgja.utils.CommonUtil;
import com.projects.jjzgja.utils.ImageLoadUtil;
import com.projects.jjzgja.utils.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements CustomTabView.OnTabSelectListener {

    private CustomTabView custom_tab_view;
    private List<Fragment> mFragments;
    //我的fragment对象
    private MyRubbishFragment my;

    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 makes the first
     * press always show the toast, since the current time minus 0 is far above 2000.
     */
    private long firstTime = 0;
    /**
     * Reassigned on every handled result. Before a crop it is the crop target; after a crop it is
     * the file parsed from the crop output Uri.
     */
    private File mCameraImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered here so onEvent can switch tabs; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        custom_tab_view = findViewById(R.id.custom_tab_view);
        // The tab listener is attached at the end of initTabView, and the fragment list is only
        // built afterwards. onTabSelected indexes mFragments, so it must not be reached before
        // initFragment has run.
        initTabView();
        initFragment();
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    private void initTabView() {
        // Tabs are added in the order home, assort, news, my, giving indices 0 to 3. These must
        // line up with the order of mFragments in initFragment. Each icon is 23 dp converted to
        // pixels.
        CustomTabView.Tab home = new CustomTabView.Tab().setmText("首页")
                .setmIconNormalResId(R.mipmap.home)
                .setmIconPressResId(R.mipmap.home_select)
                .setmNormalColor(getResources().getColor(R.color.mTabTv))
                .setmSelectColor(Color.BLACK)
                .setImageViewWidht(CommonUtil.dip2px(getApplicationContext(), 23))
                .setImageViewHeight(CommonUtil.dip2px(getApplicationContext(), 23));
        custom_tab_view.addTab(home);
        CustomTabView.Tab assort = new CustomTabView.Tab().setmText("分类")
                .setmIconNormalResId(R.mipmap.assort)
                .setmIconPressResId(R.mipmap.assrot_select)
                .setmNormalColor(getResources().getColor(R.color.mTabTv))
                .setmSelectColor(Color.BLACK)
                .setImageViewWidht(CommonUtil.dip2px(getApplicationContext(), 23))
                .setImageViewHeight(CommonUtil.dip2px(getApplicationContext(), 23));
        custom_tab_view.addTab(assort);
        CustomTabView.Tab news = new CustomTabView.Tab().setmText("资讯")
                .setmIconNormalResId(R.mipmap.dis)
                .setmIconPressResId(R.mipmap.dis_select)
                .setmNormalColor(getResources().getColor(R.color.mTabTv))
                .setmSelectColor(Color.BLACK)
                .setImageViewWidht(CommonUtil.dip2px(getApplicationContext(), 23))
                .setImageViewHeight(CommonUtil.dip2px(getApplicationContext(), 23));
        custom_tab_view.addTab(news);
        CustomTabView.Tab my = new CustomTabView.Tab().setmText("我的")
                .setmIconNormalResId(R.mipmap.my)
                .setmIconPressResId(R.mipmap.my_select)
                .setmNormalColor(getResources().getColor(R.color.mTabTv))
                .setmSelectColor(Color.BLACK)
                .setImageViewWidht(CommonUtil.dip2px(getApplicationContext(), 23))
                .setImageViewHeight(CommonUtil.dip2px(getApplicationContext(), 23));
        custom_tab_view.addTab(my);

        // The listener is attached only after index 0 is selected.
        custom_tab_view.setCurrentItem(0);

        custom_tab_view.setOnTabSelectListener(this);
    }

    private void initFragment() {
        RubbishSearchFragment rubbishSearchFragment = new RubbishSearchFragment();
        AssortFragment assortFragment = new AssortFragment();
        NewsTopFragment newsTopFragment = new NewsTopFragment();
        my = new MyRubbishFragment();

        mFragments = new ArrayList<>();
        mFragments.add(rubbishSearchFragment);
        mFragments.add(assortFragment);
        mFragments.add(newsTopFragment);
        mFragments.add(my);

        // Only page 0 is put in here; the other pages reach the container through replace in
        // onTabSelected or onEvent. Replace also takes out a page restored after a rotation, so
        // that page 0 shows alone under the selected first tab.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_container, mFragments.get(0))
                .commit();
    }


    @Override
    public void onTabSelected(int index, View view) {
        // The index is the tab position: 0 search, 1 assort, 2 news, 3 my. An index outside 0..3
        // would make get throw.
        Fragment fragment = mFragments.get(index);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is handled here; all other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms gives 10000 - 0 > 2000, so the toast shows, firstTime
            // becomes 10000 and returning true consumes the key. A press at 11500 gives 1500,
            // which is not above 2000, so System.exit(0) ends the process. A press at 13000
            // instead gives 3000 and shows the toast again.
            if (secondTime - firstTime > 2000) {//如果两次按键时间间隔大于2秒，则不退出
                ToastUtils.showShort(getApplication(), "再按一次退出应用");
                firstTime = secondTime;//更新firstTime
                return true;
            } else {//两次按键小于2秒时，退出应用
                System.exit(0);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album request reads the picked image from data, and 101 reads the file the my
        // fragment keeps in cameraFile. Each gets a new target file, which is passed to cutHead.
        if (requestCode == ImageLoadUtil.REQUEST_ALBUM) {//打开相册来取

            // An album result with no data, for example a cancelled pick, does nothing.
            if(data!=null){

                Uri sourceUri =  data.getData();
                mCameraImageFile = ImageLoadUtil.getImageLoadUtil().createImageFile();
                ImageLoadUtil.getImageLoadUtil().cutHead(this,sourceUri,mCameraImageFile);

            }

        } else if (requestCode == 101) {//调用照相机来取

            // cameraFile must be set on the my fragment before the camera is launched with request
            // 101. If it is missing or was never written, no crop starts.
            if (my.cameraFile != null && my.cameraFile.exists()){

                mCameraImageFile = ImageLoadUtil.getImageLoadUtil().createImageFile();
                ImageLoadUtil.getImageLoadUtil().cutHead(this,my.cameraFile,mCameraImageFile);



            }
        }else if (requestCode == UCrop.REQUEST_CROP){//裁剪完成

            // Only a RESULT_OK result updates the head image on the my fragment.
            if (resultCode == RESULT_OK) { //剪切完成的标记码

                // The cropped image's Uri is turned into a File whose path is handed to the my
                // fragment.
                final Uri resultUri = UCrop.getOutput(data); //剪切完成后的图片路径

                mCameraImageFile = ImageLoadUtil.getImageLoadUtil().uriParseFile(resultUri,this);

                //将图片显示到app

                if(my!=null){

                    my.updateUserHead(mCameraImageFile.getPath());
                }


            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the fragment transaction below
     * runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyEvent event) {
        // Index 3 is the "my" tab. setCurrentItem moves the tab highlight, and the replace below
        // swaps the page itself.
        custom_tab_view.setCurrentItem(3);//设置选中我的
        Fragment fragment = mFragments.get(3);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, fragment)
                    .commit();
        }

    }


}
