/*
 * Holds a user's subscription status. The SerializedName annotations give the JSON key Gson uses
 * for each field, and the Parcelable methods copy all nine fields in one shared order. Gson uses
 * the no-argument constructor when one exists, so fields keep their initial defaults for keys the
 * JSON lacks. Five fields are public and can also be changed directly.
 */
package com.melvato.movecoachlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubscriptionInfo implements Parcelable {

    private static final String TAG = SubscriptionInfo.class.getSimpleName();

    /**
     * Kept as raw text; nothing here parses it or compares it with the current time.
     */
    @SerializedName(value = "expiresOn")
    private String expirationDate;

    @SerializedName(value = "trial")
    private boolean trial = false;

    @SerializedName(value = "subscriptionName")
    private String subscriptionName = "";

    @SerializedName(value = "expired")
    private boolean expired = false;

    @SerializedName(value = "duration")
    public String duration = "";

    @SerializedName(value = "hasIAPOptions")
    public boolean hasIAPOptions = false;

    @SerializedName(value = "showFreeTrialHasEnded")
    public boolean showFreeTrialHasEnded = false;

    @SerializedName(value = "freeTrialMessage")
    public String freeTrialMessage = "";

    @SerializedName(value = "hasIncludedFreeTrial")
    public boolean hasIncludedFreeTrial = false;

    /**
     * expirationDate has no initializer, so setting it here keeps it non-null when the JSON omits
     * expiresOn.
     */
    public SubscriptionInfo() {
        this.expirationDate = "";
    }

    /**
     * Reads in exactly the order writeToParcel writes; any nonzero byte means true.
     */
    protected SubscriptionInfo(Parcel in) {
        expirationDate = in.readString();
        trial = in.readByte() != 0;
        subscriptionName = in.readString();
        expired = in.readByte() != 0;
        duration = in.readString();
        hasIAPOptions = in.readByte() != 0;
        showFreeTrialHasEnded = in.readByte() != 0;
        freeTrialMessage = in.readString();
        hasIncludedFreeTrial = in.readByte() != 0;
    }

    public static final Creator<SubscriptionInfo> CREATOR = new Creator<SubscriptionInfo>() {
        @Override
        public SubscriptionInfo createFromParcel(Parcel in) {
            return new SubscriptionInfo(in);
        }

        @Override
        public SubscriptionInfo[] newArray(int size) {
            return new SubscriptionInfo[size];
        }
    };

    /**
     * Depends only on the expired flag; expirationDate and trial play no part.
     */
    public boolean isSubscriptionValid() {
        return !expired;
    }

    public boolean isTrial() {
        return trial;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isHasIAPOptions() {
        return hasIAPOptions;
    }


    public boolean isShowFreeTrialHasEnded() {
        return showFreeTrialHasEnded;
    }

    public String getFreeTrialMessage() {
        return freeTrialMessage;
    }

    public boolean isHasIncludedFreeTrial() {
        return hasIncludedFreeTrial;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; each boolean is written as one byte, 1 or 0.
        dest.writeString(expirationDate);
        dest.writeByte((byte) (trial ? 1 : 0));
        dest.writeString(subscriptionName);
        dest.writeByte((byte) (expired ? 1 : 0));
        dest.writeString(duration);
        dest.writeByte((byte) (hasIAPOptions ? 1 : 0));
        dest.writeByte((byte) (showFreeTrialHasEnded ? 1 : 0));
        dest.writeString(freeTrialMessage);
        dest.writeByte((byte) (hasIncludedFreeTrial ? 1 : 0));
    }
}
