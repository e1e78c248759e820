/*
 * Checks MainActivity's tab bar: the four labels, the fragment shown in home_container for each
 * tab, the single black label, the state after recreation and the first back press. shown reads
 * the fragment in home_container, and label reads child 1 of a tab's LinearLayout.
 */
package com.projects.jjzgja;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.projects.jjzgja.custom.CustomTabView;
import com.projects.jjzgja.fragment.my.MyRubbishFragment;
import com.projects.jjzgja.fragment.news.NewsTopFragment;
import com.projects.jjzgja.fragment.rubbishsearch.RubbishSearchFragment;
import com.projects.jjzgja.fragment.sort.AssortFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The app starts on 首页, a tab tap shows its page and highlights it, back asks before exiting. */
public class StartAndTabsTest extends AppTestSupport {

    @Test
    public void startsOnHomeAndTabsSwitchPages() {
        MainActivity main = start(MainActivity.class);
        CustomTabView tabs = main.findViewById(R.id.custom_tab_view);
        assertEquals(Arrays.asList("首页", "分类", "资讯", "我的"), texts(tabs));
        assertTrue(shown(main) instanceof RubbishSearchFragment);
        assertTrue(texts(main.findViewById(R.id.home_container)).contains("便民小助手"));
        // Only the selected tab's label is black; the other tabs use the mTabTv colour.
        assertEquals(Color.BLACK, label(tabs, 0).getCurrentTextColor());

        Class<?>[] pages = {RubbishSearchFragment.class, AssortFragment.class, NewsTopFragment.class, MyRubbishFragment.class};
        // Tabs are tapped from the last to the first, so every tap changes the selection, ending
        // with a return to tab 0, which was selected at start.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(pages[i].isInstance(shown(main)));
            for (int j = 0; j < 4; j++) {
                int normal = main.getResources().getColor(R.color.mTabTv);
                assertEquals(j == i ? Color.BLACK : normal, label(tabs, j).getCurrentTextColor());
            }
        }
    }

    /** A rotation on tab 我的 shows one page again, the home page, under the highlighted 首页. */
    @Test
    public void rotationShowsOnlyTheHighlightedPage() {
        MainActivity main = start(MainActivity.class);
        ((CustomTabView) main.findViewById(R.id.custom_tab_view)).getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
        // Recreating while tab 3 is selected must not leave two fragments behind: home_container
        // holds one child, the home fragment, and tab 0 is highlighted again.
        main = recreate(main);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.home_container)).getChildCount());
        assertTrue(shown(main) instanceof RubbishSearchFragment);
        assertEquals(Color.BLACK, label((CustomTabView) main.findViewById(R.id.custom_tab_view), 0).getCurrentTextColor());
    }

    @Test
    public void firstBackOnlyAsksToPressAgain() {
        MainActivity main = start(MainActivity.class);
        // onKeyDown returns true on the first back, consuming the press; the activity only shows a
        // toast and stays open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    private static TextView label(CustomTabView tabs, int index) {
        // Child 1 of each tab's LinearLayout is its label TextView.
        return (TextView) ((LinearLayout) tabs.getChildAt(index)).getChildAt(1);
    }
}
