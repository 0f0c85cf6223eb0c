/*
 * Holds one server response that can carry up to six separate message kinds. Gson's SerializedName
 * annotations bind each JSON key to a field, so any kind whose key is absent stays null. Every
 * kind pairs a showmessage flag with a nested details object that holds what that kind needs. Only
 * the custom URL details can be written to and rebuilt from an Android Parcel, and writeToParcel
 * and the Parcel constructor fix the field order.
 */
package com.melvato.movecoachlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class MessagesResponse {

    @SuppressWarnings("unused")
    private static final String TAG = MessagesResponse.class.getSimpleName();

    /**
     * The key string in each annotation, not the Java field name, is what must match the payload;
     * here the key message fills genericMessage.
     */
    @SerializedName("message")
    public GenericMessage genericMessage;

    @SerializedName("customUrl")
    public CustomUrlMessage customUrlMessage;

    @SerializedName("recalc")
    public RecalcMessage recalcMessage;

    @SerializedName("fitness")
    public FitnessMessage fitnessMessage;

    @SerializedName("goal")
    public GoalMessage goalMessage;

    @SerializedName("milestone")
    public MilestoneMessage milestoneMessage;

    /**
     * A non-static inner class, so each instance is tied to an enclosing MessagesResponse; its
     * details carry coach identity, message text, button targets, links and optional team data.
     */
    public class GenericMessage {

        @SerializedName("showmessage")
        public boolean showMessage = false;

        @SerializedName("details")
        public Details details;

        public class Details {
            @SerializedName("coach")
            public String coach;
            @SerializedName("coachImage")
            public String coachImage;
            @SerializedName("coachCredential")
            public String coachCredential;
            @SerializedName("message")
            public String message;
            @SerializedName("customMessage")
            public String customMessage;
            @SerializedName("contactCoachText")
            public String contactCoachText;
            @SerializedName("buttonLabel")
            public String buttonLabel;
            @SerializedName("buttonDestination")
            public String buttonDestination;
            @SerializedName("buttonDestinationWeb")
            public String buttonDestinationWeb = null;
            @SerializedName("externalLink")
            public String externalLink;
            @SerializedName("externalLinkAndroid")
            public String externalLinkAndroid;
            /**
             * Holds the order of message parts as plain strings; it stays null when the key is
             * missing.
             */
            @SerializedName("messageOrder")
            public String[] messageOrder;
            /**
             * Read from the key messageID; being a long, it holds 0 rather than null when the key
             * is absent.
             */
            @SerializedName("messageID")
            public long messageId;
            /**
             * Initialised to true, the opposite of showMessage's false default.
             */
            @SerializedName("messageDismissible")
            public boolean messageDismissible = true;
            /**
             * Kept as a raw Gson JsonObject, so its inner structure is not mapped and callers must
             * read its members themselves.
             */
            @SerializedName("teamsData")
            public JsonObject teamsData = null;
            @SerializedName("eventLogo")
            public String eventLogoUrl = null;
        }
    }

    /**
     * Static, unlike the other message kinds, so its Details can be built without an enclosing
     * instance, which the static CREATOR below needs when it calls new Details(source).
     */
    public static class CustomUrlMessage {
        @SerializedName("showmessage")
        public boolean showMessage = false;

        @SerializedName("details")
        public Details details;

        public static class Details implements Parcelable {
            @SerializedName("url")
            public String url;
            @SerializedName("button")
            public String button;
            @SerializedName("messageID")
            public long messageId;
            @SerializedName("vsrc")
            public String vsrc;


            /**
             * Returns 0 because no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes url, button, messageId and vsrc in that order, and the Parcel constructor
             * reads them back in the same order, so a new field must be appended in both places.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.url);
                dest.writeString(this.button);
                dest.writeLong(this.messageId);
                dest.writeString(this.vsrc);
            }

            /**
             * No-argument constructor for building an instance directly and filling its fields
             * afterwards.
             */
            public Details() {
            }

            /**
             * Reads back exactly what writeToParcel wrote; a change in order or type in either
             * method shifts every later value.
             */
            protected Details(Parcel in) {
                this.url = in.readString();
                this.button = in.readString();
                this.messageId = in.readLong();
                this.vsrc = in.readString();
            }

            /**
             * Android looks up this static CREATOR field to unmarshal a Parcelable;
             * createFromParcel delegates to the Parcel constructor, and newArray returns a typed
             * array of the given size with null entries.
             */
            public static final Parcelable.Creator<Details> CREATOR = new Parcelable.Creator<Details>() {
                @Override
                public Details createFromParcel(Parcel source) {
                    return new Details(source);
                }

                @Override
                public Details[] newArray(int size) {
                    return new Details[size];
                }
            };

        }
    }

    /**
     * Recalculation notice whose details carry vo2, lastVo2 and a pace string; its string fields
     * start empty rather than null.
     */
    public class RecalcMessage {
        @SerializedName("showmessage")
        public boolean showMessage = false;
        @SerializedName("details")
        public Details details;

        public class Details {
            @SerializedName("vo2_id")
            public String vo2Id = "";
            @SerializedName("mobile_field_id")
            public String mobileFieldId = "";
            @SerializedName("vo2")
            public double vo2 = 0;
            @SerializedName("last_vo2")
            public double lastVo2 = 0;
            @SerializedName("message")
            public String message = "";
            @SerializedName("processed_flag")
            public boolean processedFlag = false;
            /**
             * Bound to the JSON key paceTime, not pace.
             */
            @SerializedName("paceTime")
            public String pace = "";
        }
    }
    /**
     * Same shape as RecalcMessage's details plus logDate, miles, time, woid and racename, with the
     * same key names for the shared fields.
     */
    public class FitnessMessage {
        @SerializedName("showmessage")
        public boolean showMessage = false;
        @SerializedName("details")
        public Details details;

        public class Details {
            @SerializedName("vo2_id")
            public String vo2Id = "";
            @SerializedName("mobile_field_id")
            public String mobileFieldId = "";
            @SerializedName("logDate")
            public String logDate = "";
            @SerializedName("miles")
            public double miles = 0;
            /**
             * A long, so a fractional JSON number here makes Gson's parse fail instead of
             * truncating.
             */
            @SerializedName("time")
            public long time = 0;
            @SerializedName("woid")
            public String woid = "";
            @SerializedName("racename")
            public String raceName = "";
            @SerializedName("vo2")
            public double vo2 = 0;
            @SerializedName("last_vo2")
            public double lastVo2 = 0;
            @SerializedName("message")
            public String message = "";
            @SerializedName("processed_flag")
            public boolean processedFlag = false;
            @SerializedName("paceTime")
            public String pace = "";
        }
    }

    public class GoalMessage {
        @SerializedName("showmessage")
        public boolean showMessage = false;
        @SerializedName("details")
        public Details details;

        public class Details {
            @SerializedName("raceid")
            public String raceId = "";
            /**
             * The key loggedMiles fills value, and further down the key milestone fills image, so
             * trace payloads by key rather than by field name.
             */
            @SerializedName("loggedMiles")
            public double value;
            @SerializedName("units")
            public String units;
            @SerializedName("milestone")
            public String image;
            @SerializedName("messageType")
            public String messageType;
        }
    }

    /**
     * In its details the key text fills message and milestone_value fills value, a double that
     * stays 0 when the key is absent.
     */
    public class MilestoneMessage {
        @SerializedName("showmessage")
        public boolean showMessage = false;
        @SerializedName("details")
        public Details details;

        public class Details {
            @SerializedName("id")
            public String id = "";
            @SerializedName("text")
            public String message;
            @SerializedName("milestone_image")
            public String image;
            @SerializedName("milestone_type")
            public String type;
            @SerializedName("milestone_value")
            public double value;
            @SerializedName("verb_post_disp")
            public String verbToDisplay;
        }

    }
}
