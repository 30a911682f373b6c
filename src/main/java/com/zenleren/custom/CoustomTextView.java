/*
 * An AppCompatTextView subclass that adds no behaviour of its own: each of its three constructors
 * hands context, attributes and default style straight to the parent, so layouts can inflate it
 * like a plain text view.
 */
package com.zenleren.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view the layouts name for the profile, store and win/lose texts.
 */
public class CoustomTextView extends AppCompatTextView {
    public CoustomTextView(Context context) {
        super(context);
    }

    public CoustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
