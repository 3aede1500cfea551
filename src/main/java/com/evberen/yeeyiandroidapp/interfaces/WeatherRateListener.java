/*
 * Callback receiving three strings used to refresh weather and rate display.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface WeatherRateListener {
    public void updateWeatherRate(String rateCss, String def_rate, String def_weather);
}
