/*
 * Builds a helper screen with several parts: a title bar with a city label, a search box that
 * opens the search screen, a three-button menu, a fixed grid of popular search words, and a
 * vertical list of rubbish categories fetched from the server. onCreateView inflates the layout,
 * initView binds the views and click handlers, and initData registers with EventBus and then fills
 * the menu, the grid and the list. A CityEntity posted on EventBus replaces the city label text.
 * The registration made in initData is undone in onDestroyView.
 */
package com.projects.jjzgja.fragment.rubbishsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.projects.jjzgja.R;
import com.projects.jjzgja.activity.AssortKnowledgeActivity;
import com.projects.jjzgja.activity.RubbishCategoryActivity;
import com.projects.jjzgja.activity.SearchActivity;
import com.projects.jjzgja.adapter.CategoryAdapter;
import com.projects.jjzgja.adapter.RecyclerViewAdapter;
import com.projects.jjzgja.api.APPApi;
import com.projects.jjzgja.base.BaseFragment;
import com.projects.jjzgja.bean.DataStringBean;
import com.projects.jjzgja.bean.MenuBean;
import com.projects.jjzgja.bean.RubbishAssort;
import com.projects.jjzgja.callback.OnRecyclerItemClickListener;
import com.projects.jjzgja.citypicker.CityPickerActivity;
import com.projects.jjzgja.citypicker.model.CityEntity;
import com.projects.jjzgja.event.MyEvent;
import com.projects.jjzgja.net.ApiSubscriber;
import com.projects.jjzgja.net.NetError;
import com.projects.jjzgja.net.XApi;
import com.projects.jjzgja.utils.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RubbishSearchFragment extends BaseFragment {

    private View view;
    private FrameLayout left_layout;
    private TextView tv_text_left;
    private TextView middleText;
    private RecyclerView recyclerView;
    private RecyclerView recomend;
    private WrapHeightGridView gridView;
    private RecyclerViewAdapter adapter;
    private List<RubbishAssort> rubbishAssorts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_rubbish_search, null);
        // initView must run before initData, because initData and its loaders use recyclerView,
        // gridView and recomend, which initView looks up.
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        left_layout = view.findViewById(R.id.left_fr_layout);
        tv_text_left = view.findViewById(R.id.tv_text_left);
        recomend = view.findViewById(R.id.recomend);
        middleText = view.findViewById(R.id.tv_text_middle);
        middleText.setText("便民小助手");
        middleText.setVisibility(View.VISIBLE);
        recyclerView = view.findViewById(R.id.recyclerView);
        gridView = view.findViewById(R.id.gridview);

        TextView et_search = view.findViewById(R.id.et_search);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击搜索框直接进入搜索栏
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

        left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击进入城市选择栏

                showLoadingDialog(getContext(), "加载中");
                // The city picker opens from a background thread after a one-second pause while
                // the loading dialog shows. That same thread then dismisses mDialog.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            // Read once: a fragment that left its activity during the wait (a
                            // rotation, say) has none, and then no picker opens.
                            Activity activity = getActivity();
                            if (activity != null) {
                                Intent intent = new Intent(activity, CityPickerActivity.class);
                                activity.startActivity(intent);
                            }
                            mDialog.dismiss();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }

    @Override
    public void initData() {
        // The fragment is registered here, with each new view, and unregistered in onDestroyView. It
        // must be registered before a CityEntity is posted, or the city label keeps its old text.
        EventBus.getDefault().register(this);
        loadMenuData();
        //创建List<String> mHotSearch集合
        List<String> mHotSearch = new ArrayList<>();
        // There are eleven fixed words, and their order here is their order in the grid, so a
        // clicked position maps straight to this array.
        String[] array = new String[]{"锂电池",  "小龙虾头",  "尿不湿", "西瓜皮","玻璃杯","湿纸巾","烟头","鸡蛋壳","花甲壳","饼干","手机电池"};
        for (int i = 0; i < array.length; i++) {
            mHotSearch.add(array[i]);
        }
        // The adapter is declared final so the click listener below can read the tapped word from
        // it.
        final HotSearchGridAdapter hotSearchGridAdapter = new HotSearchGridAdapter(getActivity(), mHotSearch);
        gridView.setAdapter(hotSearchGridAdapter);
        //热门搜索 Item 点击
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap opens the result screen with the word under the key "content". For
                // example, position 2 passes 尿不湿.
                Intent intent = new Intent(getContext(), SearchResultActivity.class);
                intent.putExtra("content", hotSearchGridAdapter.getItem(position));
                startActivity(intent);
            }
        });
        // The category request starts last, once the menu and grid are built. Its response later
        // fills recomend.
        loadRecomentData();
    }

    //城市选择返回结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CityEntity city) {
        // ThreadMode.MAIN delivers this on the main thread, so the label can be set here whatever
        // thread posted the event.
        tv_text_left.setText(city.getCity().getName());
    }

    // 初始化菜单3个按钮
    private void loadMenuData() {
        // The order of the entries fixes the click positions handled below: 0 is the category
        // screen, 1 is the knowledge screen and 2 is "my".
        List<MenuBean> info = new ArrayList<>();
        info.add(new MenuBean("垃圾类别", "机舱上网 游戏娱乐", R.mipmap.category));
        info.add(new MenuBean("分类知识", "机场休息室", R.mipmap.knowledge));
        info.add(new MenuBean("我的", "更多信息", R.mipmap.home_my));
        // Three columns put all three menu buttons in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new RecyclerViewAdapter(getContext(), info);
        recyclerView.setAdapter(adapter);

        //设置recyclerView子项的点击事件
        adapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {

                // Positions 0 and 1 each open a screen. Position 2 posts a MyEvent for whatever
                // subscriber is registered. Any other position does nothing.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getContext(), RubbishCategoryActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(getContext(), AssortKnowledgeActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        EventBus.getDefault().post(new MyEvent());
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    // 请求接口，回去垃圾分类数据
    private void loadRecomentData() {
        // The category request is sent with an empty parameter map. Before subscribing, it passes
        // through the API and scheduler transformers and is tied to the fragment with
        // bindToLifecycle.
        HashMap<String, Object> map = new HashMap<>();
        //获取api
        APPApi.getHttpService().category(map)
                .compose(XApi.<DataStringBean>getApiTransformer())
                .compose(XApi.<DataStringBean>getScheduler())
                .compose(this.<DataStringBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DataStringBean>() {
                    @Override
                    public void onNext(DataStringBean stringBean) {
                        // mDialog is dismissed only if it exists and is showing, since the
                        // response can arrive when no loading dialog was ever opened.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        //把字符串解析成对象
                        rubbishAssorts = JSONParser.fromJson(stringBean.data, new TypeToken<List<RubbishAssort>>() {
                        }.getType());
                        // The response carries its data as a JSON string, which is parsed into a
                        // list of RubbishAssort. If parsing gives null, recomend gets no adapter
                        // and stays empty.
                        if (rubbishAssorts != null) {
                            LinearLayoutManager manager = new LinearLayoutManager(getContext());
                            recomend.setLayoutManager(manager);
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            recomend.setAdapter(new CategoryAdapter(getContext(), rubbishAssorts));
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure only the dialog is closed. The category list keeps whatever
                        // it showed before, and no message appears.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                });
    }
}
