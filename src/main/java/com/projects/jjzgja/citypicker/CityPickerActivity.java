/*
 * Builds a flat city list from the city.json asset, attaching each city's province. The list is
 * then sorted by pinyin and shown with a letter header wherever the first letter changes. initData
 * fills mCities, and the sorted list is both what CityAdapter reads and what the click handler
 * indexes, so row positions and list indices line up. Tapping a row posts that CityEntity on the
 * default EventBus and finishes the screen; the back button only finishes.
 */
package com.projects.jjzgja.citypicker;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.projects.jjzgja.R;
import com.projects.jjzgja.base.BaseActivity;
import com.projects.jjzgja.citypicker.model.AreaEntity;
import com.projects.jjzgja.citypicker.model.City;
import com.projects.jjzgja.citypicker.model.CityEntity;
import com.projects.jjzgja.citypicker.model.Provincial;
import com.projects.jjzgja.citypicker.utils.FileUtils;
import com.projects.jjzgja.citypicker.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市选择：读取 assets/city.json 中的城市，按拼音排序并按首字母分组；
 * 点击城市通过 EventBus 发出 CityEntity 并关闭页面。
 */
public class CityPickerActivity extends BaseActivity {

    private static final String TAG = "CityPickerActivity";

    private FrameLayout left_layout;
    private TextView middleText;
    private ListView cityList;
    /**
     * Final, and shared by the adapter and the click handler. Its order after sorting defines the
     * row order.
     */
    private final List<CityEntity> mCities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        // initView must run first, because initData ends by setting the adapter on cityList, which
        // initView looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        left_layout = findViewById(R.id.left_layout);
        ImageView ib_image_left = findViewById(R.id.ib_image_left);
        ib_image_left.setVisibility(View.VISIBLE);
        middleText = findViewById(R.id.tv_text_middle);
        middleText.setText("选择城市");
        middleText.setVisibility(View.VISIBLE);
        cityList = findViewById(R.id.city_list);

        left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes mCities directly. This holds because the ListView has no header
                // rows and the adapter returns mCities.get(position).
                EventBus.getDefault().post(mCities.get(position));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Cleared first so that calling initData again rebuilds the list instead of appending
        // duplicates.
        mCities.clear();
        String json = FileUtils.getJson("city.json", this);
        try {
            JSONArray provinces = new JSONArray(json);
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject provinceObject = provinces.optJSONObject(i);
                // optJSONObject gives null for an entry that is not an object. Such entries are
                // skipped instead of failing the whole parse.
                if (provinceObject == null) {
                    continue;
                }
                Provincial provincial = new Provincial(provinceObject.optString("id"),
                        provinceObject.optString("name"));
                // Each province object also carries its cities, and every resulting CityEntity
                // shares this one Provincial.
                AreaEntity areaEntity = AreaEntity.getInstanceFromJson(provinceObject);
                for (City city : areaEntity.cities) {
                    // Blank names are dropped before pinyin conversion, so every kept city has a
                    // name with text in it.
                    if (city.getName() == null || city.getName().trim().length() == 0) {
                        continue;
                    }
                    city.setPinyin(PinyinUtils.toHanyuPinyin(city.getName()));
                    CityEntity entity = new CityEntity();
                    entity.setProvincial(provincial);
                    entity.setCity(city);
                    mCities.add(entity);
                }
            }
        } catch (JSONException e) {
            // Cities added before the failure stay in mCities and are still sorted and shown
            // below.
            Log.e(TAG, "city.json 解析失败", e);
        }

        // Plain String order on pinyin; for example, "beijing" sorts before "changsha", which
        // sorts before "shanghai". The grouping in getView depends on this order, because it keeps
        // equal first letters next to each other.
        Collections.sort(mCities, new Comparator<CityEntity>() {
            @Override
            public int compare(CityEntity a, CityEntity b) {
                return a.getCity().getPinyin().compareTo(b.getCity().getPinyin());
            }
        });
        // Set after sorting so the first draw already sees the final order.
        cityList.setAdapter(new CityAdapter());
    }

    private class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCities.size();
        }

        @Override
        public CityEntity getItem(int position) {
            return mCities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position; ids are not stable.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A new row is inflated only when there is no view to recycle. Its views are
                // cached in a ViewHolder tag, so reused rows skip findViewById.
                convertView = LayoutInflater.from(CityPickerActivity.this).inflate(R.layout.item_city, parent, false);
                holder = new ViewHolder();
                holder.letter = convertView.findViewById(R.id.tv_letter);
                holder.name = convertView.findViewById(R.id.tv_city_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            City city = getItem(position).getCity();
            // Compared with the previous row's letter. For rows whose first letters are B, B, C:
            // row 0 shows B (with no previous row the value is null, which never equals a letter),
            // row 1 hides its header and row 2 shows C.
            String letter = PinyinUtils.getFirstLetter(city.getPinyin());
            String previousLetter = position > 0
                    ? PinyinUtils.getFirstLetter(getItem(position - 1).getCity().getPinyin()) : null;
            // 首字母与上一行不同时才显示分组标题
            if (letter.equals(previousLetter)) {
                // Both branches set visibility, so a recycled row never keeps a header from its
                // earlier position.
                holder.letter.setVisibility(View.GONE);
            } else {
                holder.letter.setVisibility(View.VISIBLE);
                holder.letter.setText(letter);
            }
            holder.name.setText(city.getName());
            return convertView;
        }
    }

    private static class ViewHolder {
        TextView letter;
        TextView name;
    }
}
