/*
 * Keeps one presenter per registered activity or fragment and drives it from lifecycle events. add
 * stores a random key in the activity's intent extras or the fragment's arguments, and maps that
 * key to the view id and presenter. Listeners registered with Lifecycle in the constructor read
 * the key back on each event. On create the presenter restores saved state, and on start the view
 * is found by id, bound and handed to the presenter. On stop the view is dropped, on save the
 * presenter writes its state, and on destroy the presenter is told and the entry is removed.
 */
package com.melvato.movecoachlib.ui.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * coordinator
 */
@SuppressWarnings("unchecked")
public class Coordinator {

    public static final String EXTRA_LIFECYCLE_KEY = "com.fnfdev.extra.lifecycle_key";

    /**
     * Created when the class loads, which also registers its listeners with Lifecycle.
     */
    private static Coordinator INSTANCE = new Coordinator();

    /**
     * Maps each key to its entry; an entry lives from add until the matching destroy event.
     */
    private Map<String, Entry> entries = new HashMap<>();

    /**
     * Activity events only arrive if Lifecycle.bindDefaultInternalActivityLifecycle was called,
     * while fragment events come from BaseFragment calling Lifecycle directly.
     */
    private Coordinator() {
        Lifecycle.get().register(createFragmentLifecycle());
        Lifecycle.get().register(createActivityLifecycle());
    }

    public static Coordinator get() {
        return INSTANCE;
    }

    public <View extends BaseView> void add(Activity activity, int viewId,
                                            BasePresenter<View> presenter) {
        String key = createKey();
        // The key rides in the intent extras, which the later lifecycle callbacks read back
        // through getKey.
        activity.getIntent().putExtra(EXTRA_LIFECYCLE_KEY, key);
        entries.put(key, new Entry<>(viewId, presenter));
    }

    public <View extends BaseView> void add(Fragment fragment, int viewId,
                                            BasePresenter<View> presenter) {
        String key = createKey();

        if (fragment.getArguments() == null) {
            throw new NullPointerException("argument bundle == null, please provide a default Bundle when creating your Fragment");
        }

        // Written into the arguments Bundle so that getKey can find the entry on each later event.
        fragment.getArguments().putString(EXTRA_LIFECYCLE_KEY, key);
        entries.put(key, new Entry<>(viewId, presenter));
    }

    private Lifecycle.ActivityLifecycle createActivityLifecycle() {
        return new Lifecycle.ActivityLifecycle() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Entry entry = getEntry(activity);
                // State is restored only on re-creation, because a first launch has no saved
                // state.
                if (entry != null && savedInstanceState != null) {
                    entry.presenter.onRestore(savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Entry<BaseView> entry = getEntry(activity);
                if (entry != null) {
                    // The view is looked up afresh on each start and must implement BaseView, or
                    // the cast throws ClassCastException.
                    BaseView view = (BaseView) activity.findViewById(entry.viewId);
                    // bind runs before takeView, so the view already knows its presenter when the
                    // presenter receives the view.
                    view.bind(entry.presenter);
                    entry.presenter.takeView(view);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Entry<BaseView> entry = getEntry(activity);
                if (entry != null) {
                    BaseView view = (BaseView) activity.findViewById(entry.viewId);
                    entry.presenter.dropView(view);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Entry entry = getEntry(activity);
                if (entry != null) {
                    entry.presenter.onSave(outState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Entry entry = getEntry(activity);
                if (entry != null) {
                    // The presenter hears onDestroy first, and the entry is then removed so later
                    // events for this key find nothing.
                    entry.presenter.onDestroy();
                }

                String key = getKey(activity);
                if (key != null) {
                    entries.remove(key);
                }
            }
        };
    }

    private Lifecycle.FragmentLifecycle createFragmentLifecycle() {
        return new Lifecycle.FragmentLifecycle() {

            @Override
            public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
                Entry entry = getEntry(fragment);
                if (entry != null && savedInstanceState != null) {
                    entry.presenter.onRestore(savedInstanceState);
                }
            }

            @Override
            public void onFragmentStarted(Fragment fragment) {
                Entry<BaseView> entry = getEntry(fragment);
                if (entry != null) {
                    // The view is searched through the host activity rather than the fragment's
                    // own view, so the id must pick out the intended view within the whole
                    // activity.
                    BaseView view = (BaseView) fragment.getActivity().findViewById(entry.viewId);
                    view.bind(entry.presenter);
                    entry.presenter.takeView(view);
                }
            }

            @Override
            public void onFragmentStopped(Fragment fragment) {
                Entry<BaseView> entry = getEntry(fragment);
                if (entry != null) {
                    BaseView view = (BaseView) fragment.getActivity().findViewById(entry.viewId);
                    entry.presenter.dropView(view);
                }
            }

            @Override
            public void onFragmentSavedInstanceState(Fragment fragment, Bundle saveInstanceState) {
                Entry entry = getEntry(fragment);
                if (entry != null) {
                    entry.presenter.onSave(saveInstanceState);
                }
            }

            @Override
            public void onFragmentDestroyed(Fragment fragment) {
                Entry entry = getEntry(fragment);
                if (entry != null) {
                    entry.presenter.onDestroy();
                }

                String key = getKey(fragment);
                if (key != null) {
                    entries.remove(key);
                }
            }
        };
    }

    /**
     * Returns null for any activity that was never added, since its key is null and no null key is
     * ever stored.
     */
    private Entry getEntry(Activity activity) {
        return entries.get(getKey(activity));
    }

    private Entry getEntry(Fragment fragment) {
        return entries.get(getKey(fragment));
    }

    private String getKey(Activity activity) {
        return activity.getIntent().getStringExtra(EXTRA_LIFECYCLE_KEY);
    }

    private String getKey(Fragment fragment) {
        return fragment.getArguments().getString(EXTRA_LIFECYCLE_KEY);
    }

    /**
     * A random UUID per registration keeps keys distinct across all activities and fragments.
     */
    private String createKey() {
        return UUID.randomUUID().toString();
    }

    /**
     * The view id and presenter recorded by add for one key.
     */
    private static class Entry<View extends BaseView> {

        public final int viewId;
        public final BasePresenter<View> presenter;

        public Entry(int viewId, BasePresenter<View> presenter) {
            this.viewId = viewId;
            this.presenter = presenter;
        }
    }
}
