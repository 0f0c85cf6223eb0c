/*
 * Collects a new challenge's settings through setters and turns them into a Gson JsonObject for a
 * request body. toGsonObject reads the fields through their getters, converts the string ids to
 * integers and formats start and end millis as local dates. It leaves out end, amount and
 * distanceUnit when they are zero or empty. The time-zone offset and DST flag it sends are
 * computed from the device's default zone at call time.
 */
package com.melvato.movecoachlib.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ChallengeSetup {
    @SuppressWarnings("unused")
    private static final String TAG = ChallengeSetup.class.getSimpleName();

    private DateTimeFormatter dtf = DateTimeFormat.forPattern("YYYY-MM-dd");

    private String name = "";
    private String typeId = "";

    private long startMillis;
    private String start = "";

    private long endMillis;
    private String end = "";

    private int offset ;
    private boolean isDst;

    private double amount;
    private String goalTypeId = "";

    private ArrayList<String> allowedWorkoutTypeIds = new ArrayList<>();

    private boolean allowInvites = true;

    private String distanceUnit = "";

    public JsonObject toGsonObject() {
        TimeZone tz = TimeZone.getDefault();
        DateTime now = DateTime.now();
        // Offset of the default zone at this instant, converted from ms to seconds and already
        // including any DST shift; for UTC+2 getOffset gives 7200000, so 7200 is sent.
        int offset = tz.getOffset(now.getMillis()) / 1000;
        int dst = tz.inDaylightTime(now.toDate()) ? 1 : 0;

        JsonArray allowedTypes = new JsonArray();
        // Every id must parse as a decimal int, or parseInt throws NumberFormatException and no
        // object is returned; the same holds for typeId and goalTypeId below.
        for (String typeId : getAllowedWorkoutTypeIds()) {
            allowedTypes.add(new JsonPrimitive(Integer.parseInt(typeId)));
        }

        JsonObject json = new JsonObject();
        json.addProperty("name", getName());
        json.addProperty("typeID", Integer.parseInt(getTypeId()));
        json.addProperty("start", getStart());
        // end is sent only for a non-zero endMillis, so leaving it unset omits the key.
        if (getEndMillis() != 0) {
            json.addProperty("end", getEnd());
        }
        json.addProperty("offset", offset);
        json.addProperty("isDst", dst);
        // An amount of exactly 0 is omitted rather than sent.
        if (getAmount() != 0) {
            json.addProperty("amount", getAmount());
        }
        json.addProperty("goalTypeID", Integer.parseInt(getGoalTypeId()));
        json.add("allowedTypes", allowedTypes);

        if (!getDistanceUnit().isEmpty()) {
            json.addProperty("distanceUnit", getDistanceUnit());
        }

        // Encoded as 1 or 0 rather than a JSON boolean, like isDst above.
        json.addProperty("openInvite", allowInvites ? 1 : 0);
        return json;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public String getStart() {
        // Formats startMillis in the default zone with the YYYY-MM-dd pattern; the start string
        // stored by setStart is not read here, only printed by toString.
        return new DateTime().withMillis(getStartMillis()).toString(dtf);
    }

    public void setStart(String start) {
        this.start = start;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public void setEndMillis(long endMillis) {
        this.endMillis = endMillis;
    }

    public String getEnd() {
        // Same formatting as getStart, applied to endMillis; the string from setEnd is likewise
        // not read.
        return new DateTime().withMillis(getEndMillis()).toString(dtf);
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isDst() {
        return isDst;
    }

    public void setDst(boolean dst) {
        isDst = dst;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getGoalTypeId() {
        return goalTypeId;
    }

    public void setGoalTypeId(String goalTypeId) {
        this.goalTypeId = goalTypeId;
    }

    public ArrayList<String> getAllowedWorkoutTypeIds() {
        // Returns the live list, so a caller's changes show up in the next toGsonObject call.
        return allowedWorkoutTypeIds;
    }

    public void setAllowedWorkoutTypeIds(ArrayList<String> allowedWorkoutTypeIds) {
        this.allowedWorkoutTypeIds = allowedWorkoutTypeIds;
    }

    public void addAllowedTypeId(String typeId) {
        allowedWorkoutTypeIds.add(typeId);
    }

    public void removeAllowedTypeId(String typeId) {
        // ArrayList.remove(Object) drops only the first equal entry: after adding "3" twice and
        // removing it once, "3" is still sent once.
        allowedWorkoutTypeIds.remove(typeId);
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    /**
     * Stores the enum constant's name, for example "kms"; null resets to empty so toGsonObject
     * omits distanceUnit.
     */
    public void setDistanceUnit(DistanceUnits distanceUnit) {
        if (distanceUnit != null) {
            this.distanceUnit = distanceUnit.name();
        } else {
            this.distanceUnit = "";
        }
    }

    public boolean isAllowInvites() {
        return allowInvites;
    }

    public void setAllowInvites(boolean allowInvites) {
        this.allowInvites = allowInvites;
    }

    @Override
    public String toString() {
        return "ChallengeSetup{" +
                "dtf=" + dtf +
                ", name='" + name + '\'' +
                ", typeId='" + typeId + '\'' +
                ", startMillis=" + startMillis +
                ", start='" + start + '\'' +
                ", endMillis=" + endMillis +
                ", end='" + end + '\'' +
                ", offset=" + offset +
                ", isDst=" + isDst +
                ", amount=" + amount +
                ", goalTypeId='" + goalTypeId + '\'' +
                ", allowedWorkoutTypeIds=" + allowedWorkoutTypeIds +
                ", allowInvites=" + allowInvites +
                ", distanceUnit='" + distanceUnit + '\'' +
                '}';
    }

    /**
     * Constant names are sent verbatim, so renaming one changes the distanceUnit value in
     * requests.
     */
    public enum DistanceUnits {
        miles, kms
    }
}
