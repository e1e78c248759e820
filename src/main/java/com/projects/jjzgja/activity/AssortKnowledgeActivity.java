/*
 * Shows a fixed screen of reading text about garbage classification. onCreate sets the layout,
 * initView binds the title bar and two text views, and initData then fills those text views with
 * hard-coded text, so the two must run in that order. Tapping the back area closes the activity.
 */
package com.projects.jjzgja.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.projects.jjzgja.R;
import com.projects.jjzgja.base.BaseActivity;

/**
 * 垃圾分类知识
 */
public class AssortKnowledgeActivity extends BaseActivity implements View.OnClickListener {

    // 返回、标题
    private TextView middleText;
    private ImageView ib_image_left;
    private FrameLayout left_layout;
    // 描述、原则
    private TextView trading_process_tv1, trading_process_tv2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views in the
        // content that is already set.
        setContentView(R.layout.activity_rubbish_category);
        initView();
        // initData writes into the text views that initView binds, so swapping these two calls
        // would call setText on null fields.
        initData();
    }

    @Override
    public void initView() {
        middleText = findViewById(R.id.tv_text_middle);
        // The title text and its white color are set in code here rather than in the layout.
        middleText.setText("垃圾分类知识");
        middleText.setTextColor(getResources().getColor(R.color.white));
        middleText.setVisibility(View.VISIBLE);

        ib_image_left = findViewById(R.id.ib_image_left);
        ib_image_left.setVisibility(View.VISIBLE);

        left_layout = findViewById(R.id.left_layout);
        // The listener sits on the surrounding FrameLayout rather than the arrow image, so a tap
        // anywhere in that area counts as back.
        left_layout.setOnClickListener(this);

        trading_process_tv1 = findViewById(R.id.trading_process_tv1);
        trading_process_tv2 = findViewById(R.id.trading_process_tv2);
    }

    @Override
    public void initData() {
        // The text keeps its line breaks and leading spaces, which are the only formatting it
        // gets, since the TextView shows the string as is.
        trading_process_tv1.setText("垃圾分类\n" +
                "    垃圾分类（英文名为：Garbage classification），一般是指按一定规定或标准将垃圾分类储存、投放和搬运，从而转变成公共资源的一系列活动的总称。分类的目的是提高垃圾的资源价值和经济价值，力争物尽其用，减少垃圾处理量和处理设备的使用，降低处理成本，减少土地资源的消耗，具有社会、经济、生态等几方面的效益。\n" +
                "    \n" +
                "    垃圾在分类储存阶段属于公众的私有品，垃圾经公众分类投放后成为公众所在小区或社区的区域性公共资源，垃圾分类搬运到垃圾集中点或转运站后成为没有排除性的公共资源。从国内外各城市对生活垃圾分类的方法来看，大多都是根据垃圾的成分、产生量，结合本地垃圾的资源利用和处理方式等来进行分类的。\n" +
                "    \n" +
                "    产生原因\n" +
                "        每个人每天都会扔出许多垃圾，在一些垃圾管理较好的地区，大部分垃圾会得到卫生填埋、焚烧、堆肥等无害化处理，而更多地方的垃圾则常常被简易堆放或填埋，导致臭气蔓延，并且污染土壤和地下水体。\n" +
                "        垃圾无害化处理的费用是非常高的，根据处理方式的不同，处理一吨垃圾的费用约为一百元至几百元不等。人们大量地消耗资源，大规模生产，大量地消费，又大量地生产着垃圾。后果将不堪设想。\n" +
                "        从国外各城市对生活垃圾分类的方法来看，大致都是根据垃圾的成分构成、产生量，结合本地垃圾的资源利用和处理方式来进行分类。如德国一般分为纸、玻璃、金属和塑料等；澳大利亚一般分为可堆肥垃圾，可回收垃圾，不可回收垃圾；日本一般分为塑料瓶类，可回收塑料、其他塑料、资源垃圾、大型垃圾、可燃垃圾、不可燃垃圾和有害垃圾等等。\n" +
                "");
        // The four numbered principles are plain text inside one string, so adding or reordering
        // one means editing the numbers by hand.
        trading_process_tv2.setText("分类原则：\n" +
                "    1．分而用之\n" +
                "        分类的目的就是为了将废弃物分流处理，利用现有生产制造能力，回收利用回收品，包括物质利用和能量利用，填埋处置暂时无法利用的无用垃圾。\n" +
                "    2．因地制宜\n" +
                "        各地、各区、各社（区）、各小区地理、经济发展水平、企业回收利用废弃物的能力、居民来源、生活习惯、经济与心理承担能力等各不相同。\n" +
                "    3．自觉自治\n" +
                "        社区和居民，包括企事业单位，逐步养成“减量、循环、自觉、自治”的行为规范，创新垃圾分类处理模式，成为垃圾减量、分类、回收和利用的主力军。\n" +
                "    4．减排补贴 超排惩罚\n" +
                "        制定单位和居民垃圾排放量标准，低于这一排放量标准的给予补贴；超过这一排放量标准的则予以惩罚。减排越多补贴越多，超排越多惩罚越重，以此提高单位和居民实行源头减量和排放控制的积极性。\n" +
                "");
    }

    @Override
    public void onClick(View v) {
        // Only left_layout is registered with this listener, so every other id falls through and
        // is ignored.
        switch (v.getId()) {
            case R.id.left_layout: {
                finish();
            }
            break;
        }
    }
}
