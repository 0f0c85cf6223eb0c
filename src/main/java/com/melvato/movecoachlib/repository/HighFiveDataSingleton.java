/*
 * Holds one process-wide HighFiveData value that any caller can set and read.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.model.HighFiveData;

public class HighFiveDataSingleton {
    private static HighFiveDataSingleton ourInstance = new HighFiveDataSingleton();

    public static HighFiveDataSingleton getInstance() {
        return ourInstance;
    }

    /**
     * Null until setHighFiveData is called; after that the getter returns whatever reference was
     * last set.
     */
    private HighFiveData highFiveData = null;

    private HighFiveDataSingleton() {
    }

    public HighFiveData getHighFiveData() {
        return highFiveData;
    }

    public void setHighFiveData(HighFiveData highFiveData) {
        this.highFiveData = highFiveData;
    }
}
