package com.melvato.movecoachlib.ui.workoutSummary;

import android.location.Location;

import java.util.ArrayList;

/**
 * Process-wide holder for the path of the workout whose map is opened full screen. The summary
 * sets it before starting FullscreenWorkoutMap, which draws it. It reads empty until set.
 */
public class WorkoutPath {
    private static WorkoutPath ourInstance = new WorkoutPath();

    public static WorkoutPath getInstance() {
        return ourInstance;
    }

    private ArrayList<Location> workoutPath = new ArrayList<>();

    private WorkoutPath() {
    }

    public void setWorkoutPath(ArrayList<Location> workoutPath) {
        this.workoutPath = workoutPath;
    }

    public ArrayList<Location> getWorkoutPath() {
        return workoutPath;
    }
}
