/*
 * Turns a stream of location fixes into distance, moving time, speed and pace for a tracked
 * session, fed either live from the Google Play Services fused provider or by replaying a logged
 * list of fixes on a Handler. Both sources feed doLocationChanged, which logs the fix, runs
 * locationUpdate against the previous fix and reports accuracy changes to the listener.
 * locationUpdate keeps a trusted base fix and a latest intermediate fix: distance is committed
 * only when a fix passes a projection or jump check and becomes the base, while getMeters adds the
 * uncommitted and time-projected extra on top. The expected order is constructor, init, then start
 * once a live fix has set mInitialized; pause, resume and stop act only while started. In
 * playback, getTime runs a clock scaled by the rate multiplier, so all elapsed-time math follows
 * the replay speed.
 */
package com.melvato.movecoachlib.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.melvato.movecoachlib.App;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

public class LocationMonitor {

    private static String TAG = "LocationMonitor";
    private static final boolean DEBUG_LOG_LOCATIONS = false;
    private static final boolean DEBUG_LOG_MESSAGES = false;
    // LocationServices.FusedLocationApi.requestLocationUpdates updates not guaranteed at this rate
    public static final int UPDATE_TIME_INTERVAL = 5 * 1000; // 5 seconds

    // Fastest update interval in milliseconds
    public static final int UPDATE_FASTEST_TIME_INTERVAL = 1000;

    /**
     * Discards its text, so every log(...) call in this class has no effect.
     */
    private static void log(String text) {
    }

    /**
     * Buckets produced by getLocationAccuracy from a fix's accuracy radius in meters; Disabled is
     * reported only by init when the GPS provider is off, and Terrible or None fixes are skipped
     * for distance.
     */
    public enum LocationAccuracy {
        Excellent,
        Good,
        Fair,
        Poor,
        Terrible,
        None,
        Disabled
    }

    // Application supplied listeners
    public interface LocationMonitorListener {
        /**
         * Fired by the live listener on the first fix that arrives while the monitor is not
         * initialized.
         */
        public void onLocationMonitorInit();
        public void onLocationAccuracyUpdate(LocationAccuracy accuracy);
        public void onLocationUpdate(Location location);
        /**
         * Fired when the replay runnable has processed the last logged fix.
         */
        public void onPlaybackEnded();
    }

    /**
     * Stays null when Play Services is unavailable; every use checks for null, and without a
     * client only playback produces fixes.
     */
    private GoogleApiClient mGoogleApiClient = null;
    private final LocationMonitorListener mListener;
    /**
     * Starts as null, so the first fix always produces an accuracy callback.
     */
    private LocationAccuracy mLocationAccuracy;

    // Print some helpful errors
    GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {

        @Override
        public void onConnected(Bundle bundle) {
            // Log here is this package's Log class, whose methods print nothing.
            Log.d(TAG, "Connected to Google API Client");

            // Build the location request
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(UPDATE_TIME_INTERVAL);
            locationRequest.setFastestInterval(UPDATE_FASTEST_TIME_INTERVAL);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // Fixes go to mGooglePlayLocationListener, which marks the monitor initialized on the
            // first one and then forwards each fix.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, mGooglePlayLocationListener);
        }

        @Override
        public void onConnectionSuspended(int i) {
            Log.e(TAG, "Disconnected from Google Play Location Services.");
        }
    };


    GoogleApiClient.OnConnectionFailedListener mOnConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            Log.e(TAG, "Google Play Location Services connection failure: " + connectionResult.getErrorCode());
        }
    };

    /**
     * mLastLocation is the fix before the current one, whatever its accuracy; mBasePosition is the
     * last fix whose distance was committed; mIntermediatePosition is the last usable fix, used
     * for speed and for projection in getMeters.
     */
    private Location mLastLocation = null;
    private Location mBasePosition = null;
    private Location mIntermediatePosition = null;
    /**
     * mActualMeters is committed distance; mExtraProjectedMeters is the distance from the base to
     * the latest rejected fix and is cleared when the base moves.
     */
    private double mActualMeters = 0;
    private double mExtraProjectedMeters = 0;
    /**
     * mEstimatedSpeed, in meters per second, comes from the latest fix and drives projection;
     * mSmoothedEstimatedSpeed is its running blend and drives pace.
     */
    private double mEstimatedSpeed = 0;
    private double mSmoothedEstimatedSpeed = 0;
    /**
     * Moving time is mPreviousWorkSeconds, the sum of closed intervals, plus the open interval
     * since mResumeTime; a zero mResumeTime means no interval is open, and a non-zero mPauseTime
     * freezes projection.
     */
    private double mPreviousWorkSeconds = 0;
    private long mResumeTime = 0;
    private long mPauseTime = 0;

    private boolean mPaused = false;
    private boolean mStarted = false;
    private boolean mInitialized = false;

    private boolean mIsPlayback = false;
    private int mTimeRateMultiplier = 1;
    /**
     * Wall-clock time at startPlayback; logged fix times are treated as millisecond offsets from
     * it, and in live mode it is zero, so the same sums give the fixes' own times.
     */
    private long mPlaybackStartTime = 0;
    private ArrayList<Location> mLocationLog = new ArrayList<Location>();
    private ArrayList<Location> mPlaybackLog = null;
    private int mPlaybackLogIndex = 0;
    /**
     * Bound to the Looper of the thread that builds the monitor, so the replay runs on that
     * thread.
     */
    private final Handler mPlaybackHandler = new Handler();
    private final Runnable mPlaybackRunnable = new Runnable() {
        public void run() {
            if (mPlaybackLog == null) {
                return;
            }

            // Replays every fix whose offset is due by the scaled clock, e.g. at a multiplier of
            // 10, one real second puts getTime 10 s past start, so offsets up to 10000 ms run now.
            while (mPlaybackLogIndex < mPlaybackLog.size()) {
                Location location = mPlaybackLog.get(mPlaybackLogIndex);
                long locationTime = mPlaybackStartTime + location.getTime();

                if (getTime() < locationTime) {
                    break;
                } else {
                    // Annotations change the paused state before the fix is processed, so that fix
                    // is handled under the new state: "pause" and "end" pause, while "resume" and
                    // "start" resume.
                    if ((App.getLocationAnnotation(location)).equalsIgnoreCase("pause")) {
                        LocationMonitor.this.pause();
                    }

                    if (App.getLocationAnnotation(location).equalsIgnoreCase("resume")) {
                        LocationMonitor.this.resume();
                    }

                    if (App.getLocationAnnotation(location).equalsIgnoreCase("start")) {
                        LocationMonitor.this.resume();
                    }

                    if (App.getLocationAnnotation(location).equalsIgnoreCase("end")) {
                        LocationMonitor.this.pause();
                    }

                    doLocationChanged(location);
                    mPlaybackLogIndex++;
                }
            }

            // An empty log ends at once; otherwise the runnable re-posts itself every 100 ms until
            // the end, then notifies the listener and stops posting.
            if (mPlaybackLogIndex >= mPlaybackLog.size()) {
                mListener.onPlaybackEnded();
            } else {
                mPlaybackHandler.postDelayed(this, 100);
            }
        }
    };

    private final LocationListener mGooglePlayLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            // start() requires mInitialized, so tracking can begin only after this first live fix.
            if (!mInitialized) {
                mInitialized = true;
                mListener.onLocationMonitorInit();
            }
            doLocationChanged(location);
        }
    };

    // LocationMonitor can be used for Google Play Location Services or for playback of logged moves
    public LocationMonitor(LocationMonitorListener listener) {
        // A null listener is rejected at once, since every callback path calls it without a check.
        if (listener == null) {
            throw new IllegalArgumentException("Null LocationMonitorListener passed to LocationMonitor");
        }

        mListener = listener;

        // When the check fails, no client is built and the user gets the Play Services error
        // notification instead.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(App.getContext());

        if (resultCode == ConnectionResult.SUCCESS) {
            // Create GoogleApiClient object to interact with Google API
            mGoogleApiClient = new GoogleApiClient.Builder(App.getContext())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(mConnectionCallbacks)
                    .addOnConnectionFailedListener(mOnConnectionFailedListener)
                    .build();
        } else {
            // Google Play Services unavailable
            GooglePlayServicesUtil.showErrorNotification(resultCode, App.getContext());
        }
    }

    public void init() {
        log("LocationMonitor init()");

        // Returns once a fix has arrived; otherwise it reports a disabled GPS provider but still
        // connects.
        if (mInitialized) {
            return;
        }

        LocationManager locationManager = (LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE);

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mListener.onLocationAccuracyUpdate(LocationAccuracy.Disabled);
        }

        // Start client
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
            // Guarded so that repeated init calls do not start a second connection.
            mGoogleApiClient.connect();
        }
    }

    // Call when tracking starts
    public void start() {
        log("LocationMonitor start()");

        // Calls before the first live fix are ignored; clearing mBasePosition makes the next
        // usable fix reset distance, time and speed in locationUpdate.
        if (mStarted || !mInitialized) {
            return;
        }

        mPauseTime = 0;
        mResumeTime = 0;
        mEstimatedSpeed = 0;
        mSmoothedEstimatedSpeed = 0;
        mBasePosition = null;

        mIsPlayback = false;
        mPlaybackStartTime = 0;
        mPlaybackLog = null;
        mPlaybackLogIndex = 0;
        mTimeRateMultiplier = 1;

        mStarted = true;
    }

    // Pause tracking
    public void pause() {
        log("LocationMonitor pause()");

        if (mPaused || !mStarted) {
            return;
        }

        mPaused = true;
        // A non-zero mResumeTime marks an open interval, which is closed into mPreviousWorkSeconds
        // before pausing.
        if (mResumeTime > 0) {
            mPreviousWorkSeconds += secondsSince(mResumeTime);
        }

        // getMeters projects only up to this time while paused, so shown distance stops growing.
        mPauseTime = getTime();
        mResumeTime = 0;

        // Set the estimated speed to zero
        mEstimatedSpeed = 0;
        mSmoothedEstimatedSpeed = 0;
    }

    // Resume tracking from a pause
    public void resume() {
        log("LocationMonitor resume()");

        if (!mPaused || !mStarted) {
            return;
        }

        mPaused = false;
        mPauseTime = 0;
        // Opens a new moving interval that getSeconds adds on top of mPreviousWorkSeconds.
        mResumeTime = getTime();
    }

    // Stop tracking and disconnect from location services
    public void stop() {
        log("LocationMonitor stop()");

        if (!mStarted) {
            return;
        }
        mStarted = false;
        // Clearing mInitialized means start() is refused again until init and a new live fix.
        mInitialized = false;

        // Stop the playback, then disconnect the Google API client
        if (mIsPlayback) {
            // The runnable is removed only in playback; live updates end with the disconnect
            // below.
            mPlaybackHandler.removeCallbacks(mPlaybackRunnable);
        }

        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }

        // Ends the session as a pause would: time is closed, and mPauseTime freezes projection,
        // even though mPaused is cleared.
        mPaused = false;
        if (mResumeTime > 0) {
            mPreviousWorkSeconds += secondsSince(mResumeTime);
        }

        mPauseTime = getTime();
        mResumeTime = 0;

        // Set the estimated speed to zero
        mEstimatedSpeed = 0;
        mSmoothedEstimatedSpeed = 0;
    }

    /**
     * Needs no prior fix: it sets started and initialized itself and posts the first replay step
     * with no delay.
     */
    public void startPlayback(ArrayList<Location> locationLog, int timeRateMultiplier) {
        log("LocationMonitor startPlayback()");

        // Stop receiving live location updates
        if (mGoogleApiClient != null) {
            // Only the live listener is removed; the client stays connected, so no live fix mixes
            // into the replay.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mGooglePlayLocationListener);
        }

        mPauseTime = 0;
        mResumeTime = 0;
        mEstimatedSpeed = 0;
        mSmoothedEstimatedSpeed = 0;

        mIsPlayback = true;
        mPlaybackLog = locationLog;
        mPlaybackLogIndex = 0;
        mTimeRateMultiplier = timeRateMultiplier;
        // Anchors both the scaled clock in getTime and the offsets of logged fixes.
        mPlaybackStartTime = System.currentTimeMillis();

        mStarted = true;
        mInitialized = true;

        mPlaybackHandler.postDelayed(mPlaybackRunnable, 0);
    }

    // Parent is being destroyed
    public void destroy() {
        log("LocationMonitor destroy()");

        // Removes any pending replay and disconnects in either mode, without changing the started
        // or paused flags.
        mPlaybackHandler.removeCallbacks(mPlaybackRunnable);

        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Seconds per kilometer from a speed in meters per second, e.g. 4 m/s gives 1000 / 4 = 250
     * s/km; it returns 0 while paused or before any speed exists.
     */
    public double getPace() {
        if (mPaused || mSmoothedEstimatedSpeed <= 0) {
            return 0;
        }
        return 1000 / mSmoothedEstimatedSpeed;
    }

    // Returns the meters traveled including projected meters
    public double getMeters() {
        double projectedMeters = 0;

        // Projects distance from the last usable fix at the current speed, e.g. 1000 committed, 15
        // extra and 3 s at 3 m/s give 1000 + 15 + 9 = 1024.
        if (mIntermediatePosition != null) {

            long pauseTime = (mPauseTime > 0) ? mPauseTime : getTime();
            double effectiveSecondsSinceIntermediatePosition = App.intervalInSeconds(pauseTime, mPlaybackStartTime + mIntermediatePosition.getTime());
            projectedMeters = effectiveSecondsSinceIntermediatePosition * mEstimatedSpeed;
        }

        return (mActualMeters + mExtraProjectedMeters + projectedMeters);
    }

    public double getActualMeters() {
        return mActualMeters;
    }

    /**
     * Time spent paused is excluded, because only intervals opened by resume or the first fix are
     * counted.
     */
    public double getSeconds() {
        if (mResumeTime == 0) {
            return mPreviousWorkSeconds;
        }

        return mPreviousWorkSeconds + secondsSince(mResumeTime);
    }

    public void doLocationChanged(Location location) {
        // Fixes outside a started session are dropped and are not logged.
        if (!mStarted) {
            return;
        }

        // Every fix of the session is kept for getLocationLog, which saves it for playback.
        mLocationLog.add(location);

        // Compares the fix against the previous one before mLastLocation is advanced; swapping the
        // order would compare the fix with itself.
        locationUpdate(location, mLastLocation);

        mLastLocation = location;

        // Accuracy is reported even for fixes that locationUpdate skipped.
        locationAccuracyUpdate(location);
    }

    private void locationUpdate(Location currentLocation, Location previousLocation) {
        LocationAccuracy locationAccuracy = getLocationAccuracy(currentLocation);

        // Fixes over 48 m or without accuracy are ignored here, not even becoming the
        // intermediate, though they still become mLastLocation.
        if (locationAccuracy == LocationAccuracy.Terrible || locationAccuracy == LocationAccuracy.None) {
            return;
        }

        // While paused, each fix resets the base and the intermediate, so ground covered during a
        // pause is never counted.
        if (mBasePosition == null || mPaused) {
            // First fix, we can't analyze it at all
            mBasePosition = currentLocation;
            mIntermediatePosition = currentLocation;

            if (!mPaused) {
                log("Initial base position: " + currentLocation.getLatitude() + "," + currentLocation.getLongitude());

                mPaused = false;
                mPauseTime = 0;
                // Timing starts at the first usable fix after start(), not at the call to start().
                mResumeTime = getTime();

                mPreviousWorkSeconds = 0;

                mActualMeters = 0;
                mExtraProjectedMeters = 0;
                mEstimatedSpeed = 0;
                mSmoothedEstimatedSpeed = 0;

                mListener.onLocationUpdate(currentLocation);
            }

            return;
        }

        double secondsSinceBase = App.intervalInSeconds(currentLocation, mBasePosition);
        double metersSinceBase = currentLocation.distanceTo(mBasePosition);

        // A fix less accurate than the previous one skips both base checks, so the base can still
        // move only by a later, better fix.
        if (currentLocation.getAccuracy() > previousLocation.getAccuracy()) {
            log("location accuracy decreased");
        } else {
            double secondsSinceLastUpdate = App.intervalInSeconds(currentLocation, previousLocation);
            double projectedMeters = secondsSinceLastUpdate * currentLocation.getSpeed();
            double actualMeters = currentLocation.distanceTo(previousLocation);
            // Reported speed times elapsed time is compared with the straight-line distance, e.g.
            // 5 s at 3 m/s projects 15 m, and 16 m gives 1/15, about 0.07, so the base moves; a
            // zero speed gives an infinite or NaN error that fails both tests.
            double percentError = Math.abs(actualMeters - projectedMeters) / projectedMeters;

            if ((percentError < 0.2 && secondsSinceBase > 2) || percentError < 0.1) {
                // Our projection was reasonably close, trust this one
                mBasePosition = currentLocation;
            }

            // After more than 6 s, or more than 3 s with movement beyond the accuracy radius, the
            // base moves if the average speed is under 10 m/s: 40 m in 8 s passes, 120 m in 8 s
            // does not.
            if (secondsSinceBase > 6 || (secondsSinceBase > 3 && metersSinceBase > currentLocation.getAccuracy())) {
                // Check base interval to see we don't jump
                double baseInstantaneousSpeed = metersSinceBase / secondsSinceBase;

                if (baseInstantaneousSpeed < 10) {
                    // We have a base position, everything looks ok
                    mBasePosition = currentLocation;
                }
            }
        }

        // OK, now we always update on every move
        double secondsSinceIntermediate = App.intervalInSeconds(currentLocation, mIntermediatePosition);
        double metersSinceIntermediate = currentLocation.distanceTo(mIntermediatePosition);
        // A reported speed replaces the distance-based one, but the minimum with the average below
        // caps it; 0/0 gives NaN, which is turned into 0.
        double newInstantaneousSpeed = metersSinceIntermediate / secondsSinceIntermediate;

        if (currentLocation.getSpeed() > 0) {
            newInstantaneousSpeed = currentLocation.getSpeed();
        }

        double avgSpeed = metersSinceIntermediate / secondsSinceIntermediate;
        double workingSpeed = Math.min(newInstantaneousSpeed, avgSpeed);

        if (Double.isNaN(workingSpeed)) {
            workingSpeed = 0;
        }

        mEstimatedSpeed = workingSpeed;

        // The intermediate advances on every usable fix, whether or not the base moved.
        mIntermediatePosition = currentLocation;

        // If tracking resumed more recently than the base fix, prorate the distance
        double secondsSinceResume = secondsSince(mResumeTime);
        // Counts only the share after the resume, e.g. 30 m over 10 s with a resume 4 s ago adds
        // 12 m.
        if (secondsSinceResume < secondsSinceBase) {
            log("prorated the distance");
            metersSinceBase = metersSinceBase * (secondsSinceResume / secondsSinceBase);
        }

        if (mSmoothedEstimatedSpeed > 0) {
            // Exponential smoothing of the mean of both speeds, e.g. smoothed 3 with new speeds 4
            // and 3 gives 0.8 × 3 + 0.2 × 3.5 = 3.1; the first value is taken directly.
            mSmoothedEstimatedSpeed = (0.8 * mSmoothedEstimatedSpeed) + (0.2 * ((newInstantaneousSpeed + avgSpeed) / 2));
        } else {
            mSmoothedEstimatedSpeed = (newInstantaneousSpeed + avgSpeed) / 2;
        }

        // Reference equality is true only when a check above moved the base to this fix; otherwise
        // the extra is replaced, not added, since it is measured from the same base.
        if (mBasePosition == currentLocation) {
            log("updated base position: " + currentLocation.getLatitude() + "," + currentLocation.getLongitude());

            mActualMeters = mActualMeters + metersSinceBase;
            mExtraProjectedMeters = 0;

            mListener.onLocationUpdate(currentLocation);

        } else {
            log("discarded position: " + currentLocation.getLatitude() + "," + currentLocation.getLongitude());
            mExtraProjectedMeters = metersSinceBase;
        }
    }

    private void locationAccuracyUpdate(Location location) {
        LocationAccuracy locationAccuracy = getLocationAccuracy(location);

        // Only changes are sent to the listener.
        if (locationAccuracy != mLocationAccuracy) {
            mLocationAccuracy = locationAccuracy;
            mListener.onLocationAccuracyUpdate(locationAccuracy);
        }
    }

    private LocationAccuracy getLocationAccuracy(Location location) {
        double accuracy = location.getAccuracy();

        // hasAccuracy is checked first; radii in meters of at most 6, 12, 24 and 48 map to
        // Excellent, Good, Fair and Poor.
        if (!location.hasAccuracy()) return LocationAccuracy.None;
        if (accuracy <= 6) return LocationAccuracy.Excellent;
        if (accuracy <= 12) return LocationAccuracy.Good;
        if (accuracy <= 24) return LocationAccuracy.Fair;
        if (accuracy <= 48) return LocationAccuracy.Poor;

        return LocationAccuracy.Terrible;
    }

    /**
     * Uses the scaled playback clock, so pause and resume intervals follow replay speed.
     */
    public double secondsSince(long earlierTime) {
        long laterTime = getTime();
        return App.intervalInSeconds(laterTime, earlierTime);
    }

    public long getTime() {
        if (mIsPlayback) {
            long realTimeMillisInPlayback = System.currentTimeMillis() - mPlaybackStartTime;
            // e.g. a multiplier of 4 and 2 s of real time give the start plus 8000 ms.
            return (mPlaybackStartTime + (realTimeMillisInPlayback * mTimeRateMultiplier));
        } else {
            return System.currentTimeMillis();
        }
    }

    public ArrayList<Location> getLocationLog() {
        // Returns the list itself, so fixes added later keep appearing in it.
        return mLocationLog;
    }

    public boolean isPlayback() {
        return mIsPlayback;
    }

}
