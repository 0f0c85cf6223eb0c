/*
 * Describes one event's settings as a Parcelable value that can be built three ways: from JSON
 * text, from a Gson JsonObject, or from a SafeJsonObject wrapper. The first two constructors
 * delegate down the chain, so all JSON reading happens in the SafeJsonObject constructor. The
 * Parcel constructor and writeToParcel pass the same ten fields in the same order. toJsonObject
 * and toString write the fields back under the same keys they were read from, so the text from
 * toString can be handed back to the String constructor.
 */
package com.melvato.movecoachlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class EventData implements Parcelable {
    private static final String TAG = "EventData";

    public String eventCode;
    public String emailValidationRule;
    public String logoUrl;
    public Boolean corporateEvent;
    public Boolean payFlag;
    public Boolean requiresOkta;
    public String oktaUrl;
    public Boolean needsSubscription;
    public Boolean isRunning;
    public Boolean isClosed;

    /**
     * Wraps the Gson object and delegates, so the key names live only in the SafeJsonObject
     * constructor.
     */
    public EventData(JsonObject eventDataObject) {
        this(new SafeJsonObject(eventDataObject));
    }

    /**
     * Reads the three URL or code strings and the six flags by key. String fields use getString
     * and the flags use getBoolean.
     */
    public EventData(SafeJsonObject eventDataSO) {
        eventCode = eventDataSO.getString("eventCode");
        emailValidationRule = eventDataSO.getString("emailValidationRule");
        logoUrl = eventDataSO.getString("logoUrl");
        corporateEvent = eventDataSO.getBoolean("corporateEvent");
        payFlag = eventDataSO.getBoolean("payFlag");
        requiresOkta = eventDataSO.getBoolean("requiresOkta");
        oktaUrl = eventDataSO.getString("oktaUrl");
        needsSubscription = eventDataSO.getBoolean("needsSubscription");
        isRunning = eventDataSO.getBoolean("isRunning");
        isClosed = eventDataSO.getBoolean("isClosed");
    }

    /**
     * Parses the text with Gson and requires the top level to be a JSON object; the parse goes
     * through the JsonObject constructor to the SafeJsonObject one.
     */
    public EventData(String eventDataString) {
        this(new JsonParser().parse(eventDataString).getAsJsonObject());
    }

    /**
     * Must read in exactly the order writeToParcel writes: three strings, three flag bytes,
     * oktaUrl, then three more flag bytes. Any nonzero byte reads as true.
     */
    public EventData(Parcel in) {
        eventCode = in.readString();
        emailValidationRule = in.readString();
        logoUrl = in.readString();
        corporateEvent = in.readByte() != 0;
        payFlag = in.readByte() != 0;
        requiresOkta = in.readByte() != 0;
        oktaUrl = in.readString();
        needsSubscription = in.readByte() != 0;
        isRunning = in.readByte() != 0;
        isClosed = in.readByte() != 0;
    }

    public static final Creator<EventData> CREATOR = new Creator<EventData>() {
        @Override
        public EventData createFromParcel(Parcel in) {
            return new EventData(in);
        }

        @Override
        public EventData[] newArray(int size) {
            return new EventData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventCode);
        dest.writeString(emailValidationRule);
        dest.writeString(logoUrl);
        // Each flag is stored as one byte, 1 for true and 0 for false, to match the != 0 test in
        // the Parcel constructor.
        dest.writeByte((byte) (corporateEvent ? 1 : 0));
        dest.writeByte((byte) (payFlag ? 1 : 0));
        dest.writeByte((byte) (requiresOkta ? 1 : 0));
        dest.writeString(oktaUrl);
        dest.writeByte((byte) (needsSubscription ? 1 : 0));
        dest.writeByte((byte) (isRunning ? 1 : 0));
        dest.writeByte((byte) (isClosed ? 1 : 0));
    }

    @Override
    public String toString() {
        return toJsonObject().toString();
    }

    /**
     * Uses the same key names as the SafeJsonObject constructor so the output can be read back
     * into an EventData.
     */
    public JsonObject toJsonObject() {
        JsonObject eventDataJO = new JsonObject();
        eventDataJO.addProperty("eventCode", eventCode);
        eventDataJO.addProperty("emailValidationRule", emailValidationRule);
        eventDataJO.addProperty("logoUrl", logoUrl);
        eventDataJO.addProperty("corporateEvent", corporateEvent);
        eventDataJO.addProperty("payFlag", payFlag);
        eventDataJO.addProperty("requiresOkta", requiresOkta);
        eventDataJO.addProperty("oktaUrl", oktaUrl);
        eventDataJO.addProperty("needsSubscription", needsSubscription);
        eventDataJO.addProperty("isRunning", isRunning);
        eventDataJO.addProperty("isClosed", isClosed);
        return eventDataJO;
    }
}
