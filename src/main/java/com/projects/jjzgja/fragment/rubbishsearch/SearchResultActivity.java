/*
 * Looks up one item by the search text passed in the launching Intent and shows its rubbish
 * category with numbered disposal steps. onCreate reads the "content" extra, binds the views in
 * initView, then initData posts the query; the response callback fills the views bound earlier.
 * The category of the first result picks one of four guidance lists parsed from a JSON string held
 * in the code, and each list's "require" text is split on the Chinese full stop into numbered
 * lines. A failed request, a JSON error or a reason other than success ends in a short toast.
 */
package com.projects.jjzgja.fragment.rubbishsearch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.projects.jjzgja.R;
import com.projects.jjzgja.api.APPApi;
import com.projects.jjzgja.base.BaseActivity;
import com.projects.jjzgja.bean.RubbishAssort;
import com.projects.jjzgja.bean.RubbishResult;
import com.projects.jjzgja.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result panel is shown only after a successful response with at least one result; the close
 * button and the back key both just finish the activity.
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView rubbish_name, category, item_rb_require;
    private RelativeLayout search_rusult;
    private TextView rb_require_tv1, rb_require_tv2, rb_require_tv3, rb_require_tv4;
    /**
     * Starts empty but is overwritten in onCreate, so it becomes null if the Intent carries no
     * "content" extra.
     */
    private String content = "";
    private Button rubbish_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        Intent intent = getIntent();
        content = intent.getStringExtra("content");

        // initView must run before initData, because the response callback writes into the fields
        // that initView assigns.
        initView();
        initData();

    }

    @Override
    public void initData() {
        // Sends key, q and type as form parameters to the search URL; the answer arrives later in
        // the callback, so the layout shows its defaults until then.
        OkHttpUtils
                .post()
                .url(APPApi.getRubbishSearchUrl())
                .addParams("key", "YOUR_JUHE_API_KEY")
                .addParams("q", content)
                .addParams("type", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("------------------", "onResponseero: " + e.getMessage());
                        // Network or HTTP failures surface only as a toast of the exception
                        // message; the panel keeps its current visibility.
                        ToastUtils.showShort(getApplicationContext(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("------------------", "onResponse: " + response);
                        try {
                            // A malformed body throws JSONException here, which the catch at the
                            // end turns into a toast.
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns an empty string rather than null for a missing
                            // key, so an absent reason falls through to the else branch.
                            String reason = jsonObject.optString("reason");
                            if (reason != null && reason.equals("success")) {
                                //数据加载正确
                                JSONArray result = jsonObject.optJSONArray("result");
                                // A success reply with a missing or empty result array changes
                                // nothing on screen and shows no toast.
                                if (result != null && result.length() > 0) {
                                    //初始化
                                    search_rusult.setVisibility(View.VISIBLE);
                                    // Only the first match is displayed; any further entries are
                                    // ignored.
                                    JSONObject firstResult = (JSONObject) result.get(0);
                                    String itemName = firstResult.optString("itemName");
                                    String itemCategory = firstResult.optString("itemCategory");
                                    rubbish_name.setText(itemName);
                                    category.setText("属于" + itemCategory);
                                    item_rb_require.setText(itemCategory + "投放指导");
                                    // Four category entries in fixed order (ids 1 to 4); the index
                                    // chosen below for each category relies on this order.
                                    String strJson = "{\n" +
                                            "    \"reason\":\"success\",\n" +
                                            "    \"result\":[\n" +
                                            "        {\n" +
                                            "            \"id\":\"1\",\n" +
                                            "            \"name\":\"可回收物\",\n" +
                                            "            \"explain\":\"废纸张、废塑料、废玻璃制品、废金属、废织物等适宜回收、可循环利用的生活废弃物\",\n" +
                                            "            \"require\":\"清洁干燥，避免污染，轻投轻放。废纸尽量平整，立体包装物请清空内容物，清洁后压扁投放。有尖锐边角的，应包裹后投放\",\n" +
                                            "            \"common\":\"报纸、纸箱、书本、纸袋、塑料瓶、玩具、油桶、乳液罐、食品保鲜盒、衣架、酒瓶、玻璃杯、易拉罐、锅、螺丝刀、皮鞋、衣物、包、毛绒玩具、电路板、砧板、插座\"\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"id\":\"2\",\n" +
                                            "            \"name\":\"有害垃圾\",\n" +
                                            "            \"explain\":\"对人体健康或自然环境造成直接或潜在的危害废弃物。\",\n" +
                                            "            \"require\":\"充电电池、纽扣电池、蓄电池投放时应注意轻放。油漆桶、杀虫剂如有残留请密闭后投放。荧光灯、节能灯易破损连带包装或包裹后投放。废药品及其包装一并投放\",\n" +
                                            "            \"common\":\"电池类、荧光灯管类、过期药物、药品包装、过期指甲油、指甲水、染发剂壳、废油漆桶、水银体温计/血压计、消毒剂、老鼠药、杀虫喷雾、X光片、相片底片\"\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"id\":\"3\",\n" +
                                            "            \"name\":\"湿垃圾\",\n" +
                                            "            \"explain\":\"部分地区又称”厨余垃圾”，日常生活垃圾产生的容易腐烂的生物质废物。\",\n" +
                                            "            \"require\":\"餐厨垃圾应沥干水分后再投放，有包装物的应取出后分类投放。大块骨头和椰子壳，榴莲壳等不易生化降解，作为干垃圾进行投放。纯液体（如牛奶等），可直接倒入下水口\",\n" +
                                            "            \"common\":\"剩饭剩菜、面包、鸡肉、干果仁、蔬菜、花卉、蛋糕饼干、动物内脏、苹果核、鸡蛋及蛋壳、大米及豆类、中药药渣、宠物饲料\"\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"id\":\"4\",\n" +
                                            "            \"name\":\"干垃圾\",\n" +
                                            "            \"explain\":\"部分地区又称”其他垃圾”，除有害垃圾、可回收物、湿垃圾以外的生活废弃物。\",\n" +
                                            "            \"require\":\"尽量沥干水分。难以辨别的生活垃圾应投入干垃圾容器内\",\n" +
                                            "            \"common\":\"餐巾纸、纸巾、纸尿裤、烟蒂、陶瓷花盆、胶带、橡皮泥、创可贴、笔、灰土、眼镜、头发、内衣裤、防碎气泡膜、旧毛巾、污损纸张、塑料袋\"\n" +
                                            "        }\n" +
                                            "    ],\n" +
                                            "    \"error_code\":0\n" +
                                            "}";
                                    Gson rubbishResultGson = new Gson();
                                    // Gson maps the fixed string into RubbishResult, whose result
                                    // list holds one RubbishAssort per entry.
                                    RubbishResult rubbishResult = rubbishResultGson.fromJson(strJson, RubbishResult.class);
                                    if (result != null && rubbishResult.getResult() != null && rubbishResult.getResult().size() > 0) {
                                        List<RubbishAssort> results = rubbishResult.getResult();
                                        //获取分类投放
                                        List<String[]> requires = new ArrayList<>();
                                        for (int i = 0; i < results.size(); i++) {
                                            // Splitting on the full stop drops trailing empty
                                            // strings, so "A。B。C" gives three parts; the four
                                            // entries yield 3, 4, 3 and 2 parts, matching the
                                            // number of TextViews each branch fills.
                                            String[] require = results.get(i).getRequire().split("。");
                                            requires.add(require);
                                        }

                                        // Categories are compared against the server's
                                        // itemCategory text and mapped to a list by position, not
                                        // by the entry's name field; a label that matches none of
                                        // the four leaves the guidance lines unchanged.
                                        if (itemCategory.equals("可回收垃圾")) {
                                            String[] require = requires.get(0);
                                            rb_require_tv1.setText("1、" + require[0]);
                                            rb_require_tv2.setText("2、" + require[1]);
                                            rb_require_tv3.setText("3、" + require[2]);
                                            // The third line is made visible explicitly because
                                            // the two-step branch below can hide it.
                                            rb_require_tv3.setVisibility(View.VISIBLE);
                                        }

                                        // Only this category has four steps, so only here is the
                                        // fourth line filled and shown.
                                        if (itemCategory.equals("有害垃圾")) {
                                            String[] require = requires.get(1);
                                            rb_require_tv1.setText("1、" + require[0]);
                                            rb_require_tv2.setText("2、" + require[1]);
                                            rb_require_tv3.setText("3、" + require[2]);
                                            rb_require_tv4.setText("4、" + require[3]);
                                            rb_require_tv3.setVisibility(View.VISIBLE);
                                            rb_require_tv4.setVisibility(View.VISIBLE);
                                        }
                                        if (itemCategory.equals("湿垃圾")) {
                                            String[] require = requires.get(2);
                                            rb_require_tv1.setText("1、" + require[0]);
                                            rb_require_tv2.setText("2、" + require[1]);
                                            rb_require_tv3.setText("3、" + require[2]);
                                            rb_require_tv3.setVisibility(View.VISIBLE);
                                        }

                                        if (itemCategory.equals("干垃圾")) {
                                            String[] require = requires.get(3);
                                            rb_require_tv1.setText("1、" + require[0]);
                                            rb_require_tv2.setText("2、" + require[1]);
                                            // This category has just two steps, so the third line
                                            // is hidden.
                                            rb_require_tv3.setVisibility(View.GONE);
                                        }
                                    }

                                }

                            } else {
                                // Any reason other than success hides the panel and reports that
                                // nothing was found.
                                search_rusult.setVisibility(View.GONE);
                                ToastUtils.showShort(SearchResultActivity.this, "暂无查询结果");
                            }
                        } catch (JSONException e) {
                            // Also catches a JSONException thrown by result.get(0), not just by
                            // the initial parse.
                            e.printStackTrace();
                            ToastUtils.showShort(getApplicationContext(), e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void initView() {
        rubbish_name = findViewById(R.id.rubbish_name);
        category = findViewById(R.id.category);
        item_rb_require = findViewById(R.id.item_rb_require);
        search_rusult = findViewById(R.id.search_rusult);
        rb_require_tv1 = findViewById(R.id.rb_require_tv1);
        rb_require_tv2 = findViewById(R.id.rb_require_tv2);
        rb_require_tv3 = findViewById(R.id.rb_require_tv3);
        rb_require_tv4 = findViewById(R.id.rb_require_tv4);
        rubbish_close = findViewById(R.id.rubbish_close);
        // Only the close button is given this activity as its click listener here.
        rubbish_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The search case does nothing; serch_back and rubbish_close both close the screen.
        switch (v.getId()) {
            case R.id.search:
                break;

            case R.id.serch_back:
                finish();
                break;

            case R.id.rubbish_close:
                finish();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back simply finishes, the same as the close button.
        finish();
    }
}
