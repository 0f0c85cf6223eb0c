package com.melvato.movecoachlib.model;

/**
 * Represents a single personal best.
 */
public class PersonalBest {

    /**
     * All fields start null and nothing in this class fills them.
     */
    public String distanceName;
    public String raceName;
    public String raceDate;
    public String raceTime;
    public String raceDateFormat;

}
