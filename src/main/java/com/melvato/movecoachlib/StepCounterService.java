/*
 * Registers a step-counter listener under a partial wake lock when the service starts, and again
 * two seconds after each screen-off or user-present broadcast. Each reading is saved to the
 * repository, and then every stored record is posted on an IO thread. On the main thread, the
 * upload result deletes the records only on success; on success or failure it unregisters the
 * listener and releases the wake lock. The sensorRegistered flag is shared by all these paths:
 * registerSensor returns early while it is set, and each path that unregisters clears it.
 */
package com.melvato.movecoachlib;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.melvato.movecoachlib.model.StepCountRecord;
import com.melvato.movecoachlib.repository.PostStepCounterRecords;
import com.melvato.movecoachlib.repository.StepCounterRepository;
import com.melvato.movecoachlib.util.AndroidSchedulers;

import org.joda.time.DateTime;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Reads the hardware step counter, saves each reading and uploads the stored readings. The
 * listener and wake lock are held only until one upload finishes, the wake lock for MAX_WAIT_TIME
 * at most. Screen-off and unlock broadcasts register them again.
 */
public class StepCounterService extends Service implements SensorEventListener {

    private static final String TAG = StepCounterService.class.getSimpleName();
    /**
     * 15,000 ms. The wake lock is acquired with this timeout, so it releases itself after 15
     * seconds if no upload callback has released it first.
     */
    private static final long MAX_WAIT_TIME = 1000 * 15;

    private SensorManager sensorManager = null;
    private Sensor sensor = null;

    /**
     * Readings saved here are the same records that are read back for the upload and deleted after
     * a true response.
     */
    private StepCounterRepository stepCounterRepository = StepCounterRepository.getInstance();
    private PostStepCounterRecords postStepCounterRecords = new PostStepCounterRecords();
    /**
     * Bound to the main looper, so the delayed re-registration after a screen broadcast runs on
     * the main thread, the same thread as the upload callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set by registerSensor. Cleared by the upload callbacks, by the screen-broadcast restart and
     * by onDestroy.
     */
    private boolean sensorRegistered = false;
    PowerManager.WakeLock wakeLock = null;

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        super.onCreate();
        // The receiver is registered here and unregistered in onDestroy, so it listens for the
        // whole life of the service.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // While a listener is already active, the flag turns this into a no-op, so repeated start
        // commands do not stack listeners.
        registerSensor();
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand then gets a null intent; the intent is never read here.
        return START_STICKY;
    }

    private void registerSensor() {
        Log.i(TAG, "Registering sensor");
        if (sensorRegistered) {
            Log.i(TAG, "Sensor was already registered");
            return;
        }

        // The step counter needs API 19 and the hardware feature. On any other device nothing is
        // registered and the flag stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
            // A new lock is created only when none is held. A restart inside the 15-second window
            // keeps the current lock and its timeout instead of taking a second one.
            if (wakeLock == null || !wakeLock.isHeld()) {
                PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "step_counter_wakelock");
                wakeLock.acquire(MAX_WAIT_TIME);
            }
            Log.i(TAG, "Wakelock acquired");


            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            // The fourth argument is the maximum report latency in microseconds. 1,000,000 lets
            // the sensor batch events for up to one second before delivering them.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST, 1000000);
            sensorRegistered = true;
            Log.i(TAG, "Sensor registered");

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service is driven only by start commands.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        sensorRegistered = false;
        unregisterReceiver(mReceiver);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // values[0] is the cumulative step total as a float, cast here to long. event.timestamp is
        // in nanoseconds and is divided by 10^6 to get milliseconds; for example, 5,000,000,000 ns
        // becomes 5,000 ms. The wall-clock time is stored alongside it.
        final StepCountRecord stepCountRecord = new StepCountRecord(
                (long) event.values[0],
                System.currentTimeMillis(),
                event.timestamp / 1000 / 1000
        );

        Log.i(TAG, "----------------");
        Log.i(TAG, "Got sensor value");
        Log.i(TAG, "SystemCurrentTimeMillis: " + System.currentTimeMillis());
        Log.i(TAG, new DateTime(System.currentTimeMillis()).toString());
        Log.i(TAG, "event.timestamp: " + event.timestamp / 1000 / 1000);

        // The reading is saved before the upload, so if the upload fails it stays stored and goes
        // out with the next attempt.
        stepCounterRepository.saveStepCountRecord(stepCountRecord);

        postStepCounterRecords.execute(stepCounterRepository.getRecords())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(final Boolean response) {
                        Log.i(TAG, "got response from upload: " + response);
                        // A false response keeps every stored record for the next upload.
                        if (response) {
                            stepCounterRepository.deleteRecords();
                        }
                        // The listener is dropped after one upload, so each registration yields
                        // one reading. The next reading waits for a screen broadcast or a start
                        // command.
                        sensorRegistered = false;
                        sensorManager.unregisterListener(StepCounterService.this);

                        Log.i(TAG, "Wakelock releasing..");
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        throwable.printStackTrace();
                        // Errors take the same tear-down as the success path but delete nothing.
                        sensorRegistered = false;
                        sensorManager.unregisterListener(StepCounterService.this);

                        Log.i(TAG, "Wakelock releasing..");
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                    }
                });
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) || intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                Log.i(TAG, "Got screen broadcast");
                // Re-registration runs 2000 ms after the broadcast.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // restart the sensor
                        if (sensorManager != null) {
                            // Unregistering and clearing the flag force registerSensor past its
                            // early return. It then registers a fresh listener and takes a new
                            // wake lock if the old one has lapsed.
                            sensorManager.unregisterListener(StepCounterService.this);
                        }
                        sensorRegistered = false;
                        registerSensor();
                    }
                }, 2000);

            }
        }
    };

    private Runnable stopServiceRunnable = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

}
