/*
 * Holds a user's profile as public string fields plus a goal race, and moves it between three
 * forms: a Gson JsonObject, its JSON text, and an Android Parcel. The JSON form is flat, with the
 * race's keys and the profile's keys in one object, which is why the main constructor hands the
 * same json to Race and why toJsonObject starts from the race's own object. Constructors chain
 * from text to JsonObject to the token-and-json constructor, and toString writes the userToken key
 * so its output can be parsed back through that chain. The Parcel form depends on the read and
 * write sequences staying aligned.
 */
package com.melvato.movecoachlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class UserProfile implements Parcelable
{
    private static final String TAG = "UserProfile";

    /**
     * DISPLAY_UNITS_KILOMETERS is matched exactly, case included, against displayUnits in
     * useMetric; any other stored value counts as non-metric.
     */
    public static final String DISPLAY_UNITS_MILES = "Miles";
    public static final String DISPLAY_UNITS_KILOMETERS = "Kilometers";

    public static final String ATHLETE_TYPE_RUNNER = "Runner";
    public static final String ATHLETE_TYPE_WALKER = "Walker";
    public static final String ATHLETE_TYPE_CYCLIST = "Cyclist";
    public static final String ATHLETE_TYPE_SWIMMER = "Swimmer";
    public static final String ATHLETE_TYPE_OTHER = "Other";

    /**
     * SHOW_PROFILE_PRIVATE is matched exactly against showProfile in isPrivateProfile.
     */
    public static final String SHOW_PROFILE_PUBLIC = "Public";
    public static final String SHOW_PROFILE_PRIVATE = "Private";

    /**
     * Not read from json by the main constructor; it comes from the caller, or from the userToken
     * key when built through the JsonObject or String constructors.
     */
    public String userToken;
    public String userId;
    public String email;
    public String firstName;
    public String lastName;
    public String city;
    public String country;
    public String gender;
    public String dateOfBirth;
    public String image;
    public String displayUnits;
    public String athleteType;
    public String facebookUser;
    public String facebookId;
    public String facebookToken;
    public String coachName;
    public String coachFullName;
    public String coachImage;
    public String athleteId;
    public String showProfile;
    public Race goalRace;


    /**
     * Reads each profile field through SafeJsonObject by its server key, with userId taken from
     * guid and athleteId from uid, then builds goalRace from the same object because race data
     * sits at the top level beside the profile keys.
     */
    public UserProfile(String userToken, JsonObject json) {
        this.userToken = userToken;

        SafeJsonObject s = new SafeJsonObject(json);

        this.userId = s.getString("guid");
        this.email = s.getString("Email");
        this.firstName = s.getString("First");
        this.lastName = s.getString("Last");
        this.city = s.getString("City");
        this.country = s.getString("Country");
        this.gender = s.getString("Gender");
        this.dateOfBirth = s.getString("DOB");
        this.image = s.getString("Image");
        this.displayUnits = s.getString("displayUnits");
        this.athleteType = s.getString("athleteType");
        this.facebookUser = s.getString("fbUser");
        this.facebookId = s.getString("fbId");
        this.facebookToken = s.getString("fbToken");
        this.showProfile = s.getString("showprofile");
        this.athleteId = s.getString("uid");
        this.coachName = s.getString("coachName");
        this.coachFullName = s.getString("coachFullName");
        this.coachImage = s.getString("coachImage");

        goalRace = new Race(json);
    }

    /**
     * Takes the token from the userToken key that toJsonObject writes, so a JsonObject produced by
     * toJsonObject rebuilds the same profile fields.
     */
    public UserProfile(JsonObject json) {
        this(SafeJsonObject.getString(json, "userToken"), json);
    }

    /**
     * Parses JSON text such as toString output; Gson's getAsJsonObject throws
     * IllegalStateException when the text is valid JSON but not an object.
     */
    public UserProfile(String json) {
        this(new JsonParser().parse(json).getAsJsonObject());
    }

    /**
     * Strings are immutable, so sharing them is enough; goalRace alone is passed through Race's
     * copy constructor rather than shared by reference.
     */
    public UserProfile(UserProfile other) {
        this.userToken = other.userToken;
        this.userId = other.userId;
        this.email = other.email;
        this.firstName = other.firstName;
        this.lastName = other.lastName;
        this.city = other.city;
        this.country = other.country;
        this.gender = other.gender;
        this.dateOfBirth = other.dateOfBirth;
        this.image = other.image;
        this.displayUnits = other.displayUnits;
        this.athleteType = other.athleteType;
        this.facebookUser = other.facebookUser;
        this.facebookId = other.facebookId;
        this.facebookToken = other.facebookToken;
        this.showProfile = other.showProfile;
        this.athleteId = other.athleteId;
        this.coachImage = other.coachImage;
        this.coachFullName = other.coachFullName;
        this.coachName = other.coachName;
        this.goalRace = new Race(other.goalRace);
    }
    /**
     * Android uses CREATOR to rebuild profiles from a Parcel, delegating to the Parcel
     * constructor.
     */
    public static final Creator CREATOR = new Creator()
    {
        public UserProfile createFromParcel(Parcel in)
        {
            return new UserProfile(in);
        }
        public UserProfile[] newArray(int size)
        {
            return new UserProfile[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: goalRace first, then the twenty strings;
     * adding or moving a field must change both methods together, or every later field shifts into
     * the wrong slot.
     */
    public UserProfile(Parcel in) {
        this.goalRace = in.readParcelable(Race.class.getClassLoader());
        this.userToken = in.readString();
        this.userId = in.readString();
        this.email = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.gender = in.readString();
        this.dateOfBirth = in.readString();
        this.image = in.readString();
        this.displayUnits = in.readString();
        this.athleteType = in.readString();
        this.facebookUser = in.readString();
        this.facebookId = in.readString();
        this.facebookToken = in.readString();
        this.coachName = in.readString();
        this.coachFullName = in.readString();
        this.coachImage = in.readString();
        this.athleteId = in.readString();
        this.showProfile = in.readString();
    }
    public int describeContents()
    {
        return 0;
    }
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeParcelable(this.goalRace, flags);
        out.writeString(this.userToken);
        out.writeString(this.userId);
        out.writeString(this.email);
        out.writeString(this.firstName);
        out.writeString(this.lastName);
        out.writeString(this.city);
        out.writeString(this.country);
        out.writeString(this.gender);
        out.writeString(this.dateOfBirth);
        out.writeString(this.image);
        out.writeString(this.displayUnits);
        out.writeString(this.athleteType);
        out.writeString(this.facebookUser);
        out.writeString(this.facebookId);
        out.writeString(this.facebookToken);
        out.writeString(this.coachName);
        out.writeString(this.coachFullName);
        out.writeString(this.coachImage);
        out.writeString(this.athleteId);
        out.writeString(this.showProfile);
    }

    /**
     * Compares all twenty string fields with String.equals but not goalRace, so profiles differing
     * only in their race are equal; the getClass check keeps a subclass instance from ever
     * equalling a plain UserProfile.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != this.getClass())
            return false;

        UserProfile other = (UserProfile) o;

        return  this.userToken.equals(other.userToken) &&
                this.userId.equals(other.userId) &&
                this.email.equals(other.email) &&
                this.firstName.equals(other.firstName) &&
                this.lastName.equals(other.lastName) &&
                this.city.equals(other.city) &&
                this.country.equals(other.country) &&
                this.gender.equals(other.gender) &&
                this.dateOfBirth.equals(other.dateOfBirth) &&
                this.image.equals(other.image) &&
                this.displayUnits.equals(other.displayUnits) &&
                this.athleteType.equals(other.athleteType) &&
                this.facebookUser.equals(other.facebookUser) &&
                this.facebookId.equals(other.facebookId) &&
                this.facebookToken.equals(other.facebookToken) &&
                this.athleteId.equals(other.athleteId) &&
                this.coachImage.equals(other.coachImage) &&
                this.coachFullName.equals(other.coachFullName) &&
                this.coachName.equals(other.coachName) &&
                this.showProfile.equals(other.showProfile);
    }

    /**
     * XORs the hashes of the same twenty fields equals uses, leaving goalRace out, so equal
     * profiles always hash alike.
     */
    @Override
    public int hashCode() {
        int result = 0;

        result = result ^ userToken.hashCode();
        result = result ^ userId.hashCode();
        result = result ^ email.hashCode();
        result = result ^ firstName.hashCode();
        result = result ^ lastName.hashCode();
        result = result ^ city.hashCode();
        result = result ^ country.hashCode();
        result = result ^ gender.hashCode();
        result = result ^ dateOfBirth.hashCode();
        result = result ^ image.hashCode();
        result = result ^ displayUnits.hashCode();
        result = result ^ athleteType.hashCode();
        result = result ^ facebookUser.hashCode();
        result = result ^ facebookId.hashCode();
        result = result ^ facebookToken.hashCode();
        result = result ^ coachName.hashCode();
        result = result ^ coachFullName.hashCode();
        result = result ^ coachImage.hashCode();
        result = result ^ athleteId.hashCode();
        result = result ^ showProfile.hashCode();

        return result;
    }

    /**
     * Returns the JSON text of toJsonObject, which UserProfile(String) accepts.
     */
    public String toString() {
        return toJsonObject().toString();
    }

    /**
     * Starts from the race's JSON, or an empty object when there is no race, then adds the profile
     * keys; addProperty replaces an existing key, so a profile key that matched a race key would
     * win.
     */
    public JsonObject toJsonObject() {

        JsonObject json = (goalRace != null ) ? goalRace.toJsonObject() : new JsonObject();
        json.addProperty("userToken", this.userToken);
        json.addProperty("guid", this.userId);
        json.addProperty("Email", this.email);
        json.addProperty("First", this.firstName);
        json.addProperty("Last", this.lastName);
        json.addProperty("City", this.city);
        json.addProperty("Country", this.country);
        json.addProperty("Gender", this.gender);
        json.addProperty("DOB", this.dateOfBirth);
        json.addProperty("Image", this.image);
        json.addProperty("displayUnits", this.displayUnits);
        json.addProperty("athleteType", this.athleteType);
        json.addProperty("fbUser", this.facebookUser);
        json.addProperty("fbId", this.facebookId);
        json.addProperty("fbToken", this.facebookToken);
        json.addProperty("coachName", this.coachName);
        json.addProperty("coachFullName", this.coachFullName);
        json.addProperty("coachImage", this.coachImage);
        json.addProperty("uid", this.athleteId);
        json.addProperty("showprofile", this.showProfile);

        return json;
    }

    /**
     * True only for the exact string Kilometers; Miles or any other value gives false.
     */
    public boolean useMetric() {
        return displayUnits.equals(DISPLAY_UNITS_KILOMETERS);
    }

    /**
     * Needs both a race object and a race date of at least one character.
     */
    public boolean hasGoalRace() {
        return (goalRace != null && goalRace.date.length() > 0);
    }

    /**
     * True only when showProfile is exactly Private; Public or any other value reads as not
     * private.
     */
    public boolean isPrivateProfile() {
        return showProfile.equals(SHOW_PROFILE_PRIVATE);
    }
}
