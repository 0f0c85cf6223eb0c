/*
 * Builds one milestone achievement from an org.json object, copying athlete, team and milestone
 * fields and an optional high-five block. It also converts the raw date text to epoch milliseconds
 * for the Achievement base. The constructor reads through opt methods, so missing keys give empty
 * strings or 0 instead of throwing.
 */
package com.melvato.movecoachlib.model;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

public class MilestoneAchievement extends Achievement {

    @SuppressWarnings("unused")
    private static final String TAG = MilestoneAchievement.class.getSimpleName();

    public static final String JSON_TYPE_NAME = "milestone";

    public boolean isSubComp;
    public boolean hasExecs;
    public String officeId;
    public String execTeamId;
    public String execName;
    public String typeId;
    public String athleteId;
    public String firstName;
    public String lastName;
    public String userImageUrl;
    public String milestoneImageUrl;
    public String date;
    public String dateRaw;
    public String team;
    public String achievementText;
    /**
     * Created eagerly, so a missing hi5 block leaves a default HighFiveData rather than null.
     */
    public HighFiveData highFiveData = new HighFiveData();

    /**
     * The two flags come from the caller, not the JSON; every other field is read by key, and a
     * missing key gives an empty string.
     */
    public MilestoneAchievement(JSONObject jsonData, boolean isSubComp, boolean hasExecs) {
        super();

        this.isSubComp = isSubComp;
        this.hasExecs = hasExecs;
        officeId = jsonData.optString("officeID");
        execTeamId = jsonData.optString("execTeamID");
        execName = jsonData.optString("execName");
        typeId = jsonData.optString("typeID");
        athleteId = jsonData.optString("guid");
        firstName = jsonData.optString("fname");
        lastName = jsonData.optString("lname");
        // This record and its high-fives use the keys Image, Location, fname and lname, unlike the
        // keys Notification reads for the same HighFive fields.
        userImageUrl = jsonData.optString("Image");
        milestoneImageUrl = jsonData.optString("milestone");
        date = jsonData.optString("date");
        dateRaw = jsonData.optString("dateRaw");
        team = jsonData.optString("team");
        achievementText = jsonData.optString("achievementText");
        // iLike and count default to 0 when missing; list entries that are not objects are
        // skipped, so highFives can hold fewer items than the list.
        JSONObject hi5Object = jsonData.optJSONObject("hi5");
        if (hi5Object != null) {
            highFiveData.iLike = hi5Object.optInt("iLike");
            highFiveData.count = hi5Object.optInt("count");
            JSONArray highFiveArray = hi5Object.optJSONArray("list");
            if (highFiveArray != null) {
                for (int i = 0; i < highFiveArray.length(); i++) {
                    JSONObject highFiveObj = highFiveArray.optJSONObject(i);
                    if (highFiveObj != null) {
                        HighFiveData.HighFive highFive = new HighFiveData.HighFive();
                        highFive.athleteId = highFiveObj.optString("guid");
                        highFive.firstName = highFiveObj.optString("fname");
                        highFive.lastName = highFiveObj.optString("lname");
                        highFive.imageUrl = highFiveObj.optString("Image");
                        highFive.follow = highFiveObj.optString("follow");
                        highFive.location = highFiveObj.optString("Location");
                        highFiveData.highFives.add(highFive);
                    }
                }
            }
        }
    }

    /**
     * The formatter has no zone set, so Joda applies the default time zone; a missing dateRaw is
     * empty, does not match the pattern, and makes parse throw IllegalArgumentException.
     */
    @Override
    public long getDateMillis() {
        // Date in the format yyyy-MM-dd HH:mm:ss
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        return DateTime.parse(dateRaw, dateTimeFormatter).getMillis();
    }
}
