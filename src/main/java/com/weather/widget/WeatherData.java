package com.weather.widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Parsed weather of one city: current conditions, sun times, atmosphere, wind and the daily and
 * hourly forecasts. Condition ids are the provider's numeric ids; {@link #getIconCodes()} maps them
 * to the icon set's condition codes ("48" is the unknown condition).
 */
public class WeatherData {
    /** Weekday names indexed by Calendar.DAY_OF_WEEK (1 = Sunday); index 0 is unused. */
    public static final String[] dayNames = {"", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    private static Map<String, String> iconCodes;

    public String cityName;
    public String cityId;
    public final ArrayList<DailyForecast> dailyForecasts = new ArrayList<>();
    public final ArrayList<HourlyForecast> hourlyForecasts = new ArrayList<>();

    private final Current current = new Current();
    private final SunTimes sunTimes = new SunTimes();
    private final Atmosphere atmosphere = new Atmosphere();
    private final Wind wind = new Wind();

    public Current getCurrent() {
        return current;
    }

    public SunTimes getSunTimes() {
        return sunTimes;
    }

    public Atmosphere getAtmosphere() {
        return atmosphere;
    }

    public Wind getWind() {
        return wind;
    }

    /** Current conditions. */
    public static class Current {
        public int weatherId;
        public String main;
        public String description;
        public String temperature;
        public String iconCode;
    }

    /** Sunrise and sunset as "HH:mm". */
    public static class SunTimes {
        public String sunrise;
        public String sunset;
    }

    /** Humidity (%), pressure (hPa) and visibility (m), as received. */
    public static class Atmosphere {
        public String humidity;
        public String pressure;
        public String visibility;
    }

    /** Wind direction (degrees) and speed, as received. */
    public static class Wind {
        public String degree;
        public String speed;
    }

    /**
     * Provider condition id (as a string) to icon condition code: thunderstorm 4, drizzle 9, rain
     * 11/12, freezing rain 10, snow 13–16, sleet 18, mist and fog 20, smoke 22, haze 21, dust 19,
     * squalls 24, tornado 0, clear 32, few clouds 34, scattered 30, broken 28, overcast 26.
     */
    public static synchronized Map<String, String> getIconCodes() {
        if (iconCodes == null) {
            Map<String, String> map = new HashMap<>();
            for (int id = 200; id <= 232; id++) {
                map.put(String.valueOf(id), "4");
            }
            for (int id = 300; id <= 321; id++) {
                map.put(String.valueOf(id), "9");
            }
            map.put("500", "11");
            map.put("501", "12");
            map.put("502", "12");
            map.put("503", "12");
            map.put("504", "12");
            map.put("511", "10");
            map.put("520", "11");
            map.put("521", "12");
            map.put("522", "12");
            map.put("531", "12");
            map.put("600", "14");
            map.put("601", "16");
            map.put("602", "16");
            map.put("611", "18");
            map.put("612", "18");
            map.put("613", "18");
            map.put("615", "5");
            map.put("616", "5");
            map.put("620", "13");
            map.put("621", "16");
            map.put("622", "16");
            map.put("701", "20");
            map.put("711", "22");
            map.put("721", "21");
            map.put("731", "19");
            map.put("741", "20");
            map.put("751", "19");
            map.put("761", "19");
            map.put("762", "19");
            map.put("771", "24");
            map.put("781", "0");
            map.put("800", "32");
            map.put("801", "34");
            map.put("802", "30");
            map.put("803", "28");
            map.put("804", "26");
            iconCodes = map;
        }
        return iconCodes;
    }
}
