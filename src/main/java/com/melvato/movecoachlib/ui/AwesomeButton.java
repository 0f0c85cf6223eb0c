package com.melvato.movecoachlib.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.melvato.movecoachlib.util.FontManager;

/**
 * A button whose text is drawn in FontAwesome, so its label can be an icon glyph such as
 * "&#xf053;".
 */
public class AwesomeButton extends AppCompatButton {

    public AwesomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontManager.setTypeface(this, FontManager.FONTAWESOME);
    }
}
