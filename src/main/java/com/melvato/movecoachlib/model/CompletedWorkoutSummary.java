/*
 * Holds one completed workout log entry as plain text fields read from an org.json object. The
 * constructor copies each server key into a field with optString, which turns a missing key into
 * an empty string and turns numbers or booleans into their text form. No value is parsed or
 * checked, so miles, time, rating and the date stay as the strings that were received. Once built,
 * the object is a mutable bean, and each field has a getter and a setter that read or replace it
 * directly.
 */
package com.melvato.movecoachlib.model;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

public class CompletedWorkoutSummary {
    private static final String TAG = "CompletedWorkoutSummary";

    private String id;
    private String athleteId;
    private String workoutTypeId;
    private String workoutType;
    private String date;
    private String miles;
    private String time;
    private String source;
    private String mileagePoints;
    private String notes;
    private String privateNotes;
    private String rating;
    private String imageUrl;
    private String gpsData;
    private String intervalData;
    private String imageId;
    private String workoutVerb;

    private DateTimeFormatter dtf = DateTimeFormat
            .forPattern("yyyy-MM-dd");

    /**
     * Reads every field from a fixed server key, and several keys differ from the field names: id
     * comes from logID, gpsData from logGps, intervalData from logInt, athleteId from athleteid,
     * workoutTypeId from woid, workoutType from wo_type, date from log_date and workoutVerb from
     * verb_post_disp. If a key is renamed on the server, the matching field becomes an empty
     * string and no error is raised.
     */
    public CompletedWorkoutSummary(JSONObject jsonObject) {
        // The GPS and interval payloads are kept as raw strings and are not parsed here, so
        // callers decode them themselves.
        gpsData = jsonObject.optString("logGps");
        intervalData = jsonObject.optString("logInt");
        id = jsonObject.optString("logID");
        imageUrl = jsonObject.optString("imageUrl");
        imageId = jsonObject.optString("imageId");
        athleteId = jsonObject.optString("athleteid");
        workoutTypeId = jsonObject.optString("woid");
        workoutType = jsonObject.optString("wo_type");
        // Kept as the raw log_date string. It is not passed through the yyyy-MM-dd formatter held
        // by this class.
        date = jsonObject.optString("log_date");
        miles = jsonObject.optString("miles");
        time = jsonObject.optString("time");
        source = jsonObject.optString("source");
        mileagePoints = jsonObject.optString("mileagePoints");
        notes = jsonObject.optString("notes");
        privateNotes = jsonObject.optString("privateNotes");
        rating = jsonObject.optString("rating");
        workoutVerb = jsonObject.optString("verb_post_disp");
    }

    public String getWorkoutVerb() {
        return workoutVerb;
    }

    public void setWorkoutVerb(String workoutVerb) {
        this.workoutVerb = workoutVerb;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getIntervalData() {
        return intervalData;
    }

    public void setIntervalData(String intervalData) {
        this.intervalData = intervalData;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getPrivateNotes() {
        return privateNotes;
    }

    public void setPrivateNotes(String privateNotes) {
        this.privateNotes = privateNotes;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getMileagePoints() {
        return mileagePoints;
    }

    public void setMileagePoints(String mileagePoints) {
        this.mileagePoints = mileagePoints;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWorkoutType() {
        return workoutType;
    }

    public void setWorkoutType(String workoutType) {
        this.workoutType = workoutType;
    }

    public String getWorkoutTypeId() {
        return workoutTypeId;
    }

    public void setWorkoutTypeId(String workoutTypeId) {
        this.workoutTypeId = workoutTypeId;
    }

    public String getAthleteId() {
        return athleteId;
    }

    public void setAthleteId(String athleteId) {
        this.athleteId = athleteId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGpsData() {
        return gpsData;
    }

    public void setGpsData(String gpsData) {
        this.gpsData = gpsData;
    }
}
