package com.melvato.movecoachlib.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

// Instrumented so the monitor's System.currentTimeMillis is Robolectric's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.melvato.movecoachlib.util")
public class LocationMonitorTest {
    private LocationMonitor monitor;
    private double lat = 42.36;

    @Before
    public void setUp() {
        monitor = new LocationMonitor(new LocationMonitor.LocationMonitorListener() {
            public void onLocationMonitorInit() {}
            public void onLocationAccuracyUpdate(LocationMonitor.LocationAccuracy accuracy) {}
            public void onLocationUpdate(Location location) {}
            public void onPlaybackEnded() {}
        });
        monitor.init();
        fix(0, 0, 5, 0);
        monitor.start();
        fix(1, 0, 5, 0);
    }

    /** After the seconds, a fix the meters north of the last one, as a device reports it. */
    private void fix(int seconds, double meters, float accuracy, float speed) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        lat += meters / 110900.0;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(-71.06);
        fix.setAccuracy(accuracy);
        fix.setSpeed(speed);
        fix.setTime(ShadowSystem.currentTimeMillis());
        fix.setElapsedRealtimeNanos(ShadowSystem.nanoTime());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jumpsAndInaccurateFixesAddNoDistance() {
        fix(5, 20, 5, 4);
        assertEquals(20, monitor.getActualMeters(), 0.5);
        assertEquals(250, monitor.getPace(), 1);

        // 180 m in 5 s at a reported 4 m/s is a jump; a fix 60 m wide is no use.
        fix(5, 180, 5, 4);
        fix(5, 0, 60, 4);
        assertEquals(20, monitor.getActualMeters(), 0.5);

        // Back on the line: 20 m on from the last good fix.
        fix(5, -160, 5, 4);
        assertEquals(40, monitor.getActualMeters(), 0.5);
        // Every fix since the start is logged for playback, the rejected ones too.
        assertEquals(5, monitor.getLocationLog().size());
    }

    @Test
    public void pausedTimeAndGroundDoNotCount() {
        fix(5, 20, 5, 4);
        monitor.pause();
        assertEquals(0, monitor.getPace(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        monitor.resume();
        // 40 m since the last fix, 10 s ago, of which only the 2 s since the resume count.
        fix(2, 40, 5, 4);
        assertEquals(28, monitor.getActualMeters(), 0.5);
        assertEquals(7, monitor.getSeconds(), 0.1);
    }

    @Test
    public void aSecondSessionStartsFromNothing() {
        fix(5, 20, 5, 4);
        monitor.stop();
        monitor.init();
        fix(1, 0, 5, 0);
        monitor.start();
        fix(1, 0, 5, 0);
        fix(5, 20, 5, 4);
        assertEquals(20, monitor.getActualMeters(), 0.5);
        assertEquals(5, monitor.getSeconds(), 0.1);
    }
}
