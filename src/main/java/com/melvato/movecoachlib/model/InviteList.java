/*
 * Gson binding for an invite picker response. It holds lists of athletes, teams, execs and athlete
 * types, a total count, and display labels for the team and exec groups. Several fields map to
 * JSON keys that differ from their names, such as athletes to inviteUsers. totalPossible has no
 * annotation, so Gson matches it by its field name. Each entry type also has a constructor that
 * reads an org.json object with the same keys. These entry types are non-static inner classes, so
 * creating one with new requires an InviteList instance.
 */
package com.melvato.movecoachlib.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class InviteList {
    private static final String TAG = "InviteList";

    @SerializedName("athletes")
    public ArrayList<InviteUser> inviteUsers = new ArrayList<>();
    @SerializedName("teams")
    public ArrayList<InviteTeam> inviteTeams = new ArrayList<>();
    @SerializedName("execs")
    public ArrayList<InviteExec> inviteExecs = new ArrayList<>();
    @SerializedName("athleteTypes")
    public ArrayList<InviteAthleteType> inviteAthleteTypes = new ArrayList<>();
    public int totalPossible;
    @SerializedName("teamsLabel")
    public String teamLabel;
    @SerializedName("execsLabel")
    public String execLabel;

    public class InviteUser {
        @SerializedName("guid")
        public String id;
        public String imageUrl;
        public String firstName;
        public String lastName;
        public String location;
        public String state;
        public String city;
        public String athleteType;
        public String athleteTypeIcon;
        public boolean alreadyInvited;

        /**
         * Reads the same keys that the Gson annotations and field names use. Missing strings
         * become empty, and a missing alreadyInvited becomes false.
         */
        public InviteUser(JSONObject user) {
            id = user.optString("guid");
            imageUrl = user.optString("imageUrl");
            firstName = user.optString("firstName");
            lastName = user.optString("lastName");
            location = user.optString("location");
            state = user.optString("state");
            city = user.optString("city");
            athleteType = user.optString("athleteType");
            athleteTypeIcon = user.optString("athleteTypeIcon");
            alreadyInvited = user.optBoolean("alreadyInvited");
        }
    }

    public class InviteTeam {
        @SerializedName("ID")
        public String id;
        public String name;
        public String imageUrl;
        /**
         * Teams, execs and athlete types all take their id from the uppercase ID key, not from
         * guid as athletes do.
         */
        public InviteTeam(JSONObject team) {
            id = team.optString("ID");
            name = team.optString("name");
            imageUrl = team.optString("imageUrl");
        }
    }

    public class InviteExec {
        @SerializedName("ID")
        public String id;
        public String name;
        public String imageUrl;

        public InviteExec(JSONObject exec) {
            id = exec.optString("ID");
            name = exec.optString("name");
            imageUrl = exec.optString("imageUrl");
        }
    }

    public class InviteAthleteType {
        @SerializedName("ID")
        public String id;
        public String name;

        public InviteAthleteType(JSONObject athleteType) {
            id = athleteType.optString("ID");
            name = athleteType.optString("name");
        }
    }
}
