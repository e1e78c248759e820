/*
 * Lets the user type or pick a search term and opens SearchResultActivity with it under the extra
 * "content". A term comes from typed text submitted by Enter or the search button, from tags for
 * previously saved terms, or from tags for a fixed list of suggested terms. Each path saves the
 * term through SPUtils before starting the result screen, and initHistory reads the saved list
 * back into historyFl. The clear button empties that storage and rebuilds the history tags, and
 * the back area finishes the activity.
 */
package com.projects.jjzgja.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.projects.jjzgja.R;
import com.projects.jjzgja.base.BaseActivity;
import com.projects.jjzgja.bean.search.HotSearch;
import com.projects.jjzgja.custom.ZFlowLayout;
import com.projects.jjzgja.fragment.rubbishsearch.SearchResultActivity;
import com.projects.jjzgja.utils.CommonUtil;
import com.projects.jjzgja.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private ZFlowLayout historyFl;
    private ZFlowLayout keywordFl;
    private AutoCompleteTextView autoSearch;
    private ImageView clearIv;
    private TextView search;
    private LinearLayout tag_search;
    private LinearLayout serch_back;
    private static final String TAG = "CustomTagActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initData();
    }

    @Override
    public void initData() {
        // The suggested terms are a fixed array, wrapped one by one into HotSearch beans so that
        // initKeyword can read each one through getName.
        String keyword [] = {"锂电池", "小龙虾头", "尿不湿", "西瓜皮","玻璃杯","湿纸巾","烟头","鸡蛋壳","花甲壳","饼干","手机电池"};
        List<HotSearch> keywordList = new ArrayList<>();
        for(int i=0;i<keyword.length;i++){
            HotSearch bean = new HotSearch();
            bean.setName(keyword[i]);
            keywordList.add(bean);
        }
        initKeyword(keywordList);
    }

    @Override
    public void initView() {
        serch_back = findViewById(R.id.serch_back);
        tag_search = findViewById(R.id.tag_search);

        autoSearch = findViewById(R.id.content);
        search = findViewById(R.id.search);
        historyFl = findViewById(R.id.history_fl);
        keywordFl = findViewById(R.id.keyword_fl);
        clearIv = findViewById(R.id.clear_iv);

        autoSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey is called for both key down and key up, so acting only on ACTION_UP runs
                // the search once per Enter press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the result screen starts, using the window
                    // token of the currently focused view.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Unlike in the tag handlers, the typed text is not trimmed before it is saved
                    // and sent, so leading or trailing spaces are kept.
                    String key = autoSearch.getText().toString();
                    if(CommonUtil.isBlank(key)){
                    }else{
                        SPUtils.getInstance(SearchActivity.this).save(key);
                        Intent intent1 = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent1.putExtra("content",key);
                        startActivity(intent1);
                    }
                    // Returning false leaves the event unconsumed in both branches, so the view
                    // still gets its own handling of the key.
                    return false;
                }
                return false;
            }
        });

        serch_back.setOnClickListener(this);
        search.setOnClickListener(this);
        clearIv.setOnClickListener(this);

        // Within this class, history is built here and after the clear button only, so a term
        // saved by a search shows up only when this screen is created again.
        initHistory();

        autoSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Rebuilds historyFl from the saved list, calling removeAllViews first so that a second call
     * after clearing does not add duplicate tags.
     */
    private void initHistory() {
        final String[] names = SPUtils.getInstance(this).getHistoryList();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // One params object with 10-pixel margins on every side is passed to each tag added below.
        params.setMargins(10, 10, 10, 10);
        historyFl.removeAllViews();
        for(int i=0;i<names.length;i++){
            // The index is copied into a final local because the anonymous listener can only
            // capture effectively final variables, so each tag keeps its own index.
            final int j = i;
            String name = names[i];
            // A null or empty entry ends the whole method, so no names after it are shown: for
            // ["a", "", "b"] only "a" appears.
            if(isNullorEmpty(name))
                return;
            View searchView = getLayoutInflater().inflate(R.layout.adapter_search_keyword, null);
            TextView contentTv = searchView.findViewById(R.id.tv_content);
            contentTv.setText(name);
            contentTv.setBackgroundResource(R.drawable.whitebg_strokegrey_radius3);
            historyFl.addView(searchView, params);
            contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag's text goes into the input field and is then read back trimmed for
                    // the blank check, the save and the extra.
                    autoSearch.setText(names[j]);
                    if(CommonUtil.isBlank(autoSearch.getText().toString().trim())){
                    }else{
                        SPUtils.getInstance(SearchActivity.this).save(autoSearch.getText().toString().trim());
                        Intent intent1 = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent1.putExtra("content",autoSearch.getText().toString().trim());
                        startActivity(intent1);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.search:
                // Same flow as the Enter key, except that the keyboard is not hidden.
                String key = autoSearch.getText().toString();
                if(CommonUtil.isBlank(key)){
                }else{
                    SPUtils.getInstance(this).save(key);
                    Intent intent = new Intent(this, SearchResultActivity.class);
                    intent.putExtra("content",key);
                    startActivity(intent);
                }
                break;
            case R.id.clear_iv:
                // Storage is cleared before initHistory runs, so the tags are rebuilt from the
                // cleared list.
                SPUtils.getInstance(this).cleanHistory();
                showToastShort(this,"已清除历史记录！");
                initHistory();
                break;
            case R.id.serch_back:
                finish();
                break;
        }
    }

    /**
     * Returns true only for null or "", so a string made only of spaces counts as non-empty here.
     */
    private boolean isNullorEmpty(String key){
        if(key == null || "".equals(key)){
            return true;
        }else{
            return false;
        }
    }

    private void showToastShort(Context context, String toast) {
        Toast msg = Toast.makeText(context, toast,Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets shows the toast in the middle of the screen.
        msg.setGravity(Gravity.CENTER, 0, 0);
        msg.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }
    private void initKeyword(List<HotSearch> keyword) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        keywordFl.removeAllViews();
        // removeAllViews runs before the null check, so a null list still clears any earlier
        // suggestion tags.
        if (keyword == null)
            return;

        for (int i = 0; i < keyword.size(); i++) {
            final int j = i;
            View searchView = getLayoutInflater().inflate(R.layout.adapter_search_keyword, null);
            TextView contentTv = searchView.findViewById(R.id.tv_content);
            contentTv.setText(keyword.get(i).getName());
            contentTv.setBackgroundResource(R.drawable.whitebg_strokegrey_radius3);
            keywordFl.addView(searchView, params);
            contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures the keyword parameter, so a click submits that
                    // suggestion the same way a history tag does.
                    autoSearch.setText(keyword.get(j).getName());
                    if(CommonUtil.isBlank(autoSearch.getText().toString().trim())){
                    }else{
                        SPUtils.getInstance(SearchActivity.this).save(autoSearch.getText().toString().trim());
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("content",autoSearch.getText().toString().trim());
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
