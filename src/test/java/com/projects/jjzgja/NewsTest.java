/*
 * Opens the first headline of the 资讯 tab and checks NewsWebViewActivity: its title shows the
 * author, its WebView loads the item's URL, the back arrow closes it, and the back key steps back
 * through WebView history before closing. openFirstHeadline waits for the list to load and lays it
 * out by hand so row 0 gets a view holder. It then checks that row, taps it and keeps the started
 * intent's Url extra in firstUrl for both tests to compare against.
 */
package com.projects.jjzgja;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.projects.jjzgja.activity.NewsWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 资讯 lists the headlines; a headline opens its page in NewsWebViewActivity. */
public class NewsTest extends AppTestSupport {

    /**
     * The Url extra of the intent started by the last openFirstHeadline call.
     */
    private String firstUrl;

    @Test
    public void headlineOpensItsPageTitledWithTheAuthor() throws Exception {
        NewsWebViewActivity page = openFirstHeadline();

        assertEquals("城市环境报", ((TextView) page.findViewById(R.id.web_center)).getText().toString());
        // The URL points at a port on the local machine and ends with /news/1.html for the first
        // item.
        assertTrue(firstUrl, firstUrl.startsWith("http://127.0.0.1:"));
        assertTrue(firstUrl, firstUrl.endsWith("/news/1.html"));
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(firstUrl, shadowOf(webView).getLastLoadedUrl());

        page.findViewById(R.id.back_arrow).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backKeyStepsBackInThePageThenCloses() throws Exception {
        NewsWebViewActivity page = openFirstHeadline();
        WebView webView = page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        // Robolectric's WebView keeps no history of its own: record the loaded page as a WebView would.
        shadow.pushEntryToHistory(firstUrl);

        // A tap on the page's link to the next headline (the stand-in page links /news/2.html): http links stay in the view, so the
        // WebView loads it itself and adds it to its history; other schemes are not opened here.
        String next = firstUrl.replace("/news/1.html", "/news/2.html");
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, next));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        // After this push the shadow's history holds two pages, so the WebView can go back once.
        shadow.pushEntryToHistory(next);

        // The first back goes back one page instead of closing: one goBack call, and the URL is
        // firstUrl again.
        pressBack(page);
        assertFalse(page.isFinishing());
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(firstUrl, webView.getUrl());

        // With a single page left, the second back finishes the activity without calling goBack
        // again.
        pressBack(page);
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(page.isFinishing());
    }

    private NewsWebViewActivity openFirstHeadline() throws Exception {
        final MainActivity main = start(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.custom_tab_view);
        tabs.getChildAt(2).performClick();
        // The news list fills asynchronously, so the test idles until the RecyclerView exists and
        // its adapter has items.
        idleUntil(() -> {
            RecyclerView list = main.findViewById(R.id.news_rv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        assertEquals("资讯", ((TextView) main.findViewById(R.id.tv_text_middle)).getText().toString());
        RecyclerView list = main.findViewById(R.id.news_rv);
        // RecyclerView only creates view holders during layout, so it is measured and laid out at
        // 1080×1920 here to make position 0's holder non-null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(5, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        List<String> texts = texts(row);
        assertEquals("垃圾分类新规实施首月：居民分类准确率明显提升", texts.get(0));
        assertEquals("城市环境报", texts.get(1));
        // The row shows exactly two texts: the title, then the author.
        assertEquals(2, texts.size());

        row.performClick();
        // peekNextStartedActivity reads the intent without consuming it, so it is still there for
        // startNext to start.
        firstUrl = shadowOf(main).peekNextStartedActivity().getStringExtra("Url");
        assertEquals("城市环境报", shadowOf(main).peekNextStartedActivity().getStringExtra("Author"));
        return startNext(main, NewsWebViewActivity.class);
    }

    private static void pressBack(NewsWebViewActivity page) {
        // A full press is sent as a down and then an up, and the main looper is idled so that any
        // work the press posts has run before the checks.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
