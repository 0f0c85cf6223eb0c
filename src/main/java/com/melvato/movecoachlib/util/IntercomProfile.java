/*
 * Copies fields of a full user profile into Intercom user attributes, sends them in one update,
 * and can open the Intercom messenger. Missing text values are sent as "NA", so those attributes
 * are set on every update; a zero premium end date also becomes "NA", while a zero goal date or a
 * non-positive free trial end leaves that attribute out of the update.
 */
package com.melvato.movecoachlib.util;

import com.melvato.movecoachlib.model.PPUserFullProfile;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

public class IntercomProfile {


    public static void setUserData(PPUserFullProfile userData){

        UserAttributes.Builder builder = new UserAttributes.Builder();
        builder.withName(userData.getFullName());
        builder.withEmail(userData.email);

        if(userData.getGoalName() != null){
            builder.withCustomAttribute("Goal", userData.getGoalName());
        }else{
            builder.withCustomAttribute("Goal", "NA");
        }

        if(userData.getSubscription() != null){
            builder.withCustomAttribute("Subscription", userData.getSubscription());
        }else{
            builder.withCustomAttribute("Subscription", "NA");
        }

        // The check goes through getGoalDate, but the value sent is read straight from goal.date;
        // a zero date leaves the attribute out.
        if(userData.getGoalDate() != 0) {
            builder.withCustomAttribute("Goal Date", userData.goal.date);
        }

        // vVO2 and the coach name are sent as they are, with no "NA" fallback.
        builder.withCustomAttribute("vVO2", userData.vvo2);
        builder.withCustomAttribute("Coach", userData.coachFullName);

        if(userData.getPremiumEndDate() != 0) {
            builder.withCustomAttribute("Premium ends at", userData.getPremiumEndDate());
        }else{
            builder.withCustomAttribute("Premium ends at", "NA" );
        }

        // Only a positive free trial end is sent; zero or negative omits the attribute, whereas a
        // zero premium end sends "NA".
        if(userData.getFreeTrialEndDate() > 0) {
            builder.withCustomAttribute("Free trial ends at", userData.getFreeTrialEndDate());
        }

        if(userData.registrationSource != null){
            builder.withCustomAttribute("Registration Source", userData.registrationSource);
        }else{
            builder.withCustomAttribute("Registration Source", "NA");
        }

        if(userData.deviceSync != null){
            builder.withCustomAttribute("Service Synced", userData.deviceSync);
        }else{
            builder.withCustomAttribute("Service Synced", "NA");
        }

        if (userData.getPremiumUser()) {
            builder.withCustomAttribute("Premium", "Yes");
        }else{
            builder.withCustomAttribute("Premium", "No");
        }


        // Nothing reaches Intercom until this single call, which carries every attribute gathered
        // above.
        Intercom.client().updateUser(builder.build());
    }

    public static void displayMessenger(){
        Intercom.client().displayMessenger();
    }
}
