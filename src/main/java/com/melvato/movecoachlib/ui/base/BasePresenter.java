package com.melvato.movecoachlib.ui.base;

import android.os.Bundle;

/**
 * presenter base. Coordinator hands it the view on each start and takes it back on each stop, so
 * getView() is null while the host is stopped.
 */
public abstract class BasePresenter<V extends BaseView> {

    private V view;

    /**
     * Stores the view, then calls onViewReady.
     */
    public void takeView(V view) {
        this.view = view;
        onViewReady();
    }

    /**
     * Clears the view only if it is the one this presenter holds.
     */
    public void dropView(V view) {
        if (this.view == view) {
            this.view = null;
        }
    }

    public V getView() {
        return view;
    }

    protected void onViewReady() {
    }

    protected void onSave(Bundle outState) {
    }

    protected void onRestore(Bundle savedInstanceState) {
    }

    protected void onDestroy() {
    }
}
