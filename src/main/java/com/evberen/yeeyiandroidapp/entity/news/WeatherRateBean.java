/*
 * Carries an int status, a long server time, a rate kept as a String and a WeatherBean. With only
 * the default constructor, every field starts at 0 or null until set.
 */
package com.evberen.yeeyiandroidapp.entity.news;

public class WeatherRateBean {


    private int status;
    private long servertime;
    /**
     * Kept as text, so any numeric use needs parsing by the caller, and a null or non-numeric
     * value must be handled there.
     */
    private String rate;
    private WeatherBean weather;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getServertime() {
        return servertime;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public WeatherBean getWeather() {
        return weather;
    }

    public void setWeather(WeatherBean weather) {
        this.weather = weather;
    }


}
