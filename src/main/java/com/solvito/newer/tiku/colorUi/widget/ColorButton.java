/*
 * A Button whose text colour can be switched at runtime from a theme attribute.
 */
package com.solvito.newer.tiku.colorUi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

public class ColorButton extends Button {

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the text colour that the theme gives the attribute.
     */
    public void setTextColorResource(int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows attribute references to the final value, and its data is then
        // applied as an ARGB colour.
        getContext().getTheme().resolveAttribute(attr, value, true);
        setTextColor(value.data);
    }
}
