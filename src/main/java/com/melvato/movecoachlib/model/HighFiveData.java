/*
 * Parcelable holder for high-five reactions. It has an iLike value, a count, and a list of
 * HighFive people, each with an id, name, image, follow status and location. Writing a
 * HighFiveData writes the two ints, then a one-byte marker, then the list only when it is not
 * null. Reading mirrors this, so a null list comes back as null, not as an empty list. HighFive
 * objects are written one by one through Parcel.writeList, which relies on their own CREATOR and
 * writeToParcel.
 */
package com.melvato.movecoachlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HighFiveData implements Parcelable{
    public static final String TAG = "HighFiveData";
    public int iLike = 0;
    public int count = 0;
    public ArrayList<HighFive> highFives = new ArrayList<>();

    public HighFiveData() {

    }

    /**
     * Reads in write order: iLike, count, then the marker byte. The marker must equal 0x01 for the
     * list to be read with HighFive's class loader; any other value leaves highFives null.
     */
    protected HighFiveData(Parcel in) {
        iLike = in.readInt();
        count = in.readInt();
        if (in.readByte() == 0x01) {
            highFives = new ArrayList<HighFive>();
            in.readList(highFives, HighFive.class.getClassLoader());
        } else {
            highFives = null;
        }
    }

    public static final Creator<HighFiveData> CREATOR = new Creator<HighFiveData>() {
        @Override
        public HighFiveData createFromParcel(Parcel in) {
            return new HighFiveData(in);
        }

        @Override
        public HighFiveData[] newArray(int size) {
            return new HighFiveData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iLike);
        dest.writeInt(count);
        // The marker byte lets a null list travel through the parcel without writing list
        // contents. It must stay in step with the 0x01 check in the reading constructor.
        if (highFives == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(highFives);
        }
    }

    public static class HighFive implements Parcelable{
        public String athleteId = "";
        public String firstName = "";
        public String lastName = "";
        public String imageUrl = "";
        public String follow = "";
        public String location = "";

        /**
         * location is read first because writeToParcel writes it first. The read order and the
         * write order must stay identical, whatever the order of the field declarations.
         */
        protected HighFive(Parcel in) {
            location = in.readString();
            athleteId = in.readString();
            firstName = in.readString();
            lastName = in.readString();
            imageUrl = in.readString();
            follow = in.readString();
        }

        public static final Creator<HighFive> CREATOR = new Creator<HighFive>() {
            @Override
            public HighFive createFromParcel(Parcel in) {
                return new HighFive(in);
            }

            @Override
            public HighFive[] newArray(int size) {
                return new HighFive[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(location);
            dest.writeString(athleteId);
            dest.writeString(firstName);
            dest.writeString(lastName);
            dest.writeString(imageUrl);
            dest.writeString(follow);
        }

        public HighFive() {

        }

        @Override
        public String toString() {
            return "HighFive{" +
                    "athleteId='" + athleteId + '\'' +
                    ", firstName='" + firstName + '\'' +
                    ", lastName='" + lastName + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", follow='" + follow + '\'' +
                    ", location='" + location + '\'' +
                    '}';
        }
    }
}
