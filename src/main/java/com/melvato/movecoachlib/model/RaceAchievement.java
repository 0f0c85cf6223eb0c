/*
 * Builds one race achievement from an org.json object, copying its string fields with optString,
 * so a missing key becomes an empty string. An optional "hi5" block fills a HighFiveData with the
 * viewer's like flag, a count, and one HighFive per object in its list. getDateMillis turns
 * dateRaw, not the display date, into epoch milliseconds.
 */
package com.melvato.movecoachlib.model;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

public class RaceAchievement extends Achievement {
    private static final String TAG = "RaceAchievement";
    public String raceName, officeId, execTeamId, execName, typeId, athleteId, firstName, lastName,
            userImageUrl, milestoneImageUrl, date, team, achievementText, dateRaw;
    public HighFiveData highFiveData;
    public boolean isSubComp, hasExecs;

    public static final String JSON_TYPE_NAME = "race";

    /**
     * The two flags come from the caller rather than the JSON and are stored unchanged.
     */
    public RaceAchievement(JSONObject jo, boolean isSubComp, boolean hasExecs) {
        highFiveData = new HighFiveData();
        this.isSubComp = isSubComp;
        this.hasExecs = hasExecs;

        raceName = jo.optString("raceName");
        officeId = jo.optString("officeID");
        execTeamId = jo.optString("execTeamID");
        execName = jo.optString("execName");
        typeId = jo.optString("typeID");
        athleteId = jo.optString("guid");
        firstName = jo.optString("fname");
        lastName = jo.optString("lname");
        userImageUrl = jo.optString("Image");
        milestoneImageUrl = jo.optString("milestone");
        date = jo.optString("date");
        dateRaw = jo.optString("dateRaw");
        team = jo.optString("team");
        achievementText = jo.optString("achievementText");
        // When "hi5" is absent or not an object, highFiveData keeps the defaults from its own
        // constructor.
        JSONObject hi5Json = jo.optJSONObject("hi5");
        if (hi5Json != null) {
            // optInt yields 0 when the key is missing or not numeric.
            highFiveData.iLike = hi5Json.optInt("iLike");
            highFiveData.count = hi5Json.optInt("count");
            JSONArray hi5s = hi5Json.optJSONArray("list");
            if (hi5s != null) {
                for (int i = 0; i < hi5s.length(); i++) {
                    JSONObject hi5Object = hi5s.optJSONObject(i);
                    // Entries in the list that are not JSON objects are skipped, so highFives can
                    // hold fewer items than the array.
                    if (hi5Object != null) {
                        HighFiveData.HighFive hi5 = new HighFiveData.HighFive();
                        hi5.athleteId = hi5Object.optString("guid");
                        hi5.firstName = hi5Object.optString("fname");
                        hi5.lastName = hi5Object.optString("lname");
                        hi5.imageUrl = hi5Object.optString("Image");
                        hi5.follow = hi5Object.optString("follow");
                        hi5.location = hi5Object.optString("Location");
                        highFiveData.highFives.add(hi5);
                    }
                }
            }
        }
    }

    @Override
    public long getDateMillis() {
        // dateRaw must be a four-digit year, a two-digit month and a two-digit day joined by
        // dashes. An empty or differently formatted value makes the parse throw. toDate gives
        // local midnight of that day in the default time zone.
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd");
        return LocalDate.parse(dateRaw, dtf).toDate().getTime();
    }
}
