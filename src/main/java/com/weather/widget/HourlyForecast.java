package com.weather.widget;

/** One hour of the forecast: its time (Unix seconds), icon, condition code and temperature. */
public class HourlyForecast {
    public long time;
    public String icon;
    public String iconCode;
    public String temp;

    @Override
    public String toString() {
        return "HourlyForecast{" + time + ", " + iconCode + ", " + temp + "}";
    }
}
