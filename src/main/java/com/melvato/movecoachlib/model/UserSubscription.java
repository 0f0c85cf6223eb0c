/*
 * Groups a subscription response into premium status, billing details and a manage-cell button
 * description, each a static nested class whose fields bind to JSON keys by @SerializedName and
 * are marked @Expose for a Gson configured to honor that annotation.
 */
package com.melvato.movecoachlib.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class UserSubscription {
    public static class Premium
    {
        /**
         * The flags and the day count use boxed types, so a missing key leaves null rather than
         * false or zero, and readers must check for null before unboxing.
         */
        @Expose
        @SerializedName("isValidPremiumUser")
        public Boolean isValidPremiumUser;

        @Expose
        @SerializedName("subscriptionName")
        public String subscriptionName;

        @Expose
        @SerializedName("endDate")
        public String endDate;

        @Expose
        @SerializedName("endDateFormat")
        public String endDateFormat;

        @Expose
        @SerializedName("canShowUpgrade")
        public Boolean canShowUpgrade;

        @Expose
        @SerializedName("freeDaysRemaining")
        public Long freeDaysRemaining;

        public String freeTrialEndDate;
    }
    public static class Billing
    {
        @Expose
        @SerializedName("subscriptionName")
        public String subscriptionName;

        @Expose
        @SerializedName("endDate")
        public String endDate;

        @Expose
        @SerializedName("endDateFormat")
        public String endDateFormat;
    }
    public static class ManageCell
    {
        @Expose
        @SerializedName("buttonText")
        public String buttonText;

        @Expose
        @SerializedName("buttonDestination")
        public String buttonDestination;

        @Expose
        @SerializedName("buttonAction")
        public String buttonAction;

        @Expose
        @SerializedName("subscriptionName")
        public String subscriptionName;

        @Expose
        @SerializedName("endDate")
        public String endDate;

        @Expose
        @SerializedName("endDateFormat")
        public String endDateFormat;

        @Expose
        @SerializedName("subscriptionStatus")
        public String subscriptionStatus;
    }

    @Expose
    @SerializedName("premium")
    public Premium premium;

    @Expose
    @SerializedName("billing")
    public Billing billing;


    @Expose
    @SerializedName("manageCell")
    public ManageCell manageCell;
}
