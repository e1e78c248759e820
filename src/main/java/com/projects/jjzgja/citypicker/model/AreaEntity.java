package com.projects.jjzgja.citypicker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaEntity implements Serializable
{
    public List<City> cities = new ArrayList<>();

    /**
     * Builds one City per element of the "subList" array, in array order. A missing array gives an
     * empty list.
     */
    public static AreaEntity getInstanceFromJson(JSONObject jsonObject)
    {
        AreaEntity areaEntity = new AreaEntity();

        JSONArray jsonArray = jsonObject.optJSONArray("subList");
        if (jsonArray != null)
        {
            int j = jsonArray.length();
            for (int k = 0; k < j; k++)
            {
                City cityc = City.getInstanceFromJson(jsonArray.optJSONObject(k));
                areaEntity.cities.add(cityc);
            }
        }

        return areaEntity;
    }
}
