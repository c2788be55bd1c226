/*
 * Value holder for one detail row of time, speed and trip text, with an optional numeric time
 * interval.
 */
package cn.solvoza.carya.bean;

public class SounceDetailedBean {
    private String time;
    private String speed;
    private String trip;

    /**
     * Left at 0.0 by the three-argument constructor, so a zero here also means the interval was
     * not supplied.
     */
    private double  timeinterval;
    public SounceDetailedBean(String time, String speed, String trip) {
        this.time = time;
        this.speed = speed;
        this.trip = trip;

    }
    /**
     * Same as the three-argument form, but it also stores interval into timeinterval.
     */
    public SounceDetailedBean(String time, String speed, String trip,double interval){
        this.time = time;
        this.speed = speed;
        this.trip = trip;
        this.timeinterval = interval;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTrip() {
        return trip;
    }

    public void setTrip(String trip) {
        this.trip = trip;
    }

    public double getTimeinterval() {
        return timeinterval;
    }

    public void setTimeinterval(double timeinterval) {
        this.timeinterval = timeinterval;
    }
}
