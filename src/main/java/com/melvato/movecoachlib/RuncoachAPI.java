/*
 * Builds the web page addresses the app opens for schedule, goal, race, workout, login, settings
 * and similar screens, and holds the key names used to read fields of API JSON replies. Every
 * getter appends a fixed path and query to the base from RuncoachRestAdapter's singleton. That
 * base is read afresh on each call, so a result follows whatever base the adapter holds at that
 * moment. Most results keep %s slots that the caller fills by position with String.format before
 * use.
 */
package com.melvato.movecoachlib;

public class RuncoachAPI {

    public static final String MOVECOACH_YOUTUBE_URL = "https://www.youtube.com/user/examplechannel";
    public static final String RUNCOACH_YOUTUBE_URL  = "https://www.youtube.com/user/examplechannel";

    public static final String API_CODE_KEY = "code";
    public static final String API_MESSAGE_KEY = "message";
    public static final String API_MESSAGE_TITLE_KEY = "messageTitle";
    public static final String API_RESPONSE_KEY = "response";
    public static final int API_CODE_TOKEN_ERROR = 91;
    public static final String API_STATUS_KEY = "status";

    /**
     * Gives the same value as getEventBaseUrl; both go through the adapter rather than a stored
     * constant.
     */
    public static String getApiBaseUrl(){
        return getEventBaseUrl();
    }
    public static String getEventBaseUrl(){
        return RuncoachRestAdapter.getInstance().getEventUrlToUse();
    }
    /**
     * The single slot is the athlete ID, so formatting with 42 yields athleteID=42 in the query.
     */
    public static String getFullScheduleUrl(){
        return getEventBaseUrl() + "plusplus/fullSchedule.php?athleteID=%s&vsrc=app";
    }


    public static String getRecalculateScheduleUrlNew(){
    return getEventBaseUrl() + "/plusplus/recalculatePopup.php?athleteID=%s&vsrc=app&v02id=%s";

    }

    public static String getRestartScheduleUrl(){
        return getEventBaseUrl() + "plusplus/restartSchedule.php?athleteID=%s&vsrc=app";

    }
    public static String getAddInactivityUrl(){
        return getEventBaseUrl() + "plusplus/inactivityPopup.php?athleteID=%s&vsrc=app";
    }
    public static String getAddGoalUrl() {
        return getEventBaseUrl() + "plusplus/goalPopup.php?athleteID=%s&vsrc=app";
    }
    public static String getEditGoalUrl() {
        // Two slots, filled in order: athlete ID first, then goal ID. getEditRaceUrl below uses
        // the same order with a race ID.
        return getEventBaseUrl() + "plusplus/goalPopup.php?athleteID=%s&vsrc=app&goalID=%s";
    }
    public static String getAddRaceUrl() {
        return getEventBaseUrl() + "plusplus/racePopup.php?athleteID=%s&vsrc=app&updatedFitnessLevel=1";
    }
    public static String getEditRaceUrl() {
        return getEventBaseUrl() + "plusplus/racePopup.php?athleteID=%s&vsrc=app&raceID=%s&updatedFitnessLevel=1";
    }
    /**
     * Five slots in this order: athlete ID, date, status, activity, then workout id. String.format
     * throws if fewer than five arguments are given.
     */
    public static String getAddEditWorkoutUrl() {
        return getEventBaseUrl() + "plusplus/trainingPlusPlusAddEditWorkout.php?athleteID=%s&date=%s&status=%s&activity=%s&id=%s&vsrc=app&updatedFitnessLevel=1";
    }
    /**
     * Has no %s slot, so the result can be used as returned.
     */
    public static String getLoginUrl(){
        return getEventBaseUrl() + "plusplus/landingPage.php?vsrc=app&v=1";
    }
    public static String getAccountSettingsUrl(){
        return getEventBaseUrl() + "plusplus/accountSettings.php?athleteID=%s&vsrc=app";
    }
    public static String getScheduleHistoryUrl(){
        return getEventBaseUrl() + "plusplus/scheduleSettings.php?athleteID=%s&vsrc=app";
    }

    public static String getSyncDeviceUrl(){
        return getEventBaseUrl() + "plusplus/syncDevice.php?athleteID=%s&vsrc=app&v=1";
    }
    public static String getMilestonesUrl() { return getEventBaseUrl() + "plusplus/achievements.php?athleteID=%s&vsrc=app&update=1"; }
    public static String getPointsInfoUrl() { return getEventBaseUrl() + "/plusplus/pointsInfo.php?vsrc=app"; }
    public static String getBlogUrl() { return getEventBaseUrl() + "/blog"; }
}
