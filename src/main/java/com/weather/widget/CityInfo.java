package com.weather.widget;

/** A city of the weather search: its name, country, coordinates and temperature unit (C or F). */
public class CityInfo {
    public String name;
    public String country;
    public String longitude;
    public String latitude;
    public String unit;
}
