/*
 * Describes one test mode as a LitePal row. It holds a name and descriptions in two languages,
 * three int codes (meas_type, mode_code, mode_type), a serial number, start, end and single speed
 * values, distance, radius, a time interval, two g values with offsets, and score and pass_score.
 * Decimal quantities are doubles, while codes, score, radius, speed_offset and time are ints.
 * Other code fills an instance through the setters and persists it with the save methods inherited
 * from DataSupport.
 */
package cn.solvoza.carya.table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class AircraftControlTestTab extends DataSupport implements Serializable {
    /**
     * Named id, so LitePal uses it as the primary key and assigns it on save(). It is 0 before
     * that.
     */
    private int id;
    /**
     * meas_type, mode_code and mode_type all read 0 when unset. With LitePal's update(), writing
     * any of them back to 0 needs setToDefault, because default-valued fields are skipped.
     */
    private int meas_type;
    private int radius;
    private String mode_name;
    private String unit;
    private double end_speed;
    private double start_speed;
    private double speed;
    private String description_str;
    private int mode_code;
    private int score;
    private int serial_number;
    /**
     * A double, while time is an int. A value such as 0.5 survives here but would be truncated by
     * a caller that stores it in time.
     */
    private double time_interval;
    private double g_v_offset;
    private double g_h_value;
    /**
     * Unlike g_v_offset, g_h_offset and distance_offset, this offset is an int. A fractional value
     * must be rounded or cast by the caller before setSpeed_offset.
     */
    private int speed_offset;
    /**
     * Kept alongside description_str so each language has its own column. Setting one does not
     * fill the other.
     */
    private String description_str_en;
    private double g_v_value;
    private double g_h_offset;
    private double distance;
    private double distance_offset;
    private int mode_type;
    /**
     * A double, while score is an int. Comparing them promotes score to double.
     */
    private double pass_score;
    private int time;//用时

    /**
     * The mid accessors sit above the field they expose.
     */
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * A string identifier, separate from the int primary key id. LitePal does not fill it on save,
     * so it is null unless set.
     */
    private String mid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMeas_type() {
        return meas_type;
    }

    public void setMeas_type(int meas_type) {
        this.meas_type = meas_type;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getMode_name() {
        return mode_name;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getEnd_speed() {
        return end_speed;
    }

    public void setEnd_speed(double end_speed) {
        this.end_speed = end_speed;
    }

    public double getStart_speed() {
        return start_speed;
    }

    public void setStart_speed(double start_speed) {
        this.start_speed = start_speed;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public String getDescription_str() {
        return description_str;
    }

    public void setDescription_str(String description_str) {
        this.description_str = description_str;
    }

    public int getMode_code() {
        return mode_code;
    }

    public void setMode_code(int mode_code) {
        this.mode_code = mode_code;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(int serial_number) {
        this.serial_number = serial_number;
    }

    public double getTime_interval() {
        return time_interval;
    }

    public void setTime_interval(double time_interval) {
        this.time_interval = time_interval;
    }

    public double getG_v_offset() {
        return g_v_offset;
    }

    public void setG_v_offset(double g_v_offset) {
        this.g_v_offset = g_v_offset;
    }

    public double getG_h_value() {
        return g_h_value;
    }

    public void setG_h_value(double g_h_value) {
        this.g_h_value = g_h_value;
    }

    public int getSpeed_offset() {
        return speed_offset;
    }

    public void setSpeed_offset(int speed_offset) {
        this.speed_offset = speed_offset;
    }

    public String getDescription_str_en() {
        return description_str_en;
    }

    public void setDescription_str_en(String description_str_en) {
        this.description_str_en = description_str_en;
    }

    public double getG_v_value() {
        return g_v_value;
    }

    public void setG_v_value(double g_v_value) {
        this.g_v_value = g_v_value;
    }

    public double getG_h_offset() {
        return g_h_offset;
    }

    public void setG_h_offset(double g_h_offset) {
        this.g_h_offset = g_h_offset;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDistance_offset() {
        return distance_offset;
    }

    public void setDistance_offset(double distance_offset) {
        this.distance_offset = distance_offset;
    }

    public int getMode_type() {
        return mode_type;
    }

    public void setMode_type(int mode_type) {
        this.mode_type = mode_type;
    }

    public double getPass_score() {
        return pass_score;
    }

    public void setPass_score(double pass_score) {
        this.pass_score = pass_score;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
