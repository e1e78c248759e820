/*
 * Builds a list of cities from a JSON object whose "subList" array holds one object per city.
 */
package com.projects.jjzgja.citypicker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaEntity implements Serializable
{
    public List<City> cities = new ArrayList<>();

    public static AreaEntity getInstanceFromJson(JSONObject jsonObject)
    {
        AreaEntity areaEntity = new AreaEntity();

        // A missing or non-array subList leaves cities empty; array items that are not objects are
        // passed to City.getInstanceFromJson as null.
        JSONArray jsonArray = jsonObject.optJSONArray("subList");
        if (jsonArray != null)
        {
            for (int k = 0; k < jsonArray.length(); k++)
            {
                areaEntity.cities.add(City.getInstanceFromJson(jsonArray.optJSONObject(k)));
            }
        }

        return areaEntity;
    }
}
