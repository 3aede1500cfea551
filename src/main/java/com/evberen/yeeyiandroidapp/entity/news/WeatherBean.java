/*
 * Serializable weather value whose temperature and icon code are both kept as strings, so any
 * parsing or formatting is left to the code that reads them.
 */
package com.evberen.yeeyiandroidapp.entity.news;

import java.io.Serializable;

/**
 * The weather: temperature and icon code.
 */
public class WeatherBean implements Serializable {

    private String temperature;
    private String code;

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
