/*
 * Gson binding for a fitness response. The top-level fitness object holds a showmessage flag and a
 * details object with a VO2 reading, the previous reading, and the workout fields it came from.
 * Each field names its JSON key with SerializedName, which may differ from the Java name, such as
 * last_vo2 to lastVo2 or processed_flag to processedFlag. Fitness and Details are non-static inner
 * classes.
 */
package com.melvato.movecoachlib.model;

import com.google.gson.annotations.SerializedName;

public class FitnessLevel {
    private static final String TAG = "FitnessLevel";
    @SerializedName("fitness")
    public Fitness fitness;

    public class Fitness {
        @SerializedName("details")
        public Details details;
        @SerializedName("showmessage")
        public boolean showMessage = false;

        public class Details {
            @SerializedName("vo2_id")
            public String vo2Id = "";
            @SerializedName("mobile_field_id")
            public String mobileFieldId = "";
            @SerializedName("logDate")
            public String logDate = "";
            @SerializedName("miles")
            public Double miles = (double) 0;
            @SerializedName("time")
            public long time = 0;
            @SerializedName("woid")
            public String woid = "";
            @SerializedName("racename")
            public String raceName = "";
            @SerializedName("vo2")
            public Double vo2 = (double) 0;
            @SerializedName("last_vo2")
            public Double lastVo2 = (double)0;
            @SerializedName("message")
            public String message = "";
            @SerializedName("processed_flag")
            public boolean processedFlag = false;
        }
    }
}
