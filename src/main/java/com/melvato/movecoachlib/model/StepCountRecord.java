/*
 * Holds one step-count sample (steps, timestamp and sensor uptime), set in the constructor or by
 * setters, with toJson as its only output.
 */
package com.melvato.movecoachlib.model;

import com.google.gson.Gson;

public class StepCountRecord {

    private static final String TAG = StepCountRecord.class.getSimpleName();

    private long stepsTaken;
    private long timestamp;
    private long sensorUptime;

    public StepCountRecord(long stepsTaken, long timestamp, long sensorUptime) {
        this.stepsTaken = stepsTaken;
        this.timestamp = timestamp;
        this.sensorUptime = sensorUptime;
    }

    public long getStepsTaken() {
        return stepsTaken;
    }

    public void setStepsTaken(long stepsTaken) {
        this.stepsTaken = stepsTaken;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSensorUptime() {
        return sensorUptime;
    }

    public void setSensorUptime(long sensorUptime) {
        this.sensorUptime = sensorUptime;
    }

    /**
     * Gson writes the instance fields under their own names, e.g.
     * {"stepsTaken":120,"timestamp":5000,"sensorUptime":900}; the static TAG is skipped because
     * Gson ignores static fields.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
