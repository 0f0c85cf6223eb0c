/*
 * Plain data holder for a coach's name and image string.
 */
package com.melvato.movecoachlib.model;

public class Coach {
    private static final String TAG = Coach.class.getSimpleName();
    public String name;
    public String image;
}
