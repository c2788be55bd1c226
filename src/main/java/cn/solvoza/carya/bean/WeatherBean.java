/*
 * Four display strings from a weather reply: citynm, winp, temperature and weather_icon. They have
 * only getters and stay null when a key is absent.
 */
package cn.solvoza.carya.bean;

/**
 * The "result" object of the weather.today answer; only the keys shown on screen are kept.
 */
public class WeatherBean {
    private String citynm;
    private String winp;
    private String temperature;
    private String weather_icon;

    public String getCitynm() {
        return citynm;
    }

    public String getWinp() {
        return winp;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeather_icon() {
        return weather_icon;
    }
}
