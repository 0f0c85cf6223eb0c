/*
 * Gson-mapped reply envelope whose string status is compared, ignoring case, with "success", while
 * response carries the typed payload.
 */
package com.melvato.movecoachlib.dto;

import com.google.gson.annotations.SerializedName;

public class LegacyResponse<T> {
    @SuppressWarnings("unused")
    private static final String TAG = LegacyResponse.class.getSimpleName();

    @SerializedName(value = "status")
    public String status;

    @SerializedName(value = "response")
    public T response;

    public boolean isSuccessful() {
        return status.equalsIgnoreCase("success");
    }
}
