/*
 * Shows one garbage category passed in through the launching Intent and offers a search box.
 * initData fills the image, name and explanation from that object, and splits its requirement text
 * into a numbered list. It also asks the server for the category's keywords by category id and
 * shows them as tappable chips that copy their text into the search box. The Enter key and the
 * search button both open SearchResultActivity with the query in the "content" extra.
 */
package com.projects.jjzgja.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.projects.jjzgja.R;
import com.projects.jjzgja.api.APPApi;
import com.projects.jjzgja.base.BaseActivity;
import com.projects.jjzgja.bean.CategoryList;
import com.projects.jjzgja.bean.DataStringBean;
import com.projects.jjzgja.bean.RubbishAssort;
import com.projects.jjzgja.custom.ZFlowLayout;
import com.projects.jjzgja.fragment.rubbishsearch.SearchResultActivity;
import com.projects.jjzgja.net.ApiSubscriber;
import com.projects.jjzgja.net.NetError;
import com.projects.jjzgja.net.XApi;
import com.projects.jjzgja.utils.CommonUtil;
import com.projects.jjzgja.utils.ImageLoadUtil;
import com.projects.jjzgja.utils.JSONParser;
import com.projects.jjzgja.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 垃圾分类详情
 */
public class CategoryDetailActivity extends BaseActivity implements View.OnClickListener {

    // 返回、搜索
    private LinearLayout serch_back;
    private AutoCompleteTextView autoSearch;
    private TextView search;

    // 关键字流式布局
    private ZFlowLayout keywordFl;
    /**
     * Holds the keyword list from the most recent server reply, as parsed in onNext.
     */
    private List<CategoryList> categoryLists;

    // 分类参数
    private RubbishAssort rubbishAssort;

    // 控件
    private TextView middleText;
    private ImageView ib_image_left;
    private FrameLayout left_layout;
    private ImageView category_image;
    private TextView category_name;
    private TextView explain;
    private LinearLayout rb_require;

    private ImageView clearIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catetory_datail);

        // The bundle and key names must match exactly, spelling included, what the caller puts in
        // the Intent. rubbishAssort is read before initView and initData because initData uses it
        // at once.
        Bundle bundle = getIntent().getBundleExtra("CategoryDeatil");
        rubbishAssort = (RubbishAssort) bundle.getSerializable("Category_Deatil");

        initView();
        initData();
    }

    @Override
    public void initView() {
        serch_back = findViewById(R.id.serch_back);
        autoSearch = findViewById(R.id.content);
        search = findViewById(R.id.search);

        keywordFl = findViewById(R.id.category_fl);

        category_image = findViewById(R.id.category_image);
        category_name = findViewById(R.id.category_name);
        explain = findViewById(R.id.explain);
        rb_require = findViewById(R.id.rb_require);

        autoSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only on ACTION_UP opens one search per key press instead of one for
                // down and one for up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before leaving for the results screen.
                    imm.hideSoftInputFromWindow(CategoryDetailActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String key = autoSearch.getText().toString();
                    // A blank query is skipped without a message, unlike the search button, which
                    // shows a toast. This path also passes the text untrimmed.
                    if (!CommonUtil.isBlank(key)) {
                        Intent intent = new Intent(CategoryDetailActivity.this, SearchResultActivity.class);
                        intent.putExtra("content", key);
                        startActivity(intent);
                    }
                }
                // Returning false leaves the key event unconsumed, so the view's default handling
                // still runs.
                return false;
            }
        });

        serch_back.setOnClickListener(this);
        search.setOnClickListener(this);
        autoSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // 关键词
        Map<String, Object> map = new HashMap<>();
        // The request carries only the category id, taken from the object passed in.
        map.put("category_id", rubbishAssort.getId());
        // The chain applies the shared XApi transformers and then bindToLifecycle from the base
        // class, so the subscription is tied to this activity's lifecycle.
        APPApi.getHttpService().categoryList(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<DataStringBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the loading dialog is only dismissed; no message is shown and
                        // the keyword area stays empty.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(DataStringBean dataBean) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // The reply's data field is a JSON string parsed into a list. The
                        // anonymous TypeToken carries the generic element type, which a plain
                        // class literal would lose to erasure.
                        categoryLists = JSONParser.fromJson(dataBean.data, new TypeToken<List<CategoryList>>() {
                        }.getType());
                        // An empty or null result skips initKeyword and leaves the flow layout as
                        // it was.
                        if (categoryLists != null && categoryLists.size() > 0) {
                            initKeyword(categoryLists);
                        }
                    }
                });

        // 详情内容
        ImageLoadUtil.getImageLoadUtil().loadImage(this, APPApi.getBaseUrl() + rubbishAssort.getImage_url(), category_image,R.color.apptheme);
        category_name.setText(rubbishAssort.getName());
        explain.setText(rubbishAssort.getExplain());

        // The text is split on the Chinese full stop. Java's split drops trailing empty strings,
        // so "A。B。" becomes ["A","B"], but "A。。B" keeps an empty middle item that still gets its
        // own number.
        String[] splits = rubbishAssort.getRequire().split("。");
        for (int i = 0; i < splits.length; i++) {
            TextView textView = new TextView(this);
            // The int addition runs before the string concatenation, so i = 0 with "A" gives
            // "1、A", not "01、A".
            textView.setText(i + 1 + "、" + splits[i]);
            rb_require.addView(textView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.serch_back: {
                finish();
            }
            break;
            case R.id.search: {
                // The check is made on the trimmed text, and the trimmed text is also what is
                // sent. Empty input shows a toast instead.
                if (!autoSearch.getText().toString().trim().equals("")) {
                    Intent intent = new Intent(this, SearchResultActivity.class);
                    intent.putExtra("content", autoSearch.getText().toString().trim());
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(this, "请输入搜索内容");
                }
            }
            break;
        }
    }

    /**
     * 关键词
     */
    private void initKeyword(List<CategoryList> keyword) {
        // A single params object is shared by every chip, with a 10-pixel margin on each side in
        // raw pixels, not dp.
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        mlp.setMargins(10, 10, 10, 10);

        // The old chips are removed first so a repeated call does not duplicate them. A null list
        // therefore leaves the layout empty.
        keywordFl.removeAllViews();
        if (keyword == null) {
            return;
        }
        for (int i = 0; i < keyword.size(); i++) {
            // The loop index is copied into a local that never changes so the anonymous listener
            // can capture it.
            int index = i;
            // The row is inflated with no parent, and its layout params come from the addView call
            // below.
            View view = getLayoutInflater().inflate(R.layout.adapter_search_keyword, null);
            final TextView keywordTv = view.findViewById(R.id.tv_content);
            keywordTv.setText(keyword.get(i).getCommon_name());
            keywordTv.setBackgroundResource(R.drawable.whitebg_strokegrey_radius3);
            keywordFl.addView(view, mlp);
            keywordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap only fills the search box with the keyword. The user still has to
                    // press Enter or the search button to run the search.
                    autoSearch.setText(keyword.get(index).getCommon_name());
                }
            });
        }
    }
}
