/*
 * A TextView whose background colour can be switched at runtime from a theme attribute.
 */
package com.solvito.newer.tiku.colorUi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ColorTextView extends TextView {

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the background colour that the theme gives the attribute.
     */
    public void setBackResource(int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows references to the final value, and its data field is then used
        // directly as an ARGB colour.
        getContext().getTheme().resolveAttribute(attr, value, true);
        setBackgroundColor(value.data);
    }
}
