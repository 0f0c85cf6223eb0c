/*
 * Holds one goal race as seven strings: id, name, date, distance, distance id, and a custom
 * distance with its units. A Race can be built from a Gson JsonObject with goalRace-prefixed keys,
 * copied from another Race, or read from a Parcel. toJsonObject writes the same seven keys the
 * JSON constructor reads, so a race survives a round trip through JSON. The Parcel constructor
 * must read fields in the order writeToParcel writes them. The two static lists pair each display
 * label with a distance id by index.
 */
package com.melvato.movecoachlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Race model.
 * Create a Race from {@link JsonObject},
 * send back a Race as a {@link JsonObject}.
 */
public class Race implements Parcelable {
    @SuppressWarnings("unused")
    private static final String TAG = Race.class.getSimpleName();

    /**
     * An empty id marks a race that has not been saved yet; isNew tests for this.
     */
    public String id;
    public String name;
    public String date;

    public String distance;
    public String distanceId;
    /**
     * Only meaningful when distanceId equals DISTANCE_ID_OTHER. otherDistanceUnits is compared
     * against DISPLAY_UNITS_KILOMETERS to decide whether the custom distance is metric.
     */
    public String otherDistance;
    public String otherDistanceUnits;

    public static final String DISPLAY_UNITS_MILES = "Miles";
    public static final String DISPLAY_UNITS_KILOMETERS = "Kilometers";

    /**
     * Same value as the last entry of distanceIds, which sits at the index of the "Other" label.
     */
    public static final String DISTANCE_ID_OTHER = "16";

    /**
     * Parallel to distanceIds: the label at index i goes with the id at index i. For example, "5K"
     * at index 1 pairs with "1", and "Other" at index 13 pairs with "16". Both lists must keep the
     * same length and order.
     */
    public static final ArrayList<String> distanceLabels = new ArrayList<String>() {{
        add("3K");
        add("5K");
        add("8K");
        add("10K");
        add("12K");
        add("15K");
        add("One mile");
        add("Two miles");
        add("10 miles");
        add("Marathon");
        add("Half marathon");
        add("800 Meters");
        add("1500 meters");
        add("Other");
    }};

    /**
     * Adding or reordering an entry here without the same change in distanceLabels breaks the
     * pairing by index.
     */
    public static final ArrayList<String> distanceIds = new ArrayList<String>() {{
        add("7");
        add("1");
        add("10");
        add("2");
        add("12");
        add("19");
        add("6");
        add("9");
        add("20");
        add("4");
        add("3");
        add("18");
        add("5");
        add("16");
    }};

    /**
     * Each field comes from the key with the same meaning under the goalRace prefix. Keep these
     * keys in step with toJsonObject.
     */
    public Race(JsonObject raceObject) {
        SafeJsonObject safeJo = new SafeJsonObject(raceObject);
        this.id = safeJo.getString("goalRaceId");
        this.name = safeJo.getString("goalRaceName");
        this.date = safeJo.getString("goalRaceDate");
        this.distance = safeJo.getString("goalRaceDistance");
        this.distanceId = safeJo.getString("goalRaceDistanceId");
        this.otherDistance = safeJo.getString("goalRaceOtherDist");
        this.otherDistanceUnits = safeJo.getString("goalRaceOtherDistUnit");
    }

    /**
     * Copying the references is enough here, because Java strings are immutable.
     */
    public Race(Race race) {
        this.id = race.id;
        this.name = race.name;
        this.date = race.date;
        this.distance = race.distance;
        this.distanceId = race.distanceId;
        this.otherDistance = race.otherDistance;
        this.otherDistanceUnits = race.otherDistanceUnits;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Race createFromParcel(Parcel in) {
            return new Race(in);
        }

        public Race[] newArray(int size) {
            return new Race[size];
        }
    };

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them. Changing one order
     * without the other shifts every later field.
     */
    public Race(Parcel in) {
        id = in.readString();
        name = in.readString();
        date = in.readString();
        distance = in.readString();
        distanceId = in.readString();
        otherDistance = in.readString();
        otherDistanceUnits = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(distance);
        dest.writeString(distanceId);
        dest.writeString(otherDistance);
        dest.writeString(otherDistanceUnits);
    }

    @Override
    public boolean equals(Object o) {
        // The class check means an instance of a subclass never equals a plain Race.
        if (o == null || o.getClass() != getClass()) return false;
        Race otherRace = (Race) o;
        return name.equals(otherRace.name)
                && id.equals(otherRace.id)
                && date.equals(otherRace.date)
                && distance.equals(otherRace.distance)
                && distanceId.equals(otherRace.distanceId)
                && otherDistance.equals(otherRace.otherDistance)
                && otherDistanceUnits.equals(otherRace.otherDistanceUnits);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal races get equal hashes.
        return id.hashCode()
                ^ name.hashCode()
                ^ date.hashCode()
                ^ distance.hashCode()
                ^ distanceId.hashCode()
                ^ otherDistance.hashCode()
                ^ otherDistanceUnits.hashCode();
    }

    /**
     * Uses the same keys the JsonObject constructor reads.
     */
    public JsonObject toJsonObject() {
        JsonObject jo = new JsonObject();
        jo.addProperty("goalRaceId", id);
        jo.addProperty("goalRaceName", name);
        jo.addProperty("goalRaceDate", date);
        jo.addProperty("goalRaceDistance", distance);
        jo.addProperty("goalRaceDistanceId", distanceId);
        jo.addProperty("goalRaceOtherDist", otherDistance);
        jo.addProperty("goalRaceOtherDistUnit", otherDistanceUnits);
        return jo;
    }

    public boolean isDistanceOther() {
        return distanceId.equals(DISTANCE_ID_OTHER);
    }

    public boolean isDistanceOtherUnitsMetric() {
        return otherDistanceUnits.equals(DISPLAY_UNITS_KILOMETERS);
    }

    public boolean isNew() {
        return id.length() == 0;
    }
}
