/*
 * Builds one challenge from an org.json object, reading flat fields directly and handing nested
 * objects to ChallengeSpec.Type, its GoalType and WorkoutType, and to the inner Participant class.
 * Every lookup uses the opt getters, so absent keys leave defaults instead of throwing: empty
 * strings, zero numbers, false flags and NaN for doubles. Times arrive as seconds and are
 * multiplied into milliseconds. Both list fields are always created, so they are empty rather than
 * null when their arrays are absent, while status, goalType, type, self and owner stay null when
 * their objects are missing.
 */
package com.melvato.movecoachlib.model;

import java.util.ArrayList;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

public class Challenge {
    @SuppressWarnings("unused")
    private static final String TAG = Challenge.class.getSimpleName();

    private DateTimeFormatter dtf = DateTimeFormat.forPattern("YYYY-MM-dd");

    public String id;
    public String name;
    public long createdMillis;
    public long startMillis;
    public long endMillis;
    public String duration;
    public String status;
    public String statusId;
    public ChallengeSpec.Type.GoalType goalType;
    public double amount;
    public String units;
    public ArrayList<ChallengeSpec.Type.WorkoutType> workoutTypes;
    public ChallengeSpec.Type type;

    public double remaining;
    public String label;

    public Participant owner;
    public Participant self;
    public boolean openInvite = false;

    public int participants, totalParticipants;
    public ArrayList<Participant> participantsList;

    public Challenge(JSONObject object) {
        id = object.optString("ID");
        name = object.optString("name");
        // server returns seconds, expected in milliseconds
        endMillis = 1000L * object.optLong("end");
        // The 1000L literal keeps the multiplication in long arithmetic; an absent key gives 0,
        // and a value of 90 becomes 90000.
        startMillis = 1000L * object.optLong("start");
        createdMillis = 1000L * object.optLong("created");

        // Created before reading so callers get an empty list when selectedTypes is missing or not
        // an array.
        workoutTypes = new ArrayList<>();
        JSONArray types = object.optJSONArray("selectedTypes");
        if (types != null) {
            for (int i = 0; i < types.length(); i++) {
                workoutTypes.add(new ChallengeSpec.Type.WorkoutType(types.optJSONObject(i)));
            }
        }

        JSONObject statusObject = object.optJSONObject("status");
        if (statusObject != null) {
            status = statusObject.optString("name");
            statusId = statusObject.optString("ID");
        }

        duration = object.optString("duration");

        JSONObject goalObject = object.optJSONObject("goal");
        // A goal may lack its own type object; GoalType's constructor returns early on null,
        // leaving its id and name as empty strings.
        JSONObject goalTypeObject = goalObject != null ? goalObject.optJSONObject("type") : null;
        if (goalObject != null) {
            goalType = new ChallengeSpec.Type.GoalType(goalTypeObject);
            // optDouble yields NaN, not 0, when amount or remaining is absent.
            amount = goalObject.optDouble("amount");
            units = goalObject.optString("unit");
            label = goalObject.optString("label");
            // The comparison ignores case, so "No" or "NO" is also stored as "#".
            if (label.equalsIgnoreCase("no")) {
                label = "#";
            }
            remaining = goalObject.optDouble("remaining");
        }

        JSONObject typeObject = object.optJSONObject("type");
        if (typeObject != null) {
            type = new ChallengeSpec.Type(typeObject);
        }

        // The initial false of openInvite is overwritten here; optBoolean also returns false when
        // the key is missing.
        openInvite = object.optBoolean("openInvite");
        participants = object.optInt("participants");
        totalParticipants = object.optInt("totalParticipants");

        participantsList = new ArrayList<>();
        JSONArray parts = object.optJSONArray("participantList");
        if (parts != null) {
            for (int i = 0; i < parts.length(); i++) {
                participantsList.add(new Participant(parts.optJSONObject(i)));
            }
        }

        JSONObject participantObject = object.optJSONObject("self");
        if (participantObject != null) {
            self = new Participant(participantObject);
        }

        participantObject = object.optJSONObject("owner");
        if (participantObject != null) {
            owner = new Participant(participantObject);
        }
    }

    /**
     * Non-static inner class, so each Participant is tied to an enclosing Challenge instance; the
     * constructor above creates them for the list, self and owner.
     */
    public class Participant {

        public String id;
        public String name;
        public String imageUrl;
        public String athleteId;
        public boolean isWinner;
        public String office;
        public String status;
        public String statusId;
        public String type;
        public String typeIconUrl;
        public int position;
        public double currentValue;
        public String valueLabel;
        public long joinedMillis;
        public Boolean isOwner;

        public Participant(JSONObject object) {
            id = object.optString("ID");
            name = object.optString("name");
            athleteId = object.optString("guid");
            imageUrl = object.optString("imageUrl");
            // The optBoolean result is boxed, so isOwner is never null after construction despite
            // its Boolean type.
            isOwner = object.optBoolean("isOwner");

            JSONObject statusObject = object.optJSONObject("status");
            if (statusObject != null) {
                status = statusObject.optString("name");
                statusId = statusObject.optString("ID");
            }

            // server returns seconds, expected in milliseconds
            joinedMillis = 1000L * object.optLong("joined");
            position = object.optInt("position");

            office = object.optString("office");
            typeIconUrl = object.optString("typeIconUrl");
            isWinner = object.optBoolean("isWinner");
            type = object.optString("type");

            // NaN when currentValue is absent, as with the challenge's own doubles.
            currentValue = object.optDouble("currentValue");
            valueLabel = object.optString("valueLabel");
        }

    }
}
