/*
 * Immutable province id and name, set once in the constructor. CityPickerActivity builds one per
 * province object in city.json and shares it across that province's cities.
 */
package com.projects.jjzgja.citypicker.model;

import java.io.Serializable;

public class Provincial implements Serializable
{
    private String id;
    private String name;

    public Provincial(String id, String name)
    {
        this.id = id;
        this.name = name;
    }


    public String getId()
    {
        return id;
    }


    public String getName()
    {
        return name;
    }
}
