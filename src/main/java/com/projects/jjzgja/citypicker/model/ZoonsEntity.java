/*
 * Collects the zones of one city from a JSON object. The object must have a "relation" object
 * mapping city ids to arrays of zone ids, and a "subList" object mapping each zone id to that
 * zone's object.
 */
package com.projects.jjzgja.citypicker.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZoonsEntity implements Serializable
{
    private static final String TAG = "ZoonsEntity";
    public List<CityZoon> cityZoons = new ArrayList<>();

    public static ZoonsEntity getInstanceFromJson(JSONObject jsonObject, City city,Provincial provincial)
    {
        ZoonsEntity zoonsEntity = new ZoonsEntity();
        // Looks up the zone id list under this city's id.
        JSONArray zoonIds = jsonObject.optJSONObject("relation").optJSONArray(city.getId());

        JSONObject subObj = jsonObject.optJSONObject("subList");
        // Without a subList object the loop is skipped and an empty result is returned.
        if(subObj != null)
        for (int i = 0; i < zoonIds.length(); i++)
        {
            // A JSONException on one index is printed and only that zone is skipped.
            try
            {
                CityZoon cityZoon = CityZoon.getInstanceFromJson(subObj.optJSONObject(zoonIds.getString(i)), city,provincial);
                zoonsEntity.cityZoons.add(cityZoon);
                Log.e(TAG, "getInstanceFromJson: " + zoonsEntity.cityZoons.get(i).getName());
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        return zoonsEntity;

    }
}
