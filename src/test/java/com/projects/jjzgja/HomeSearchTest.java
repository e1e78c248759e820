/*
 * Robolectric tests that drive the home page against the test server. The top menu, the hot-term
 * grid and the category list each open their screens, and typed, tapped and Enter searches open
 * the result screen with a "content" extra. Search history keeps the last three terms and can be
 * cleared. Helpers wait for server-backed lists, force a RecyclerView layout before tapping, and
 * record the focused view so that Enter reaches the search box.
 */
package com.projects.jjzgja;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.projects.jjzgja.activity.AssortKnowledgeActivity;
import com.projects.jjzgja.activity.CategoryDetailActivity;
import com.projects.jjzgja.activity.RubbishCategoryActivity;
import com.projects.jjzgja.activity.SearchActivity;
import com.projects.jjzgja.fragment.my.MyRubbishFragment;
import com.projects.jjzgja.fragment.rubbishsearch.SearchResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page, the search screen and the result screen. */
public class HomeSearchTest extends AppTestSupport {

    @Test
    public void homeMenuHotTermAndCategoryRow() throws Exception {
        final MainActivity main = startHome();
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        // Menu rows in order: the category screen, the knowledge screen, then the user's page.
        assertEquals(Arrays.asList("垃圾类别", "分类知识", "我的"), texts(menu));
        tapRow(menu, 0);
        startNext(main, RubbishCategoryActivity.class);
        tapRow(menu, 1);
        startNext(main, AssortKnowledgeActivity.class);

        GridView grid = main.findViewById(R.id.gridview);
        // The hot-term grid holds eleven terms, and tapping the first one searches for 锂电池.
        assertEquals(11, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        SearchResultActivity result = startNext(main, SearchResultActivity.class);
        // The result comes from the server, so the test waits for the name before checking the
        // category and the guidance lines.
        waitForText(result, R.id.rubbish_name, "锂电池");
        assertEquals("属于有害垃圾", text(result, R.id.category));
        assertEquals("有害垃圾投放指导", text(result, R.id.item_rb_require));
        assertEquals("1、充电电池、纽扣电池、蓄电池投放时应注意轻放", text(result, R.id.rb_require_tv1));
        assertEquals("4、废药品及其包装一并投放", text(result, R.id.rb_require_tv4));

        RecyclerView categories = main.findViewById(R.id.recomend);
        tapRow(categories, 2);
        CategoryDetailActivity detail = startNext(main, CategoryDetailActivity.class);
        assertEquals("湿垃圾", text(detail, R.id.category_name));

        // The third menu row swaps the fragment in the home container instead of starting an
        // activity.
        tapRow(menu, 2);
        idleUntil(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.home_container) instanceof MyRubbishFragment);
    }

    @Test
    public void searchShowsResultThenHistoryChipAndUnknownItemByEnter() throws Exception {
        MainActivity main = startHome();
        SearchActivity search = openSearch(main);
        ((TextView) search.findViewById(R.id.content)).setText("西瓜皮");
        search.findViewById(R.id.search).performClick();
        SearchResultActivity result = startNext(search, SearchResultActivity.class);
        waitForText(result, R.id.category, "属于湿垃圾");
        assertEquals("西瓜皮", text(result, R.id.rubbish_name));
        assertEquals("3、纯液体（如牛奶等），可直接倒入下水口", text(result, R.id.rb_require_tv3));

        // Reopening search must show the earlier term as the only history chip.
        search = openSearch(main);
        View history = search.findViewById(R.id.history_fl);
        assertEquals(Collections.singletonList("西瓜皮"), texts(history));
        ((ViewGroup) history).getChildAt(0).findViewById(R.id.tv_content).performClick();
        // Tapping a history chip searches for its text.
        assertEquals("西瓜皮", shadowOf(search).getNextStartedActivity().getStringExtra("content"));

        TextView box = search.findViewById(R.id.content);
        box.setText("abcxyz");
        pressEnter(search, box);
        final SearchResultActivity unknown = startNext(search, SearchResultActivity.class);
        // An unknown term gets a toast, and the result block stays hidden.
        idleUntil(() -> "暂无查询结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, unknown.findViewById(R.id.search_rusult).getVisibility());
    }

    @Test
    public void blankSearchIgnoredHistoryKeepsLastThreeAndBinClearsIt() throws Exception {
        MainActivity main = startHome();
        SearchActivity search = openSearch(main);
        TextView box = search.findViewById(R.id.content);
        // Text made only of spaces is rejected by both the button and Enter, so nothing starts and
        // no history entry is added.
        box.setText("   ");
        search.findViewById(R.id.search).performClick();
        pressEnter(search, box);
        assertNull(shadowOf(search).getNextStartedActivity());

        // Four searches are run, and only the last three stay in history, oldest first.
        for (String item : new String[]{"玻璃杯", "烟头", "饼干", "报纸"}) {
            box.setText(item);
            search.findViewById(R.id.search).performClick();
            // getNextStartedActivity takes the queued intent, so each pass of the loop sees only
            // its own search.
            assertEquals(item, shadowOf(search).getNextStartedActivity().getStringExtra("content"));
        }
        search = openSearch(main);
        View history = search.findViewById(R.id.history_fl);
        assertEquals(Arrays.asList("烟头", "饼干", "报纸"), texts(history));

        // The bin icon clears history on this screen right away, and later screens find it empty
        // as well.
        search.findViewById(R.id.clear_iv).performClick();
        assertEquals("已清除历史记录！", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(history).isEmpty());
        assertTrue(texts(openSearch(main).findViewById(R.id.history_fl)).isEmpty());
    }

    private MainActivity startHome() throws Exception {
        final MainActivity main = start(MainActivity.class);
        idleUntil(() -> {
            RecyclerView list = main.findViewById(R.id.recomend);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 4;
        });
        return main;
    }

    private SearchActivity openSearch(MainActivity main) {
        main.findViewById(R.id.et_search).performClick();
        return startNext(main, SearchActivity.class);
    }

    private static void tapRow(RecyclerView list, int position) {
        // The height is left unbounded so every row gets laid out and any position has a view
        // holder; the width is fixed at 1080.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Enter in the focused box; Robolectric's getCurrentFocus() only knows what it is told. */
    private static void pressEnter(Activity screen, TextView box) {
        // Focus is put on the box and also recorded in the shadow, so the screen's key handling
        // treats this box as focused.
        box.requestFocus();
        shadowOf(screen).setCurrentFocus(box);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static void waitForText(final Activity screen, final int id, final String expected) throws Exception {
        // Polls until the view's text equals the expected value, and fails after the ten-second
        // limit of idleUntil.
        idleUntil(() -> expected.equals(text(screen, id)));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
