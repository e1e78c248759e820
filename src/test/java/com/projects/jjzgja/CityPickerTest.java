/*
 * Robolectric tests of the home city label and the city picker. A click on the label first shows a
 * "加载中" loading dialog, then starts the picker, and the picked city must reach the label even
 * after the home fragment's view is rebuilt. Rotating during the wait must not crash. A separate
 * test checks the picker's pinyin order and its letter headers on recycled rows.
 */
package com.projects.jjzgja;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.projects.jjzgja.citypicker.CityPickerActivity;
import com.projects.jjzgja.citypicker.model.CityEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The home city label opens the city picker, and the picked city shows on the label. */
public class CityPickerTest extends AppTestSupport {

    @Test
    public void pickingACityShowsItOnTheHomeLabel() throws Exception {
        final MainActivity main = start(MainActivity.class);
        TextView label = main.findViewById(R.id.tv_text_left);
        // Makes sure the label does not already show the city the test will pick, otherwise the
        // final check would pass without anything happening.
        assertNotEquals("深圳", label.getText().toString());

        main.findViewById(R.id.left_fr_layout).performClick();
        // The click must first show a loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(texts(loading.getWindow().getDecorView()).contains("加载中"));

        // The picker starts later, so the test polls until its intent is queued; peek leaves the
        // intent for startNext to take.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        CityPickerActivity picker = startNext(main, CityPickerActivity.class);
        // The loading dialog must close once the picker is up.
        idleUntil(() -> !loading.isShowing());
        assertTrue(texts(picker.getWindow().getDecorView()).contains("选择城市"));

        pick(picker, "深圳");
        assertTrue(picker.isFinishing());
        assertEquals("深圳", label.getText().toString());
    }

    /** The home view rebuilt while its fragment is kept (as a back stack return does) still gets the city. */
    @Test
    public void rebuiltHomeViewStillShowsThePickedCity() {
        MainActivity main = start(MainActivity.class);
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment home = fragments.findFragmentById(R.id.home_container);
        // Detach and attach destroy and rebuild the fragment's view while keeping the same
        // fragment instance.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        // The picker is started directly, and the label on the rebuilt view must still show the
        // picked city.
        pick(start(CityPickerActivity.class), "深圳");
        assertEquals("深圳", ((TextView) main.findViewById(R.id.tv_text_left)).getText().toString());
    }

    /** A rotation during the label's one-second wait leaves the app running. */
    @Test
    public void rotationDuringTheWaitDoesNotCrash() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught errors on any thread are collected rather than ending the run; the earlier
        // handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            MainActivity main = start(MainActivity.class);
            main.findViewById(R.id.left_fr_layout).performClick();
            recreate(main);
            // Waits 1.5 s, longer than the label's one-second wait, then runs whatever the main
            // looper has queued.
            Thread.sleep(1500);
            shadowOf(getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    private static void pick(CityPickerActivity picker, String name) {
        ListView list = picker.findViewById(R.id.city_list);
        // Finds the city's row by name in the adapter and clicks it the way the ListView would.
        int position = names(list.getAdapter()).indexOf(name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Cities sorted by pinyin; a letter header only on the first city of each letter, also in recycled rows. */
    @Test
    public void citiesAreSortedByPinyinUnderLetterHeaders() {
        CityPickerActivity picker = start(CityPickerActivity.class);
        ListView list = picker.findViewById(R.id.city_list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(Arrays.asList("北京", "常州", "成都", "德阳", "佛山", "广州", "杭州", "绵阳", "南京",
                "宁波", "上海", "绍兴", "深圳", "苏州", "温州", "无锡", "宜宾", "珠海"), names(adapter));
        // Index 5 is 广州 in the expected order, and its entry also carries its province.
        CityEntity guangzhou = (CityEntity) adapter.getItem(5);
        assertEquals("广东省", guangzhou.getProvincial().getName());

        List<String> headers = new ArrayList<>();
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row is passed back in as convertView to exercise recycling, so a header
            // left visible by an earlier row would show up as a wrong letter.
            row = adapter.getView(i, row, list);
            TextView letter = row.findViewById(R.id.tv_letter);
            headers.add(letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "");
        }
        // A blank entry is a city whose first letter matches the city before it, e.g. 成都 after 常州
        // under C.
        assertEquals(Arrays.asList("B", "C", "", "D", "F", "G", "H", "M", "N",
                "", "S", "", "", "", "W", "", "Y", "Z"), headers);
        // No location header may appear among the rows.
        assertFalse(headers.contains("定位"));
    }

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((CityEntity) adapter.getItem(i)).getCity().getName());
        }
        return names;
    }
}
