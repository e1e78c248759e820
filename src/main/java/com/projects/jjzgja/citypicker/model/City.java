/*
 * Serializable city with an id and a name taken from JSON, plus a pinyin spelling set afterwards.
 * CityPickerActivity fills in the pinyin and sorts on it.
 */
package com.projects.jjzgja.citypicker.model;

import java.io.Serializable;

import org.json.JSONObject;

public class City implements Serializable
{
    private String id;
    private String name;
    private String pinyin;

    /**
     * Reads "id" and "name"; a null object gives a City whose fields are all null.
     */
    public static City getInstanceFromJson(JSONObject jsonObject)
    {
        City city = new City();
        if (jsonObject != null)
        {
            // optString yields an empty string for a missing key, so an object without "id" or
            // "name" still gives non-null fields.
            city.id = jsonObject.optString("id");
            city.name = jsonObject.optString("name");
        }
        return city;
    }


    public String getId()
    {
        return id;
    }


    public String getName()
    {
        return name;
    }


    /**
     * Null until setPinyin is called; nothing here derives it from name.
     */
    public String getPinyin()
    {
        return pinyin;
    }


    public void setPinyin(String pinyin)
    {
        this.pinyin = pinyin;
    }
}
