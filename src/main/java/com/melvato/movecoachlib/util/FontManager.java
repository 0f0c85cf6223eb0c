/*
 * Applies fonts from app resources to views: an integer font resource id is resolved through
 * ResourcesCompat against the application context, and the resulting Typeface is set on one text
 * view or pushed down through the descendants of a view group. The int and two-argument overloads
 * all funnel into the three-argument Typeface version, recursing by default.
 */
package com.melvato.movecoachlib.util;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class FontManager {
    private static final String TAG = "FontManager";

    /**
     * Font resource ids to pass to getTypeface and to the int overloads of setTypeface.
     */
    public static final int FONTAWESOME = R.font.fontawesome;
    public static final int OPENSANS_REGULAR = R.font.regular;
    public static final int OPENSANS_ITALIC = R.font.italic;
    public static final int OPENSANS_SEMIBOLD = R.font.semibold;
    public static final int OPENSANS_BOLD = R.font.bold;
    public static final int OPENSANS_LIGHT = R.font.light;

    private static final Hashtable<String, SoftReference<Typeface>> typefaceCache = new Hashtable<>();

    /**
     * Resolves the font again on every call through ResourcesCompat and the application context.
     */
    public static Typeface getTypeface(int resId) {
        return ResourcesCompat.getFont(App.getContext(), resId);
    }

    public static void setTypeface(View view, Typeface typeface, boolean recursive) {
        // A text view is styled and the walk stops there; a ViewGroup is descended into only when
        // recursive is true, and any other view is left untouched.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof Button) {
            ((Button) view).setTypeface(typeface);
        } else if (recursive && view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Children always recurse with true, so the whole subtree below the group is
                // reached.
                setTypeface(g.getChildAt(i), typeface, true);
            }
        }
    }

    public static void setTypeface(View view, Typeface typeface) {
        setTypeface(view, typeface, true);
    }

    public static void setTypeface(View view, int resId, boolean recursive) {
        setTypeface(view, getTypeface(resId), recursive);
    }

    public static void setTypeface(View view, int resId) {
        setTypeface(view, resId, true);
    }
}
