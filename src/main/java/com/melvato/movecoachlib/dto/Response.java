/*
 * Gson-mapped reply envelope with a boolean success flag, a nextUrl string and a typed response
 * payload; isSuccessful simply returns the flag.
 */
package com.melvato.movecoachlib.dto;

import com.google.gson.annotations.SerializedName;

public class Response<T> {
    private static final String TAG = Response.class.getSimpleName();

    @SerializedName(value = "success")
    public boolean success;

    @SerializedName(value = "nextUrl")
    public String nextUrl;

    @SerializedName(value = "response")
    public T response;

    public boolean isSuccessful() {
        return success;
    }

    @Override
    public String toString() {
        return "Response{" +
                "success=" + success +
                ", nextUrl='" + nextUrl + '\'' +
                ", response=" + response +
                '}';
    }
}
