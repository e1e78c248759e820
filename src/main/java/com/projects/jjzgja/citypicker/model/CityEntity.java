/*
 * Holds one selection made of a province, a city and a city zone.
 */
package com.projects.jjzgja.citypicker.model;

import java.io.Serializable;

/**
 * Accessors do no checks, so any part stays null until its setter runs.
 */
public class CityEntity implements Serializable
{
    private Provincial provincial;
    private City city;
    private CityZoon cityZoon;

    public Provincial getProvincial()
    {
        return provincial;
    }


    public void setProvincial(Provincial provincial)
    {
        this.provincial = provincial;
    }


    public City getCity()
    {
        return city;
    }


    public void setCity(City city)
    {
        this.city = city;
    }


    public CityZoon getCityZoon()
    {
        return cityZoon;
    }


    public void setCityZoon(CityZoon cityZoon)
    {
        this.cityZoon = cityZoon;
    }
}
