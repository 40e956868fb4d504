/*
 * Stand-in for the ShapeView library (com.hjq.shape), which no registry here serves: the shape
 * background builder, which recolours the view's background shape (a new one when it has none).
 */
package com.hjq.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class ShapeDrawableBuilder {

    private final View view;
    private Integer solidColor;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    /** Keeps the corners and stroke of a shape background the layout already gave the view. */
    public void intoBackground() {
        Drawable background = view.getBackground();
        GradientDrawable shape = background instanceof GradientDrawable
                ? (GradientDrawable) background.mutate() : new GradientDrawable();
        if (solidColor != null) {
            shape.setColor(solidColor);
        }
        view.setBackground(shape);
    }
}
