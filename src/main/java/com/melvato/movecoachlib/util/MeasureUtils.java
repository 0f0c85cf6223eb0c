/*
 * Formats times, distances and paces as display strings and puts them into message templates that
 * hold $-prefixed placeholders. stringWithMeasureType does all of the formatting.
 * replaceIntervalMessageVars and replaceSplitMessageVars first fill their own placeholders, then
 * pass the text to replaceStageVars, which fills in the stage's limit, ideal time, ideal distance
 * and target pace. Distances come in as meters, times as seconds and paces as seconds per
 * kilometer, and miles are derived through METERS_PER_MILE. Units.Default follows the stored user
 * profile and falls back to imperial when no user is stored.
 */
package com.melvato.movecoachlib.util;

import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.Stage;
import com.melvato.movecoachlib.model.UserProfile;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MeasureUtils {
    private static final String TAG = "MeasureUtils";

    /**
     * Placeholders that only replaceStageVars fills, from the stage's limit and target pace.
     */
    private static final String VAR_LIMIT = "$limit";
    private static final String VAR_IDEAL_TIME = "$idealTime";
    private static final String VAR_IDEAL_DISTANCE = "$idealDistance";
    private static final String VAR_TARGET_PACE = "$targetPace";

    /**
     * Placeholders that the interval and split message methods fill before the stage placeholders
     * are handled.
     */
    private static final String VAR_TIME = "$time";
    private static final String VAR_DISTANCE = "$distance";
    private static final String VAR_AVERAGE_PACE = "$averagePace";
    private static final String VAR_SPLIT_TIME = "$splitTime";
    private static final String VAR_SPLIT_DISTANCE = "$splitDistance";
    private static final String VAR_SPLIT_PACE = "$splitPace";
    private static final String VAR_INTERVAL_TIME = "$intervalTime";

    private static final String VAR_INTERVAL_PACE = "$intervalPace";

    public enum Units {
        Default,
        Metric,
        Imperial;

        /**
         * Cached copy of values(), which would otherwise allocate a new array on every call.
         */
        public static final Units[] values = values();
    }

    public enum Type {
        None,
        Time,
        Distance,
        Pace
    }

    public enum Format {
        None,
        Short,            // 6.0
        Long            // 6.00 miles
    }

    public final static double METERS_PER_MILE = 1609.344;
    public final static String KILOMETER = "kilometer";
    public final static String MILE = "mile";

    /**
     * Builds one display string. measureType picks the branch and Type.None gives "". unitsFormat
     * controls the unit label, and None drops it. numberFormat sets the decimal digits for
     * distances and, for paces, whether the number appears at all. isVerbose switches time and
     * pace to spelled-out forms.
     */
    public static String stringWithMeasureType(Type measureType, Units units, Format unitsFormat, Format numberFormat, boolean isVerbose, double number) {

        boolean useMetric = false;

        // Determine if metric or imperial
        switch (units) {
            case Default:
                UserProfile user = SharedPrefs.getUser();
                if (user != null)
                    useMetric = user.useMetric();
                break;
            case Metric:
                useMetric = true;
                break;
            case Imperial:
                useMetric = false;
                break;
        }

        // Both formatters use the default locale, so decimal and grouping separators follow it.
        // The long formatter always shows two decimals, so 2 prints as "2.00" rather than "2".
        NumberFormat formatterShort = DecimalFormat.getInstance();
        formatterShort.setMinimumIntegerDigits(1);
        formatterShort.setMaximumFractionDigits(2);

        NumberFormat formatterLongWhole = DecimalFormat.getInstance();
        formatterLongWhole.setMinimumIntegerDigits(1);
        formatterLongWhole.setMaximumFractionDigits(2);
        formatterLongWhole.setMinimumFractionDigits(2);

        String str = "";
        String strNumber = "";
        // These defaults describe kilometers. The Distance branch swaps in miles, and the Pace
        // branch relies on "km" still being stored here for its metric label.
        String unitString = "km";
        double unit = 1000.0;

        switch (measureType) {
            case None:
                break;
            case Time:

                if (number < 0)
                    return "";

                // Rounds to whole seconds before splitting, so 59.6 becomes 60 and prints as
                // "1:00". For example, 3725 splits into 1 hour, 2 minutes and 5 seconds.
                int seconds = (int) Math.round(number);
                int hours = seconds / 3600;
                int minutes = (seconds % 3600) / 60;
                seconds = (seconds % 3600) % 60;

                // Compact form: 3725 gives "1:02:05" and 125 gives "2:05". The hours field appears
                // only when it is nonzero.
                if (!isVerbose)
                    if (hours > 0)
                        str = String.format("%d:%02d:%02d", hours, minutes, seconds);
                    else
                        str = String.format("%d:%02d", minutes, seconds);
                else {
                    // The verbose form lists only nonzero parts, so 3725 with units gives "1 hour
                    // 2 minutes 5 seconds", and an input of 0 gives "".
                    if (hours > 0) {
                        str += String.format("%d ", hours);

                        if (unitsFormat != Format.None)
                            str += hours == 1 ? "hour " : "hours ";
                    }

                    if (minutes > 0) {
                        str += String.format("%d ", minutes);

                        if (unitsFormat != Format.None)
                            str += minutes == 1 ? "minute " : "minutes ";
                    }

                    if (seconds > 0) {
                        str += String.format("%d ", seconds);

                        if (unitsFormat != Format.None)
                            str += seconds == 1 ? "second" : "seconds";
                    }
                }
                break;
            case Distance:

                // Sets the divisor for the displayed number: 1000 meters per kilometer, or
                // METERS_PER_MILE.
                if (!useMetric)
                    unit = METERS_PER_MILE;

                if (unitsFormat == Format.Short) {
                    if (!useMetric)
                        unitString = "mi";
                } else if (unitsFormat == Format.Long)
                    unitString = !useMetric ? "mile" : KILOMETER;
                else
                    unitString = "";

                // Convert to smaller units if necessary
                if (!(number >= unit) && useMetric) {
                    // Metric distances under one kilometer are shown in whole meters, so 850 gives
                    // "850 m", or "850 meters" in the long form. The negated comparison also sends
                    // NaN here. Imperial distances never switch to a smaller unit.
                    if (unitsFormat == Format.Short)
                        unitString = "m";
                    else if (unitsFormat == Format.Long)
                        unitString = "meter";
                    strNumber = String.format("%.0f", number);
                } else
                    strNumber = (numberFormat == Format.Long ? formatterLongWhole : formatterShort).format(number / unit);

                // Pluralize if necessary
                if (unitsFormat == Format.Long && !strNumber.equals("1"))
                    unitString += "s";

                if (unitsFormat == Format.None)
                    unitString = "";

                if (numberFormat == Format.None)
                    strNumber = "";

                // trim() trailing space from unitString == ""
                str = String.format("%s %s", strNumber, unitString).trim();
                break;
            case Pace:

                // Input is seconds per kilometer. Paces above 30000, negative values, infinity and
                // NaN (a 0/0 pace, for example) all give "".
                if (number > 30000 || number < 0 || Double.isNaN(number))
                    return "";

                // Get seconds per mile or km as a whole number
                if (useMetric) {
                    seconds = (int) Math.round(number);
                } else {
                    // Converts seconds per kilometer to seconds per mile: 300 becomes 482.8, which
                    // rounds to 483 and shows as "8:03".
                    seconds = (int) Math.round(number * METERS_PER_MILE / 1000.0);
                }

                // Check if there is no pace
                if (seconds == 0)
                    return "";

                minutes = seconds / 60;
                seconds = seconds % 60;

                if (!isVerbose)
                    str = String.format("%d:%02d", minutes, seconds);
                else
                    str = String.format("%d %02d", minutes, seconds);

                // The unit label is added only when unitsFormat isn't None. With numberFormat
                // None, strNumber stays "", so only the separator and the unit remain.
                if (unitsFormat != Format.None) {
                    if (numberFormat != Format.None)
                        strNumber = str;

                    // The metric label reuses the initial "km" in unitString, so 300 gives "5:00 ⁄
                    // km". The separator is the Unicode fraction slash.
                    if (!isVerbose)
                        str = String.format("%s \u2044 %s", strNumber, useMetric ? unitString : "mi");
                    else
                        str = String.format("%s per %s", strNumber, useMetric ? KILOMETER : MILE);
                }

                break;
        }

        return str;
    }

    /**
     * Shorthand overload: verbose picks full unit words and compact picks abbreviations. Numbers
     * always use the short format, with at most two decimals.
     */
    public static String stringWithMeasureType(Type measureType, Units units, double number, boolean isVerbose) {
        return stringWithMeasureType(measureType, units, isVerbose ? Format.Long : Format.Short, Format.Short, isVerbose, number);
    }

    /**
     * Formats the limit according to the stage's limit type, and derives the other of ideal time
     * or ideal distance from the target pace in seconds per kilometer. Any placeholder whose value
     * can't be computed stays in the text: this happens when the target pace is zero, or when the
     * limit type is neither Time nor Distance.
     */
    public static String replaceStageVars(String template, Stage stage, boolean isVerbose) {

        String limit = stringWithMeasureType(stage.limitType(), stage.unitsType(), stage.limitValue(), isVerbose);

        String str = template.replace(VAR_LIMIT, limit);

        if (stage.limitType() == Type.Time) {

            str = str.replace(VAR_IDEAL_TIME, limit);

            if (stage.targetPace() != 0.0) {
                // Seconds divided by seconds per kilometer gives kilometers, and times 1000 gives
                // meters: 1800 at 300 gives 6000.
                double idealDistance = (stage.limitValue() / stage.targetPace()) * 1000.0;
                str = str.replace(VAR_IDEAL_DISTANCE, stringWithMeasureType(Type.Distance, stage.unitsType(), idealDistance, isVerbose));
            }
        } else if (stage.limitType() == Type.Distance) {

            str = str.replace(VAR_IDEAL_DISTANCE, limit);

            if (stage.targetPace() != 0.0) {
                // Meters times seconds per kilometer, divided by 1000, gives seconds: 5000 at 300
                // gives 1500.
                double idealTime = ((stage.limitValue() * stage.targetPace()) / 1000.0);
                str = str.replace(VAR_IDEAL_TIME, stringWithMeasureType(Type.Time, stage.unitsType(), idealTime, isVerbose));
            }
        }

        if (stage.targetPace() != 0.0)
            str = str.replace(VAR_TARGET_PACE, stringWithMeasureType(Type.Pace, Units.Default, stage.targetPace(), isVerbose));

        return str;
    }

    /**
     * The indexOf checks on the original template mean values are only formatted for placeholders
     * that are present. Both pace placeholders use time divided by distance times 1000, in seconds
     * per kilometer. A zero distance gives an infinite or NaN pace, which formats as "".
     */
    public static String replaceIntervalMessageVars(String template, Stage stage, double intervalTime, double intervalDistance, boolean isVerbose) {
        String str = template;

        if (template.indexOf(VAR_TIME) != -1)
            str = str.replace(VAR_TIME, stringWithMeasureType(Type.Time, stage.unitsType(), intervalTime, isVerbose));

        if (template.indexOf(VAR_DISTANCE) != -1)
            str = str.replace(VAR_DISTANCE, stringWithMeasureType(Type.Distance, stage.unitsType(),  intervalDistance, isVerbose));

        if (template.indexOf(VAR_AVERAGE_PACE) != -1)
            str = str.replace(VAR_AVERAGE_PACE, stringWithMeasureType(Type.Pace, Units.Default, (intervalTime / intervalDistance) * 1000.0, isVerbose));

        if (template.indexOf(VAR_INTERVAL_TIME) != -1)
            str = str.replace(VAR_INTERVAL_TIME, stringWithMeasureType(Type.Time, stage.unitsType(), intervalTime, isVerbose));

        if (template.indexOf(VAR_INTERVAL_PACE) != -1)
            str = str.replace(VAR_INTERVAL_PACE, stringWithMeasureType(Type.Pace, Units.Default, (intervalTime / intervalDistance) * 1000.0, isVerbose));

        // Stage placeholders are filled last. The text inserted above contains no "$", so it can't
        // be mistaken for a placeholder.
        str = replaceStageVars(str, stage, isVerbose);

        return str;
    }

    /**
     * Split pace is derived from splitTime divided by splitDistance, while $averagePace takes the
     * given averagePace unchanged. $distance uses the running distance, not the split distance.
     */
    public static String replaceSplitMessageVars(String template, Stage stage, double splitTime, double splitDistance, double distance, double averagePace, boolean isVerbose) {
        String str = template;

        if (template.indexOf(VAR_SPLIT_TIME) != -1)
            str = str.replace(VAR_SPLIT_TIME, stringWithMeasureType(Type.Time, stage.unitsType(), splitTime, isVerbose));

        if (template.indexOf(VAR_SPLIT_DISTANCE) != -1)
            str = str.replace(VAR_SPLIT_DISTANCE, stringWithMeasureType(Type.Distance, stage.unitsType(), splitDistance, isVerbose));

        if (template.indexOf(VAR_DISTANCE) != -1)
            str = str.replace(VAR_DISTANCE, stringWithMeasureType(Type.Distance, stage.unitsType(), distance, isVerbose));

        if (template.indexOf(VAR_SPLIT_PACE) != -1)
            str = str.replace(VAR_SPLIT_PACE, stringWithMeasureType(Type.Pace, Units.Default, (splitTime / splitDistance) * 1000.0, isVerbose));

        if (template.indexOf(VAR_AVERAGE_PACE) != -1)
            str = str.replace(VAR_AVERAGE_PACE, stringWithMeasureType(Type.Pace, Units.Default, averagePace, isVerbose));

        str = replaceStageVars(str, stage, isVerbose);

        return str;
    }

    /**
     * Formats a number with the default locale, one to two decimals and no unit: 3.456 gives
     * "3.46".
     */
    public static String formatDistance(double distance) {

        NumberFormat formatter = DecimalFormat.getInstance();
        formatter.setMinimumIntegerDigits(1);
        formatter.setMaximumFractionDigits(2);

        return formatter.format(distance);
    }

    /**
     * One decimal at most: 3.46 gives "3.5".
     */
    public static String formatDistanceOneDecimal(double distance) {

        NumberFormat formatter = DecimalFormat.getInstance();
        formatter.setMinimumIntegerDigits(1);
        formatter.setMaximumFractionDigits(1);

        return formatter.format(distance);
    }


    /**
     * One mile gives 1.609344.
     */
    public static double milesToKms(double miles) {
        return ( miles * METERS_PER_MILE ) / 1000.0;
    }
}
