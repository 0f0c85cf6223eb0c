/*
 * Holds a list of timestamped step counts and turns it into a Gson object of the form
 * {"data":[{"date":millis,"stepCount":text},...]}. The list passed to the constructor is stored as
 * is.
 */
package com.melvato.movecoachlib.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class GoogleFitData {
    private static final String TAG = "GoogleFitData";
    public List<GoogleFitData.Data> data;

    public GoogleFitData(List<GoogleFitData.Data> data) {
        this.data = data;
    }

    public static class Data {
        public long milliseconds;
        public String stepCount;

        public Data(long milliseconds, String stepCount) {
            this.milliseconds = milliseconds;
            this.stepCount = stepCount;
        }
    }

    public JsonObject toJson() {
        JsonObject object = new JsonObject();
        JsonArray jArray = new JsonArray();
        // The array is attached before it is filled. The object holds a reference to it, so
        // elements added in the loop still appear in the output.
        object.add("data", jArray);
        for( GoogleFitData.Data data : this.data) {
            JsonObject jObject = new JsonObject();
            // The field milliseconds is written under the key date, as a number. The step count
            // stays a string.
            jObject.addProperty("date", data.milliseconds);
            jObject.addProperty("stepCount", data.stepCount);
            jArray.add(jObject);
        }

        return object;
    }
}
