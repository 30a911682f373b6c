package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for the AVLoadingIndicatorView library's animated indicator: a plain spinner. */
public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        // The library's indicator style and colour attributes have no effect here, so only the
        // standard ProgressBar spinner is drawn.
        super(context, attrs);
    }
}
