package com.melvato.movecoachlib.ui;

/**
 * Lets the UI react to state changes.
 */
public interface StateRenderer<T> {
    /**
     *  Starts the subscriptions for changes to the state.
     */
    void start();

    /**
     * Stops the changes
     */
    void stop();

    /**
     * Applies one state value to the UI.
     */
    void render(T state);
}
