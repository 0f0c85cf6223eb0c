/*
 * Gson-mapped set of challenges grouped by status; the member class Challenge shadows the
 * package's model Challenge here, so every list holds these lightweight summaries.
 */
package com.melvato.movecoachlib.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChallengeData {
    @SuppressWarnings("unused")
    private static final String TAG = ChallengeData.class.getSimpleName();

    public Challenges challenges;

    public class Challenges {
        @SerializedName("Active")
        public ArrayList<Challenge> active;
        @SerializedName("Pending")
        public ArrayList<Challenge> pending;
        @SerializedName("Completed")
        public ArrayList<Challenge> completed;
        @SerializedName("Unstarted")
        public ArrayList<Challenge> unstarted;
    }

    public class Challenge {
        /**
         * Only id and image need explicit key names; name, participants and totalParticipants map
         * by their field names.
         */
        @SerializedName("ID")
        public String id;
        public String name;
        @SerializedName("Image")
        public String image;
        public int participants;
        public int totalParticipants;
    }
}
