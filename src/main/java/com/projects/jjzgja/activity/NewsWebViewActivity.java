/*
 * Shows the page named by the "Url" intent extra in a ProgressWebView, with the "Author" extra as
 * header text. A top search bar built on an AutoCompleteTextView can stand in for the navigation
 * bar. Its suggestion dropdown spans the screen, and picking a suggestion or pressing Enter closes
 * the dropdown and keyboard. Back presses first close an active search, then step back through web
 * history, and only then fall through to the default behaviour.
 */
package com.projects.jjzgja.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.projects.jjzgja.R;
import com.projects.jjzgja.base.BaseActivity;
import com.projects.jjzgja.custom.ProgressWebView;

public class NewsWebViewActivity extends BaseActivity implements View.OnLayoutChangeListener {
    private View webNavigation;
    private View webTopSearch;
    private TextView cancleTopSearch;
    private ProgressWebView webView;
    private String title;
    private LinearLayout back_arrow;
    private TextView webCenterDesc;
    private String url;
    private ImageView webLeftIcon;
    private String author;
    private AutoCompleteTextView searchContent;
    /**
     * Style constants for the header.
     */
    private static final int STYLE_HIDE = -1;
    private static final int STYLE_BACE = 3;
    private View activityRootView;
    /**
     * Screen size read in onCreate; screenWidth sets the search dropdown width.
     */
    private int screenHeight = 0;
    private int screenWidth;
    private int keyHeight = 0;
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_webview_activity);
        activityRootView = findViewById(R.id.root);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();         //屏幕高度
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        // A third of the screen height, for example 1920 px gives 640 px.
        keyHeight = screenHeight / 3;
        // Extras are read before initView and initWebView because initView shows author and
        // initWebView loads url.
        url = getIntent().getStringExtra("Url");//文章地址
        author = getIntent().getStringExtra("Author");
        initView();
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册监听
        activityRootView.addOnLayoutChangeListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        webNavigation = findViewById(R.id.webview_navigation);
        webTopSearch = findViewById(R.id.webview_top_search);
        searchContent = findViewById(R.id.web_search_content);
        searchContent.setDropDownWidth(screenWidth);
        ViewTreeObserver vto2 = searchContent.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so it runs once, after the first layout, when
                // getLeft() is known. The negative offset shifts the full-width dropdown left to
                // the parent's left edge; for example, a left of 48 px gives an offset of -48.
                searchContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                searchContent.setDropDownHorizontalOffset(-searchContent.getLeft());
            }
        });
        searchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is cast to CharSequence, and the cursor is moved to the end of
                // the chosen text.
                searchContent.setText((CharSequence) parent.getAdapter().getItem(position));
                searchContent.setSelection(searchContent.getText().length());
                hideSoftKeyboard();
            }
        });
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for soft-keyboard action buttons, so only a real Enter key is
                // consumed here. Returning false keeps the default editor handling otherwise.
                if ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    hideSoftKeyboard();
                    return true;
                }
                return false;
            }
        });
        cancleTopSearch = findViewById(R.id.webview_retrun);
        cancleTopSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearch();
            }
        });
        webCenterDesc = findViewById(R.id.web_center);
        webCenterDesc.setText(author);
        back_arrow = findViewById(R.id.back_arrow);
        webLeftIcon = findViewById(R.id.web_leftView);

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void hideSoftKeyboard() {
        // Any exception from closing the dropdown or keyboard is caught and ignored.
        try {
            searchContent.dismissDropDown();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchContent.getWindowToken(), 0); // 隐藏
        } catch (Exception e) {

        }
    }

    private void hideSearch() {
        if (webTopSearch != null) {
            searchContent.setText("");
        }
        // Restores the normal navigation bar in place of the search bar.
        webTopSearch.setVisibility(View.GONE);
        webNavigation.setVisibility(View.VISIBLE);
    }

    private void initWebView() {
        webView = findViewById(R.id.webView);
        //1.支持javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //7.支持缩放
        webSettings.setBuiltInZoomControls(true);
        // Narrow columns plus the wide viewport and overview mode fit the page to the screen
        // width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);//将图片调整到适合屏幕大小
        webSettings.setLoadWithOverviewMode(true);//表示webview加载的页面自适应手机屏幕
        webSettings.setSaveFormData(true);
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The page load starts only after all settings above are applied.
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order matters: an active search consumes Back before web history does. Enter during
        // search only hides the keyboard. Back with history goes back one page, and otherwise
        // super handles the key, normally closing the activity.
        if (isSearch && (keyCode == KeyEvent.KEYCODE_BACK)) {
            isSearch = false;
            hideSoftKeyboard();
            hideSearch();
            return true;
        }
        if(KeyEvent.KEYCODE_ENTER==keyCode && isSearch){
            hideSoftKeyboard();
            return true;
        }

        if (webView != null && webView.canGoBack()
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
