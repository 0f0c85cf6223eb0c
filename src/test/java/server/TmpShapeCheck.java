package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvato.movecoachlib.model.*;
import com.melvato.movecoachlib.util.SafeJsonObject;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.*;
import java.time.LocalDate;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TmpShapeCheck {
    StubServer s;
    String token;

    JsonObject call(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(s.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (form != null) { c.setDoOutput(true); c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); c.getOutputStream().write(form.getBytes()); }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        String body = new BufferedReader(new InputStreamReader(in)).lines().reduce("", String::concat);
        return JsonParser.parseString(body).getAsJsonObject();
    }

    @Test
    public void shapes() throws Exception {
        s = StubServer.start(0);
        token = call("POST", "movecoachapi/v3/user/login", "username=anna@acme.example&password=anna123").getAsJsonObject("response").get("token").getAsString();
        UserProfile up = new UserProfile(token, call("GET", "movecoachapi/v3/user/profile/", null).getAsJsonObject("response"));
        assertEquals("Anna", up.firstName); com.melvato.movecoachlib.SharedPrefs.setUser(up); assertTrue(up.hasGoalRace()); assertTrue(up.useMetric());
        PPUserFullProfile fp = PPUserFullProfile.newInstance(new SafeJsonObject(call("GET", "movecoachapi/v3/user/fullprofile", null).getAsJsonObject("response")));
        System.out.println("FP " + fp.firstName + " goal=" + fp.getGoalName() + " workouts=" + fp.workouts.size() + " awards=" + fp.awards.size() + " wk=" + fp.weeklyCurrentMiles + " pb=" + fp.personalBests.size() + " teams=" + fp.teams.size());
        PPUserFullStats st = new PPUserFullStats(new JSONObject(call("GET", "movecoachapi/v3/user/fullstats/points/1", null).getAsJsonObject("response").toString()));
        System.out.println("ST " + st.personStats.totalDistance + " " + st.workoutStats.weekly.current.workout + " " + st.milestoneSchedule.getDistanceToNext() + " " + st.companyStats.total);
        MessagesResponse mr = new Gson().fromJson(call("GET", "movecoachapi/v3/user/messages", null).getAsJsonObject("response"), MessagesResponse.class);
        System.out.println("MSG " + mr.genericMessage.showMessage + " " + mr.genericMessage.details.messageId + " " + mr.customUrlMessage.details.url + " " + mr.fitnessMessage.showMessage + mr.goalMessage.showMessage + mr.milestoneMessage.showMessage + mr.recalcMessage.showMessage);
        TodayPageData tp = new Gson().fromJson(call("GET", "mobile/today", null).getAsJsonObject("response"), TodayPageData.class);
        System.out.println("TODAY " + tp.assignment.name + " " + tp.pageFlags.gpsFlag + " " + tp.activityGraphData.data.size() + " " + tp.leaderboard.rank.rank + " " + tp.milestoneDataList.length);
        String from = LocalDate.now().minusDays(10).toString(), to = LocalDate.now().plusDays(5).toString();
        JSONObject days = new JSONObject(call("GET", "movecoachapi/v3/workout/list/" + from + "/" + to, null).getAsJsonObject("response").toString());
        for (java.util.Iterator<String> it = days.keys(); it.hasNext(); ) {
            String k = it.next(); JSONObject d = days.getJSONObject(k);
            if (d.optJSONObject("assign") != null) { ScheduledWorkout sw = (ScheduledWorkout) Workout.newInstance(k, d.getJSONObject("assign")); System.out.println("SW " + k + " " + sw.workoutActionGo() + " stages=" + sw.stages().size() + " " + sw.assignedDistanceHigh()); }
            for (int i = 0; d.optJSONArray("complete") != null && i < d.getJSONArray("complete").length(); i++) { CompletedWorkout cw = (CompletedWorkout) Workout.newInstance(k, d.getJSONArray("complete").getJSONObject(i)); System.out.println("CW " + k + " " + cw.id() + " " + cw.totalDistance() + " " + cw.workoutMessageText() + " path=" + cw.workoutPath().size()); }
        }
        CompletedWorkoutSummary sum = new CompletedWorkoutSummary(new JSONObject(call("GET", "movecoachapi/v3/workout/8001/gps/splits/", null).getAsJsonObject("response").toString()));
        CompletedWorkout cw = CompletedWorkout.createFromSummary(sum);
        System.out.println("SUM " + cw.id() + " " + cw.totalDistance() + " gps=" + cw.workoutPath().size() + " " + cw.dateCompleted());
        FollowersSummary fs = new FollowersSummary(new JSONObject(call("GET", "followers/summary/101", null).getAsJsonObject("response").toString()));
        System.out.println("FOL " + fs.followers.size() + " " + fs.following.size() + " " + fs.pendingFollowers.size() + " " + fs.pendingFollowing.size());
        JSONObject n = new JSONObject(call("GET", "notifications/user/?includeChallenges=1", null).getAsJsonObject("response").toString());
        Notification no = new Notification(n.getJSONArray("messages").getJSONObject(0));
        System.out.println("NOT " + no.type + " " + Notification.isAllowedType(no) + " " + no.highFiveData.count);
        JSONObject rq = new JSONObject(call("GET", "/notifications/user/?includeActionable=2&includeChallenges=1", null).getAsJsonObject("response").toString());
        Request req = new Request(rq.getJSONArray("messages").getJSONObject(0));
        System.out.println("REQ " + req.type + " " + Request.isAllowedType(req) + " " + req.messageDate);
        PPLeaderboardData lb = new PPLeaderboardData(new JSONObject(call("GET", "movecoachapi/v3/leaderboard/", null).getAsJsonObject("response").toString()));
        PPCompanyLeaderboardData cl = new PPCompanyLeaderboardData(new JSONObject(call("GET", "movecoachapi/v3/leaderboard/company/points/1", null).getAsJsonObject("response").toString()));
        PPsubcompanyLeaderboardData scl = new PPsubcompanyLeaderboardData(new JSONObject(call("GET", "movecoachapi/v3/leaderboard/subcompany/points/1", null).getAsJsonObject("response").toString()));
        PPOfficeLeaderboardData ol = new PPOfficeLeaderboardData(new JSONObject(call("GET", "movecoachapi/v3/leaderboard/office/points/1/2", null).getAsJsonObject("response").toString()));
        PPsubcompLeaderboardData sl = new PPsubcompLeaderboardData(new JSONObject(call("GET", "movecoachapi/v3/leaderboard/subcomp/31/points/1", null).getAsJsonObject("response").toString()));
        PPExecLeaderboardData el = new PPExecLeaderboardData(new JSONObject(call("GET", "movecoachapi/v3/leaderboard/exec/points/1/21", null).getAsJsonObject("response").toString()));
        System.out.println("LB ok");
        LatestAchievements la = new LatestAchievements(new JSONObject(call("GET", "movecoachapi/v3/leaderboard/achievements/company/", null).getAsJsonObject("response").toString()), false, false);
        Challenge ch = new Challenge(new JSONObject(call("GET", "challenge/201", null).getAsJsonObject("response").toString()));
        System.out.println("CH " + ch.name + " self=" + ch.self.position + " " + ch.participantsList.size() + " " + ch.status + " type=" + ch.type.name);
        ChallengeData cd = new Gson().fromJson(call("GET", "challenges/", null).getAsJsonObject("response"), ChallengeData.class);
        ChallengeSpec spec = new Gson().fromJson(call("GET", "challenge/types", null).getAsJsonObject("response"), ChallengeSpec.class);
        InviteList il = new Gson().fromJson(call("GET", "challenge/201/participants/possible?skip=0", null).getAsJsonObject("response"), InviteList.class);
        System.out.println("INV " + il.totalPossible + " " + il.inviteUsers.size() + " " + il.inviteTeams.get(0).name);
        SubscriptionInfo si = new Gson().fromJson(call("GET", "subscription", null).getAsJsonObject("response"), SubscriptionInfo.class);
        Coach co = new Gson().fromJson(call("GET", "coach", null).getAsJsonObject("response"), Coach.class);
        System.out.println("CO " + co.name + " " + si);
        s.stop();
    }
}
