/*
 * Stand-in for the ShapeView library (com.hjq.shape), which no registry here serves: callers use
 * ShapeTextView only as a text view, so it is one.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
