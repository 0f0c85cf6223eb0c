/*
 * Base for fragments that pair a view with a presenter. On create the fragment registers with
 * Coordinator, and each lifecycle step is then forwarded to Lifecycle, whose registered listeners
 * drive the presenter.
 */
package com.melvato.movecoachlib.ui.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * fragment base
 */
@SuppressWarnings("unused")
public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onFragmentCreated so the entry exists when saved state is restored,
        // and it throws unless the fragment was given an arguments Bundle.
        Coordinator.get().add(this, viewId(), presenter());
        Lifecycle.get().onFragmentCreated(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Lifecycle.get().onFragmentStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Lifecycle.get().onFragmentStopped(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Lifecycle.get().onFragmentSavedInstanceState(this, outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Lifecycle.get().onFragmentDestroyed(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    protected abstract int layoutId();

    /**
     * The id is looked up in the host activity rather than the fragment's own view, and the view
     * found must implement BaseView.
     */
    protected abstract int viewId();

    protected abstract BasePresenter<? extends BaseView> presenter();
}
