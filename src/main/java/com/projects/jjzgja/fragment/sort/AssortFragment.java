/*
 * Shows a two-level category screen: a vertical list of categories and a three-column grid of the
 * items in the selected one. initData fetches the categories once, installs an AssortFirstAdapter
 * whose clicks call loadCategoryList, and loads the first category by default. Each
 * loadCategoryList call writes its id into currentCategoryId, and a reply is dropped if that id
 * has changed since, so only the latest selection reaches showAdapter. Both requests use the same
 * chain: the business-code check, io-to-main threading, then lifecycle binding.
 */
package com.projects.jjzgja.fragment.sort;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.projects.jjzgja.R;
import com.projects.jjzgja.api.APPApi;
import com.projects.jjzgja.base.BaseFragment;
import com.projects.jjzgja.bean.CategoryList;
import com.projects.jjzgja.bean.DataStringBean;
import com.projects.jjzgja.bean.RubbishAssort;
import com.projects.jjzgja.fragment.sort.adapter.AssortFirstAdapter;
import com.projects.jjzgja.fragment.sort.adapter.AssortShowAdapter;
import com.projects.jjzgja.net.ApiSubscriber;
import com.projects.jjzgja.net.NetError;
import com.projects.jjzgja.net.XApi;
import com.projects.jjzgja.utils.JSONParser;
import com.projects.jjzgja.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

//分类
public class AssortFragment extends BaseFragment {

    private View view;
    private TextView middleText;
    private RecyclerView assortFirstRv;
    private RecyclerView assortShowRv;
    /**
     * Null until the category request succeeds. The click listener uses it to map a tapped
     * position to a category.
     */
    private List<RubbishAssort> rubbishAssorts;
    private AssortShowAdapter showAdapter;
    /**
     * 当前选中分类的 id；只显示与它对应的请求结果，先发出的慢请求不会覆盖后选的分类。
     */
    private String currentCategoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_assort, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        middleText = view.findViewById(R.id.tv_text_middle);
        middleText.setText("分类");
        middleText.setVisibility(View.VISIBLE);

        assortFirstRv = view.findViewById(R.id.assort_first_rv);
        assortFirstRv.setLayoutManager(new LinearLayoutManager(getContext()));

        assortShowRv = view.findViewById(R.id.assort_show_rv);
        assortShowRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Starts with an empty list so the grid is valid before any data arrives. Later results
        // replace the list through refreshData.
        showAdapter = new AssortShowAdapter(getContext(), new ArrayList<CategoryList>());
        assortShowRv.setAdapter(showAdapter);
    }

    @Override
    public void initData() {
        // The code check comes before the scheduler, so a non-200 reply becomes an error that
        // ApiSubscriber delivers as onFail on the main thread.
        APPApi.getHttpService().category(new HashMap<String, Object>())
                .compose(XApi.<DataStringBean>getApiTransformer())
                .compose(XApi.<DataStringBean>getScheduler())
                .compose(this.<DataStringBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DataStringBean>() {
                    @Override
                    public void onNext(DataStringBean stringBean) {
                        // stringBean.data is a JSON string, parsed a second time here into the
                        // category list.
                        rubbishAssorts = JSONParser.fromJson(stringBean.data, new TypeToken<List<RubbishAssort>>() {
                        }.getType());
                        // An empty or unparsable reply leaves the category list without an adapter
                        // and loads no items.
                        if (rubbishAssorts == null || rubbishAssorts.isEmpty()) {
                            return;
                        }
                        AssortFirstAdapter firstAdapter = new AssortFirstAdapter(getContext(), rubbishAssorts);
                        // 必须在 setAdapter 之前设置，AssortFirstAdapter 点击时直接调用监听
                        firstAdapter.setOnItemClickListener(new AssortFirstAdapter.onItemClickListener() {
                            @Override
                            public void onClick(View v, int position) {
                                // position indexes rubbishAssorts, the same list the adapter was
                                // built from.
                                loadCategoryList(rubbishAssorts.get(position));
                            }
                        });
                        assortFirstRv.setAdapter(firstAdapter);
                        // 默认显示第一个分类的物品
                        loadCategoryList(rubbishAssorts.get(0));
                    }

                    @Override
                    protected void onFail(NetError error) {
                        showFailToast();
                    }
                });
    }

    // 加载某个分类下的物品
    private void loadCategoryList(RubbishAssort assort) {
        // This final local is captured by the callback and compared with the field when the reply
        // arrives. Example: tap A, then B; A's slow reply finds currentCategoryId equal to B and
        // is discarded.
        final String categoryId = assort.getId();
        currentCategoryId = categoryId;
        HashMap<String, Object> map = new HashMap<>();
        map.put("category_id", categoryId);
        APPApi.getHttpService().categoryList(map)
                .compose(XApi.<DataStringBean>getApiTransformer())
                .compose(XApi.<DataStringBean>getScheduler())
                .compose(this.<DataStringBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DataStringBean>() {
                    @Override
                    public void onNext(DataStringBean stringBean) {
                        // Objects.equals also gives the right answer when either id is null.
                        if (!Objects.equals(categoryId, currentCategoryId)) {
                            return;
                        }
                        List<CategoryList> categoryLists = JSONParser.fromJson(stringBean.data, new TypeToken<List<CategoryList>>() {
                        }.getType());
                        // An unparsable list shows an empty grid instead of leaving the previous
                        // category's items in place.
                        showAdapter.refreshData(categoryLists != null ? categoryLists : new ArrayList<CategoryList>());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Unlike onNext, this path does not compare categoryId with
                        // currentCategoryId, so a failed earlier request still shows the toast.
                        showFailToast();
                    }
                });
    }

    private void showFailToast() {
        if (getContext() != null) {
            ToastUtils.showShort(getContext(), "加载失败，请稍后重试");
        }
    }
}
