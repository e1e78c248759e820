/*
 * A WebView with a 2dp horizontal ProgressBar laid over its top edge. A WebChromeClient feeds the
 * bar and hides it when loading reaches 100. The WebViewClient lets http and https links load in
 * place and cancels navigation to any other scheme.
 */
package com.projects.jjzgja.custom;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.projects.jjzgja.utils.CommonUtil;

/**
 * 顶部带加载进度条的 WebView；页面内的 http(s) 链接在本 View 中打开，便于 goBack 返回。
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // A maximum of 100 matches the 0 to 100 range that WebChromeClient reports.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // WebView is an AbsoluteLayout, so the bar is placed with x and y offsets, starting at 0,
        // 0. onScrollChanged casts the params back to this type.
        addView(progressBar, new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 2), 0, 0));

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    // Reaching 100 hides the bar, so a new load that reports a lower value shows
                    // it again here.
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the load; returning false lets this WebView load the URL
                // itself. Both overloads go through isWebUrl, so older and newer platform versions
                // behave the same.
                return !isWebUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return !isWebUrl(request.getUrl().toString());
            }
        });
    }

    /**
     * http(s) 链接返回 true，由 WebView 自己加载（shouldOverrideUrlLoading 返回 false）；
     * 其它协议（tel:、intent: 等）不在本 View 中打开。
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        // The scheme check ignores case, so an upper-case "HTTPS" link also loads in place. A URL
        // with no scheme yields null and is not treated as a web link.
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 进度条跟随滚动，始终停在可见区域顶部
        if (progressBar != null) {
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
            // Children of an AbsoluteLayout are placed in content coordinates. Moving the bar to
            // the scroll offset is what keeps it on screen.
            lp.x = l;
            lp.y = t;
            progressBar.setLayoutParams(lp);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
