package com.melvato.movecoachlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SparseArrayParcelableTest {

    // Stage parcels its messages to WorkoutService and dehydrates them to JSON, and compares them
    // by content in Stage.equals.
    @Test
    public void messagesSurviveParcelAndJsonByContent() throws Exception {
        SparseArrayParcelable messages = new SparseArrayParcelable();
        messages.append(0, "Split pace %s");
        messages.append(90, "Keep going");

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(messages, 0);
        parcel.setDataPosition(0);
        SparseArrayParcelable copy = parcel.readParcelable(SparseArrayParcelable.class.getClassLoader());
        assertEquals(messages, copy);

        JSONObject json = messages.toJson();
        assertEquals(2, json.length());
        assertEquals("Keep going", json.getString("90"));

        copy.put(90, "Slow down");
        assertNotEquals(messages, copy);
    }
}
