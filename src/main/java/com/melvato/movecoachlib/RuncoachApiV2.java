/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose methods return RxJava
 * Observables. Retrofit generates the implementation from the annotations, and a request goes out
 * when the returned Observable is subscribed. Paths that start with a slash resolve from the host
 * root, while the rest resolve relative to the configured base URL, so the two kinds can reach
 * different directories. Methods typed with retrofit2.Response expose HTTP status and headers next
 * to the raw JSON, and Observable<Void> reports only completion or error. The unqualified Response
 * type here is the imported dto.Response, not Retrofit's.
 */
package com.melvato.movecoachlib;

import com.melvato.movecoachlib.dto.LegacyResponse;
import com.melvato.movecoachlib.dto.Response;
import com.melvato.movecoachlib.model.ChallengeData;
import com.melvato.movecoachlib.model.ChallengeSpec;
import com.melvato.movecoachlib.model.Coach;
import com.melvato.movecoachlib.model.FitnessLevel;
import com.melvato.movecoachlib.model.InviteEmailValidation;
import com.melvato.movecoachlib.model.InviteList;
import com.melvato.movecoachlib.model.MessagesResponse;
import com.melvato.movecoachlib.model.SubscriptionInfo;
import com.melvato.movecoachlib.model.TodayPageData;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface RuncoachApiV2 {

    /**
     * Each constant starts with '&' so it joins onto a query string that already has a '?'. Within
     * this interface they are concatenated only into the mobilePhoto.php path.
     */
    public static final String API_DEV_CODE = "&devCode=YOUR_DEV_CODE";
    public static final String API_DEV_KEY = "&devKey=YOUR_DEV_KEY";

    /**
     * The token is added as one more query parameter after the dev key and code. The file travels
     * as a single multipart part whose name and media type come from the MultipartBody.Part the
     * caller builds.
     */
    @Multipart
    @POST("mobilePhoto.php?" + API_DEV_KEY + API_DEV_CODE)
    Observable<retrofit2.Response<JsonObject>> uploadProfilePicture(@Query("token") String token, @Part MultipartBody.Part file);


    /**
     * Every map entry becomes one form field, so the fields sent are exactly what the caller puts
     * in the map; none is fixed here.
     */
    @FormUrlEncoded
    @POST("/ftqMobileFunctionsV2.php")
    Observable<retrofit2.Response<JsonObject>> mobileFunctionsV2(@FieldMap Map<String, String> form);

    @FormUrlEncoded
    @POST("/usage")
    Observable<retrofit2.Response<JsonObject>> userAppScreen(@Field("action") String action, @Field("source") String source);

    /**
     * Credentials go as form fields in the request body, not in the URL.
     */
    @FormUrlEncoded
    @POST("/movecoachapi/v3/user/login")
    Observable<retrofit2.Response<JsonObject>> usernamePasswordLogin(@Field("username") String username, @Field("password") String password);

    /**
     * All three fields, including csrf and vsrc, must come from the caller; none has a default
     * here.
     */
    @FormUrlEncoded
    @POST("/plusplus/forgotPassword.php")
    Observable<retrofit2.Response<JsonObject>> forgotPassword(@Field("csrf") String csrf, @Field("email") String email, @Field("vsrc") String vsrc);

    /**
     * Unlike most calls, this Observable emits the parsed body directly. The subscriber cannot see
     * the HTTP status, and a non-2xx reply arrives as an error instead of a value.
     */
    @GET("iap.json")
    Observable<JsonObject> getProductList();

    @GET("iap-android-myRunPlan.json")
    Observable<JsonObject> getProductListRunnersWorld();

    @GET("movecoachapi/v3/leaderboard/")
    Observable<retrofit2.Response<JsonObject>> getLeaderboardData();

    @GET("movecoachapi/v3/race/list/")
    Observable<retrofit2.Response<JsonObject>> getRaceList();

    @GET("movecoachapi/v3/user/messages")
    Observable<LegacyResponse<MessagesResponse>> getMessages();

    @GET("movecoachapi/v3/user/messages/fitness")
    Observable<LegacyResponse<FitnessLevel>> getFitnessLevel();

    /**
     * retrieveEventData below fetches event data by a form POST that carries a csrf value instead.
     */
    @GET("/movecoachapi/v3/user/event")
    Observable<retrofit2.Response<JsonObject>> getEventData();

    @FormUrlEncoded
    @POST("/eventData.php")
    Observable<retrofit2.Response<JsonObject>> retrieveEventData(@Field("csrf") String csrf);

    /**
     * The query parameters are fixed in the annotation. Compared with getNotifications, this call
     * also sends includeActionable=2.
     */
    @GET("/notifications/user/?includeActionable=2&includeChallenges=1")
    Observable<retrofit2.Response<JsonObject>> getRequests();

    /**
     * officeId is inserted as one URL-encoded path segment after the fixed points/1 part; the
     * other ID-taking leaderboard and achievement calls work the same way.
     */
    @GET("movecoachapi/v3/leaderboard/office/points/1/{officeId}")
    Observable<retrofit2.Response<JsonObject>> getOfficeLeaderboardData(@Path("officeId") String officeId);

    @GET("movecoachapi/v3/leaderboard/exec/points/1/{execId}")
    Observable<retrofit2.Response<JsonObject>> getExecLeaderboardData(@Path("execId") String execId);

    @GET("movecoachapi/v3/leaderboard/subcompany/points/1")
    Observable<retrofit2.Response<JsonObject>> getSubcompanyLeaderboardData();

    @GET("movecoachapi/v3/leaderboard/subcomp/{compID}/points/1")
    Observable<retrofit2.Response<JsonObject>> getSubcompLeaderboardData(@Path("compID") String compID);

    @GET("movecoachapi/v3/leaderboard/company/points/1")
    Observable<retrofit2.Response<JsonObject>> getCompanyLeaderboardData();

    @GET("movecoachapi/v3/user/fullstats/points/1")
    Observable<retrofit2.Response<JsonObject>> getFullStats();

    @GET("movecoachapi/v3/user/fullprofile")
    Observable<retrofit2.Response<JsonObject>> getFullProfile();

    /**
     * This form PUT sends only the showprofile field; no other profile field is sent.
     */
    @FormUrlEncoded
    @PUT("movecoachapi/v3/user/profile/")
    Observable<retrofit2.Response<JsonObject>> setUserProfile(@Field("showprofile") String showProfile);

    @GET("movecoachapi/v3/user/profile/")
    Observable<retrofit2.Response<JsonObject>> getUserProfile();

    @GET("movecoachapi/v3/leaderboard/achievements/office/{officeId}")
    Observable<retrofit2.Response<JsonObject>> getOfficeAchievements(@Path("officeId") String officeId);

    @GET("movecoachapi/v3/leaderboard/achievements/exec/{execId}")
    Observable<retrofit2.Response<JsonObject>> getExecAchievements(@Path("execId") String execId);

    @GET("movecoachapi/v3/leaderboard/achievements/company/")
    Observable<retrofit2.Response<JsonObject>> getCompanyAchievements();

    @GET("movecoachapi/v3/leaderboard/achievements/subcompany/")
    Observable<retrofit2.Response<JsonObject>> getSubcompanyAchievements();

    @GET("movecoachapi/v3/leaderboard/achievements/subcomp/{compID}")
    Observable<retrofit2.Response<JsonObject>> getSubcompAchievements(@Path("compID") String compID);

    /**
     * Overloaded: this variant's path has no ID segment. The one below puts vo2Id before /decline,
     * and Java picks between them by the number of arguments.
     */
    @GET("movecoachapi/v3/workout/recalc/decline")
    Observable<LegacyResponse<JsonObject>> declineNewFitnessLevel();

    @GET("movecoachapi/v3/workout/recalc/{vo2Id}/decline")
    Observable<LegacyResponse<JsonObject>> declineNewFitnessLevel(@Path("vo2Id") String vo2Id);

    /**
     * workoutId fills the path and each map entry becomes a form field.
     */
    @FormUrlEncoded
    @PUT("movecoachapi/v3/workout/update/{workoutId}")
    Observable<retrofit2.Response<JsonObject>> updateWorkout(@Path("workoutId") String workoutId, @FieldMap Map<String, String> map);

    @GET("movecoachapi/v3/workout/{workoutId}/gps/splits/")
    Observable<retrofit2.Response<JsonObject>> getWorkout(@Path("workoutId") String workoutId);

    /**
     * Scheduled and completed workouts from startDate to endDate, both yyyy-MM-dd.
     */
    @GET("movecoachapi/v3/workout/list/{startDate}/{endDate}")
    Observable<retrofit2.Response<JsonObject>> getWorkoutsBetweenDates(@Path("startDate") String startDate, @Path("endDate") String endDate);

    @FormUrlEncoded
    @POST("movecoachapi/v3/workout/new")
    Observable<retrofit2.Response<JsonObject>> uploadWorkout(@FieldMap Map<String, String> map);

    @Multipart
    @POST("movecoachapi/v3/workout/image")
    Observable<retrofit2.Response<JsonObject>> uploadWorkoutPicture(@Part MultipartBody.Part image1, @Part MultipartBody.Part image2);

    @DELETE("movecoachapi/v3/workout/image/{imageId}")
    Observable<retrofit2.Response<JsonObject>> deleteWorkoutPicture(@Path("imageId") String imageId);

    @GET("movecoachapi/v3/user/fullprofile/{userId}")
    Observable<retrofit2.Response<JsonObject>> getOtherUserFullProfile(@Path("userId") String userId);

    @GET("movecoachapi/v3/user/fullstats/{userId}/points/1/")
    Observable<retrofit2.Response<JsonObject>> getFullStatsForUserId(@Path("userId") String userId);

    /**
     * The long is written into the path as its decimal string, so 1500 becomes deletelist/1500.
     */
    @GET("movecoachapi/v3/workout/deletelist/{timestamp}")
    Observable<retrofit2.Response<JsonObject>> getDeletedWorkouts(@Path("timestamp") long timestamp);

    @GET("notifications/user/?includeChallenges=1")
    Observable<retrofit2.Response<JsonObject>> getNotifications();

    @PUT("notifications/{notificationId}")
    Observable<retrofit2.Response<JsonObject>> setNotificationAsRead(@Path("notificationId") String notificationId);

    /**
     * Returns the dto.Response wrapper, and its relative path lacks the movecoachapi/v3 prefix
     * used by the other workout list calls.
     */
    @GET("workout/summary/{startDate}/{endDate}")
    Observable<Response<JsonObject>> getWeeklySummaries(@Path("startDate") String startDate, @Path("endDate") String endDate);

    /**
     * The map comes before the ID here, the reverse of updateWorkout. Retrofit binds by
     * annotation, but callers must follow this order.
     */
    @PUT("movecoachapi/v3/race/update/{workoutId}")
    @FormUrlEncoded
    Observable<retrofit2.Response<JsonObject>> updateRace(@FieldMap Map<String, String> map, @Path("workoutId") String workoutId);

    /**
     * Overloaded by parameter type: a String selects the messageType route and a long selects the
     * message/{messageId} route. A numeric ID passed as a String therefore goes to the type route.
     */
    @PUT("movecoachapi/v3/user/messages/{messageType}")
    Observable<Void> acknowledgeMessage(@Path("messageType") String messageType);

    @PUT("movecoachapi/v3/user/messages/message/{messageId}")
    Observable<Void> acknowledgeMessage(@Path("messageId") long messageId);

    /**
     * highFiveUser and unHighFiveUser share one PUT path and one parameter shape, so their
     * requests differ only in the map the caller supplies.
     */
    @FormUrlEncoded
    @PUT("movecoachapi/v3/user/hi5")
    Observable<retrofit2.Response<JsonObject>> highFiveUser(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @PUT("movecoachapi/v3/user/hi5")
    Observable<retrofit2.Response<JsonObject>> unHighFiveUser(@FieldMap Map<String, String> map);

    @GET("followers/summary/{athleteId}")
    Observable<retrofit2.Response<JsonObject>> getFollowerSummary(@Path("athleteId") String athleteId);

    @PUT("followers/approve/{athleteId}")
    Observable<Void> acceptFollowRequest(@Path("athleteId") String athleteId);

    @PUT("followers/ignore/{athleteId}")
    Observable<Void> ignoreFollowRequest(@Path("athleteId") String athleteId);

    /**
     * Fully qualified dto.Response, the same type that the unqualified Response names in this
     * interface.
     */
    @GET("invite/validations")
    Observable<com.melvato.movecoachlib.dto.Response<InviteEmailValidation>> getEmailValidations();

    /**
     * challengeID is a form field; Retrofit leaves a field out of the form when its value is null.
     */
    @FormUrlEncoded
    @POST("invite")
    Observable<retrofit2.Response<JsonObject>> postEmailInvite(@Field("email") String email, @Field("challengeID") String challengeId);










    /*****************************************************
     * CHALLENGE CALLS
     ******************************************************/

    @GET("challenge/types")
    Observable<com.melvato.movecoachlib.dto.Response<ChallengeSpec>> getChallengeSpec();

    @GET("challenge/{id}")
    Observable<retrofit2.Response<JsonObject>> getChallenge(@Path("id") String challengeId);

    @DELETE("challenge/{id}")
    Observable<Void> cancelChallenge(@Path("id") String challengeId);

    /**
     * openInvite is sent as an int query parameter on a PUT that has no body.
     */
    @PUT("challenge/{id}")
    Observable<Void> updateChallengeInviteSetting(@Path("id") String challengeId, @Query("openInvite") int intAsBoolean);

    /**
     * The JsonObject is written as the request body by the configured converter. The reply wrapper
     * carries no payload type.
     */
    @POST("challenge")
    Observable<com.melvato.movecoachlib.dto.Response<Void>> uploadChallenge(@Body JsonObject challenge);

    @PUT("challenge/{id}/decline")
    Observable<Void> declineChallenge(@Path("id") String challengeId);

    @PUT("challenge/{id}/join")
    Observable<Void> joinChallenge(@Path("id") String challengeId);

    @GET("challenges/")
    Observable<com.melvato.movecoachlib.dto.Response<ChallengeData>> getChallenges();

    /**
     * Every filter is an optional query parameter, and Retrofit leaves out any whose value is
     * null. Passing null for isFollower, teamID, skip and the others sends only the filters in
     * use, which is why the numeric ones are boxed Integers.
     */
    @GET("challenge/{id}/participants/possible")
    Observable<com.melvato.movecoachlib.dto.Response<InviteList>> getInviteData(@Path("id") String challengeId,
                                                                                  @Query("name") String nameOrEmail,
                                                                                  @Query("isFollower") Integer isFollower,
                                                                                  @Query("isFollowing") Integer isFollowing,
                                                                                  @Query("execID") String execId,
                                                                                  @Query("teamID") String teamId,
                                                                                  @Query("skip") Integer skip,
                                                                                  @Query("athleteType") String athleteTypes);

    /**
     * All invited users go in a single path segment built by the caller, who decides how the list
     * is formatted.
     */
    @POST("challenge/{id}/participants/{userIds}")
    Observable<com.melvato.movecoachlib.dto.Response<Void>> inviteUsers(@Path("id") String challengeId, @Path("userIds") String userIds);

    @PUT("challenge/{id}/quit")
    Observable<Void> quitChallenge(@Path("id") String challengeId);

    /*****************************************************
     * COACH CALLS
     ******************************************************/

    @GET("coach")
    Observable<com.melvato.movecoachlib.dto.Response<Coach>> getCoach();






    /*****************************************************
     * FOLLOWER CALLS
     ******************************************************/

    @POST("follow/{athleteId}")
    Observable<Void> follow(@Path("athleteId") String athleteId);

    /**
     * Counterpart to follow, but it is a DELETE on a separate unfollow path rather than on
     * follow/{athleteId}.
     */
    @DELETE("unfollow/{athleteId}")
    Observable<Void> unfollow(@Path("athleteId") String athleteId);



    /*****************************************************
     * IAPS CALLS
     ******************************************************/

    @GET("subscription")
    Observable<com.melvato.movecoachlib.dto.Response<SubscriptionInfo>> getSubscriptionInfo();

    @POST("iap")
    Observable<com.melvato.movecoachlib.dto.Response<Void>> postSubscriptionReceipt(@Body JsonObject receipt);

    @DELETE("iap")
    Observable<Void> deleteSubscription(@Body JsonObject receipt);








    /*****************************************************
     * STEP COUNTER
     ******************************************************/
    @GET("android/sync")
    Observable<Response<JsonObject>> getStepCounterRegistration();

    /**
     * Shares the android/sync path with the GET above and the DELETE below; only the HTTP method
     * chooses between read, register and deregister.
     */
    @PUT("android/sync")
    Observable<Response<JsonObject>> registerStepCounterSensor();

    @GET("googlefit/sync")
    Observable<com.melvato.movecoachlib.dto.Response<JsonObject>> getGoogleFitRegistration();

    /**
     * Posts the data as a JSON body and expects only the dto.Response wrapper back, with no
     * payload.
     */
    @POST("googlefit/sync/steps")
    Observable<com.melvato.movecoachlib.dto.Response<Void>> postGoogleFitData(@Body JsonObject data);

    @DELETE("android/sync")
    Observable<Response<JsonObject>> deregisterStepCounterSensor();

    @POST("android/sync/steps")
    Observable<Response<JsonObject>> postStepCounterData(@Body JsonObject activity);

    /**
     * The query string in the path already fixes com and opt. Retrofit appends token after them,
     * and the JSON body carries the data.
     */
    @POST("mobileApi.php?com=Workout&opt=recalculateSchedule")
    Observable<Void> recalculateSchedule(@Body JsonObject addStepsToGoal, @Query("token") String token);


    /*****************************************************
     * SCHEDULES STUFF
     ******************************************************/

    @GET("mobile/today")
    Observable<com.melvato.movecoachlib.dto.Response<TodayPageData>> getTodayPage();

    /**
     * Relative path without the movecoachapi/v3 prefix used by most other workout calls.
     */
    @DELETE("workout/{id}")
    Observable<com.melvato.movecoachlib.dto.Response<Void>> deleteWorkout(@Path("id") String workoutId);



    /*****************************************************
     * PUSH NOTIFICATIONS
     ******************************************************/
    @POST("push")
    Observable<com.melvato.movecoachlib.dto.Response<JsonObject>> registerForPushNotifications(@Body JsonObject info);

    /**
     * Both identifiers go as query parameters on the DELETE, and a null one is omitted from the
     * URL.
     */
    @DELETE("push/")
    Observable<Void> deregisterForPushNotifications(@Query("deviceToken") String deviceToken, @Query("packageName") String packageName);





}
