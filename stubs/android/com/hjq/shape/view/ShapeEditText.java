/*
 * Stand-in for the ShapeView library (com.hjq.shape), which no registry here serves: callers use
 * ShapeEditText only as an edit text, so it is one.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ShapeEditText extends AppCompatEditText {

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
