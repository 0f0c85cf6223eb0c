package com.melvato.movecoachlib.ui.workoutSummary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.util.FontManager;

/**
 * Asks for a rating and notes for a finished workout. The rating is 1 sad, 2 meh or 3 happy, and 0
 * while none is picked. Save hands both to the callback and closes the dialog.
 */
public class SummaryEditDialog extends Dialog {

    public interface Callback {
        void onSave(int rating, String notes);
    }

    private Callback callback;
    private int rating = 0;
    private TextView[] ratingViews;

    public SummaryEditDialog(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.workout_summary_dialog);

        // In rating order, so index + 1 is the rating.
        ratingViews = new TextView[]{findViewById(R.id.sad_rating), findViewById(R.id.meh_rating), findViewById(R.id.happy_rating)};
        for (int i = 0; i < ratingViews.length; i++) {
            final int selectedRating = i + 1;
            FontManager.setTypeface(ratingViews[i], FontManager.FONTAWESOME);
            ratingViews[i].setOnClickListener(v -> setRating(selectedRating));
        }

        final EditText notes = findViewById(R.id.notes);
        findViewById(R.id.save_button).setOnClickListener(v -> {
            if (callback != null) {
                callback.onSave(rating, notes.getText().toString());
            }
            dismiss();
        });
    }

    /**
     * Highlights the picked face in the summary's rating colour and greys the others.
     */
    private void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < ratingViews.length; i++) {
            ratingViews[i].setTextColor(i == rating - 1 ? App.getColor(getContext(), R.color.summary_rating) : Color.parseColor("#999999"));
        }
    }
}
