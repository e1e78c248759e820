/*
 * Serializable district record: id and name come from JSON, and the City and Provincial are passed
 * in. A picked district therefore carries its whole chain of places.
 */
package com.projects.jjzgja.citypicker.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One zone (district) of a city, remembering the city and province it belongs to.
 */
public class CityZoon implements Serializable
{
    private String id;
    private String name;
    private City city;
    private Provincial provincial;

    public static CityZoon getInstanceFromJson(JSONObject jsonObject, City city, Provincial provincial)
    {
        CityZoon cityZoon = new CityZoon();
        if (jsonObject != null)
        {
            // optString returns an empty string for a missing key, so these fields are null only
            // when jsonObject itself is null.
            cityZoon.id = jsonObject.optString("id");
            cityZoon.name = jsonObject.optString("name");
        }
        // The parents are stored even when jsonObject is null. That gives a district with null id
        // and name but a known city and province.
        cityZoon.city = city;
        cityZoon.provincial = provincial;
        return cityZoon;
    }


    public String getId()
    {
        return id;
    }


    public String getName()
    {
        return name;
    }


    public City getCity()
    {
        return city;
    }


    public Provincial getProvincial()
    {
        return provincial;
    }
}
