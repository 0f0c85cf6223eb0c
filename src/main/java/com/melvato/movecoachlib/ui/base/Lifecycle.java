/*
 * Relays activity and fragment lifecycle events to listeners registered here. Fragment events
 * arrive through public methods that BaseFragment calls. Activity events arrive only after
 * bindDefaultInternalActivityLifecycle installs an internal Application callback, which forwards
 * five events to the private dispatch methods: created, started, stopped, save-state and
 * destroyed. Each dispatch calls every registered listener in registration order.
 */
package com.melvato.movecoachlib.ui.base;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Lifecycle {

    /**
     * Single shared instance, on which Coordinator registers its listeners.
     */
    private static Lifecycle INSTANCE = new Lifecycle();

    /**
     * Copy-on-write lists let a listener register during a dispatch without a
     * ConcurrentModificationException, because the running loop keeps iterating its old snapshot.
     */
    private List<FragmentLifecycle> fragmentLifecycles = new CopyOnWriteArrayList();
    private List<ActivityLifecycle> activityLifecycles = new CopyOnWriteArrayList();

    public static Lifecycle get() {
        return INSTANCE;
    }

    /**
     * Without this call, no activity events reach the registered ActivityLifecycle listeners; the
     * same callback object is passed each time it is called.
     */
    public void bindDefaultInternalActivityLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(DEFAULT_ACTIVITY_LIFECYCLE_CALLBACK);
    }

    /**
     * No method here removes a listener, so each one stays registered for the life of the process.
     */
    public void register(ActivityLifecycle activityLifecycle) {
        activityLifecycles.add(activityLifecycle);
    }

    public void register(FragmentLifecycle fragmentLifecycle) {
        fragmentLifecycles.add(fragmentLifecycle);
    }

    // fragments
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
        // Each fragment dispatch passes the same arguments to every listener, in the order the
        // listeners registered.
        for (FragmentLifecycle fragmentLifecycle : fragmentLifecycles) {
            fragmentLifecycle.onFragmentCreated(fragment, savedInstanceState);
        }
    }

    public void onFragmentStarted(Fragment fragment) {
        for (FragmentLifecycle fragmentLifecycle : fragmentLifecycles) {
            fragmentLifecycle.onFragmentStarted(fragment);
        }
    }

    public void onFragmentStopped(Fragment fragment) {
        for (FragmentLifecycle fragmentLifecycle : fragmentLifecycles) {
            fragmentLifecycle.onFragmentStopped(fragment);
        }
    }

    public void onFragmentSavedInstanceState(Fragment fragment, Bundle outState) {
        for (FragmentLifecycle fragmentLifecycle : fragmentLifecycles) {
            fragmentLifecycle.onFragmentSavedInstanceState(fragment, outState);
        }
    }

    public void onFragmentDestroyed(Fragment fragment) {
        for (FragmentLifecycle fragmentLifecycle : fragmentLifecycles) {
            fragmentLifecycle.onFragmentDestroyed(fragment);
        }
    }

    // activities

    private void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Private, so it is reached only through the internal callback installed by
        // bindDefaultInternalActivityLifecycle.
        for (ActivityLifecycle activityLifecycle : activityLifecycles) {
            activityLifecycle.onActivityCreated(activity, savedInstanceState);
        }
    }

    private void onActivityStarted(Activity activity) {
        for (ActivityLifecycle activityLifecycle : activityLifecycles) {
            activityLifecycle.onActivityStarted(activity);
        }
    }

    private void onActivityStopped(Activity activity) {
        for (ActivityLifecycle activityLifecycle : activityLifecycles) {
            activityLifecycle.onActivityStopped(activity);
        }
    }

    private void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityLifecycle activityLifecycle : activityLifecycles) {
            activityLifecycle.onActivitySaveInstanceState(activity, outState);
        }
    }

    private void onActivityDestroyed(Activity activity) {
        for (ActivityLifecycle activityLifecycle : activityLifecycles) {
            activityLifecycle.onActivityDestroyed(activity);
        }
    }

    /**
     * Package-private, so only types in this package, such as Coordinator, can implement it.
     */
    interface FragmentLifecycle {

        void onFragmentCreated(Fragment fragment, Bundle savedInstanceState);

        void onFragmentStarted(Fragment fragment);

        void onFragmentStopped(Fragment fragment);

        void onFragmentSavedInstanceState(Fragment fragment, Bundle outState);

        void onFragmentDestroyed(Fragment fragment);
    }

    interface ActivityLifecycle {
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivitySaveInstanceState(Activity activity, Bundle outState);

        void onActivityDestroyed(Activity activity);
    }

    /**
     * A no-op implementation of every Application callback, so the subclass below overrides just
     * the events it forwards.
     */
    private static class DefaultActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * An instance field initialized when INSTANCE is built; as an anonymous inner class, it
     * forwards five events to this Lifecycle's private dispatch methods, while resumed and paused
     * stay no-ops.
     */
    private DefaultActivityLifecycleCallback DEFAULT_ACTIVITY_LIFECYCLE_CALLBACK = new DefaultActivityLifecycleCallback() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Lifecycle.this.onActivityCreated(activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Lifecycle.this.onActivityStarted(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Lifecycle.this.onActivityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Lifecycle.this.onActivitySaveInstanceState(activity, outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Lifecycle.this.onActivityDestroyed(activity);
        }
    };
}
