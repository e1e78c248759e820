package com.projects.jjzgja;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.projects.jjzgja.citypicker.CityPickerActivity;
import com.projects.jjzgja.citypicker.model.CityEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the home city label opens the city picker, and the picked city shows on the label. */
public class CityPickerTest extends AppTestSupport {

    @Test
    public void pickingACityShowsItOnTheHomeLabel() throws Exception {
        final MainActivity main = start(MainActivity.class);
        TextView label = main.findViewById(R.id.tv_text_left);
        assertNotEquals("深圳", label.getText().toString());

        main.findViewById(R.id.left_fr_layout).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(texts(loading.getWindow().getDecorView()).contains("加载中"));

        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        CityPickerActivity picker = startNext(main, CityPickerActivity.class);
        idleUntil(() -> !loading.isShowing());
        assertTrue(texts(picker.getWindow().getDecorView()).contains("选择城市"));

        ListView list = picker.findViewById(R.id.city_list);
        int position = names(list.getAdapter()).indexOf("深圳");
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);

        assertTrue(picker.isFinishing());
        assertEquals("深圳", label.getText().toString());
    }

    /** Cities sorted by pinyin; a letter header only on the first city of each letter, also in recycled rows. */
    @Test
    public void citiesAreSortedByPinyinUnderLetterHeaders() {
        CityPickerActivity picker = start(CityPickerActivity.class);
        ListView list = picker.findViewById(R.id.city_list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(Arrays.asList("北京", "常州", "成都", "德阳", "佛山", "广州", "杭州", "绵阳", "南京",
                "宁波", "上海", "绍兴", "深圳", "苏州", "温州", "无锡", "宜宾", "珠海"), names(adapter));
        CityEntity guangzhou = (CityEntity) adapter.getItem(5);
        assertEquals("广东省", guangzhou.getProvincial().getName());

        List<String> headers = new ArrayList<>();
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            row = adapter.getView(i, row, list);
            TextView letter = row.findViewById(R.id.tv_letter);
            headers.add(letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "");
        }
        assertEquals(Arrays.asList("B", "C", "", "D", "F", "G", "H", "M", "N",
                "", "S", "", "", "", "W", "", "Y", "Z"), headers);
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
