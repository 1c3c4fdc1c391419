package com.weather.widget;

/** One day of the forecast: weekday name, icon, condition code and the day's temperature range. */
public class DailyForecast {
    public String dayName;
    public String icon;
    public String iconCode;
    public String minTemp;
    public String maxTemp;

    @Override
    public String toString() {
        return "DailyForecast{" + dayName + ", " + iconCode + ", " + minTemp + ".." + maxTemp + "}";
    }
}
