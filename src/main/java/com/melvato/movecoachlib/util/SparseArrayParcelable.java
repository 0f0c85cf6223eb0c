package com.melvato.movecoachlib.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages keyed by int (seconds or metres), parcelable and convertible to a JSON object whose
 * keys are the ints as strings, the form Stage reads back with parseTimeMessages.
 */
public class SparseArrayParcelable extends SparseArray<String> implements Parcelable {

    /**
     * One "key": "message" pair per entry, in ascending key order.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < size(); i++) {
            json.put(String.valueOf(keyAt(i)), valueAt(i));
        }
        return json;
    }

    /**
     * Equal when both hold the same keys with the same messages; SparseArray itself compares
     * identity only.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SparseArrayParcelable)) return false;
        SparseArrayParcelable other = (SparseArrayParcelable) o;
        if (size() != other.size()) return false;
        for (int i = 0; i < size(); i++) {
            if (keyAt(i) != other.keyAt(i)) return false;
            String value = valueAt(i);
            if (value != null ? !value.equals(other.valueAt(i)) : other.valueAt(i) != null) return false;
        }
        return true;
    }

    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count first, then key and message pairs in key order.
        dest.writeInt(size());
        for (int i = 0; i < size(); i++) {
            dest.writeInt(keyAt(i));
            dest.writeString(valueAt(i));
        }
    }

    public static final Parcelable.Creator<SparseArrayParcelable> CREATOR = new Parcelable.Creator<SparseArrayParcelable>() {
        @Override
        public SparseArrayParcelable createFromParcel(Parcel in) {
            SparseArrayParcelable array = new SparseArrayParcelable();
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                array.append(in.readInt(), in.readString());
            }
            return array;
        }

        @Override
        public SparseArrayParcelable[] newArray(int size) {
            return new SparseArrayParcelable[size];
        }
    };
}
