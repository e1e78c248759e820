/*
 * Robolectric tests for the category screens: the two info screens reached from the home menu, the
 * detail screen opened from the home category list, and the sort tab's two linked lists. Expected
 * chips and items are read from the test server's items.tsv, so the assertions follow that data
 * rather than fixed names. Helpers force a RecyclerView layout before tapping a row, and they poll
 * the main looper until server replies have filled a list.
 */
package com.projects.jjzgja;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.projects.jjzgja.activity.AssortKnowledgeActivity;
import com.projects.jjzgja.activity.CategoryDetailActivity;
import com.projects.jjzgja.activity.RubbishCategoryActivity;
import com.projects.jjzgja.fragment.rubbishsearch.SearchResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import standin.StandInServer;

import static android.view.View.MeasureSpec.EXACTLY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategorySortTest extends AppTestSupport {

    @Test
    public void infoScreensShowTheirTextsAndBackCloses() {
        MainActivity main = start(MainActivity.class);
        // For each screen, the first three visible texts must start with these strings in layout
        // order, with the screen name first.
        String[][] heads = {{"垃圾类别和操作流程", "一、垃圾类别", "二、操作流程"}, {"垃圾分类知识", "垃圾分类\n", "分类原则："}};
        for (int i = 0; i < 2; i++) {
            // Menu row 0 opens the category screen and row 1 opens the knowledge screen.
            row(main.findViewById(R.id.recyclerView), i).performClick();
            Class<? extends Activity> screen = i == 0 ? RubbishCategoryActivity.class : AssortKnowledgeActivity.class;
            Activity info = startNext(main, screen);
            List<String> seen = texts(info.getWindow().getDecorView());
            for (int k = 0; k < 3; k++) {
                assertTrue(seen.get(k), seen.get(k).startsWith(heads[i][k]));
            }
            assertEquals(View.VISIBLE, info.findViewById(R.id.ib_image_left).getVisibility());
            // Tapping the left title area must finish the screen, as back does.
            info.findViewById(R.id.left_layout).performClick();
            assertTrue(info.isFinishing());
        }
    }

    @Test
    public void homeRowOpensDetailWithRequirementChipsAndSearch() throws Exception {
        MainActivity main = homeLoaded();
        // Row 1 of the home list is the hazardous category, which is id 2 in items.tsv.
        row(main.findViewById(R.id.recomend), 1).performClick();
        CategoryDetailActivity detail = detail(main);
        assertEquals(Arrays.asList("有害垃圾", "对人体健康或自然环境造成直接或潜在的危害废弃物。"),
                texts((View) detail.findViewById(R.id.explain).getParent()));
        assertEquals(Arrays.asList("1、充电电池、纽扣电池、蓄电池投放时应注意轻放", "2、油漆桶、杀虫剂如有残留请密闭后投放",
                "3、荧光灯、节能灯易破损连带包装或包裹后投放", "4、废药品及其包装一并投放"), texts(detail.findViewById(R.id.rb_require)));
        ViewGroup chips = detail.findViewById(R.id.category_fl);
        assertEquals(itemsOf(2), texts(chips));
        TextView box = detail.findViewById(R.id.content);
        // With an empty box, search only shows a toast and starts nothing.
        detail.findViewById(R.id.search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        ((ViewGroup) chips.getChildAt(2)).getChildAt(0).performClick();
        // Tapping the third chip copied its name into the search box.
        assertEquals("荧光灯管", box.getText().toString());
        detail.findViewById(R.id.search).performClick();
        assertEquals("荧光灯管", searched(detail));
        box.setText("锂电池");
        shadowOf(detail).setCurrentFocus(box); // Robolectric's Activity.getCurrentFocus
        // Enter must submit the typed text; both down and up are sent, as a real key press sends
        // them.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("锂电池", searched(detail));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void sortTabListsCategoriesAndTheTappedOnesItems() throws Exception {
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.custom_tab_view)).getChildAt(1).performClick();
        // The sort tab's views exist only after the tab is tapped, so the test waits for them
        // first.
        idleUntil(() -> main.findViewById(R.id.assort_show_rv) != null);
        RecyclerView first = main.findViewById(R.id.assort_first_rv);
        RecyclerView show = main.findViewById(R.id.assort_show_rv);
        // Both lists fill from server replies, and the right list starts with the first category's
        // items.
        idleUntil(() -> first.getAdapter() != null && show.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("可回收物", "有害垃圾", "湿垃圾", "干垃圾"), texts(first));
        assertEquals(itemsOf(1), names(show));
        // Tapping the second category must reload the right list with category 2's items.
        row(first, 1).performClick();
        idleUntil(() -> names(show).equals(itemsOf(2)));
    }

    /** Rules for every category: chips are only its items; requirement lines are numbered. */
    @Test
    public void everyCategoryHasOnlyItsItemsAndNumberedLines() throws Exception {
        MainActivity main = homeLoaded();
        for (int i = 0; i < 4; i++) {
            row(main.findViewById(R.id.recomend), i).performClick();
            CategoryDetailActivity detail = detail(main);
            assertEquals(itemsOf(i + 1), texts(detail.findViewById(R.id.category_fl)));
            List<String> lines = texts(detail.findViewById(R.id.rb_require));
            assertTrue(lines.size() > 1);
            for (int k = 0; k < lines.size(); k++) {
                // Line k must be its number, then "、", then text with no full stop, e.g. "1、…" for
                // the first line.
                assertTrue(lines.get(k), lines.get(k).matches((k + 1) + "、[^。]+"));
            }
        }
    }

    private MainActivity homeLoaded() throws Exception {
        MainActivity main = start(MainActivity.class);
        RecyclerView home = main.findViewById(R.id.recomend);
        // Four rows mean the home category list has received the server's reply.
        idleUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() == 4);
        return main;
    }

    private CategoryDetailActivity detail(MainActivity main) throws Exception {
        CategoryDetailActivity detail = startNext(main, CategoryDetailActivity.class);
        ViewGroup chips = detail.findViewById(R.id.category_fl);
        // Chips come from the server, so the test waits until at least one exists.
        idleUntil(() -> chips.getChildCount() > 0);
        return detail;
    }

    private String searched(Activity detail) {
        return startNext(detail, SearchResultActivity.class).getIntent().getStringExtra("content");
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out, and this 1080
        // by 1080 pass creates the first rows so the lookup below is not null.
        int size = MeasureSpec.makeMeasureSpec(1080, EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1080, 1080);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(RecyclerView list) {
        row(list, 0);
        return texts(list);
    }

    /** The category's items in the stand-in's data. */
    private static List<String> itemsOf(int categoryId) {
        List<String> names = new ArrayList<>();
        // Each line is tab-separated, with the category id first and the item name second; the
        // order of the file is the expected chip order.
        Scanner in = new Scanner(StandInServer.class.getResourceAsStream("/data/items.tsv"), "UTF-8");
        while (in.hasNextLine()) {
            String[] cols = in.nextLine().split("\t");
            if (cols[0].equals(String.valueOf(categoryId))) {
                names.add(cols[1]);
            }
        }
        return names;
    }
}
