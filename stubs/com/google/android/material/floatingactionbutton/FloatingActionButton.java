// Stand-in for material's FloatingActionButton: an ImageButton on a round background, with a ripple colour.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
	private final GradientDrawable shape = new GradientDrawable();

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		shape.setShape(GradientDrawable.OVAL);
		// A fixed blue, where the library takes its fill from the theme's secondary colour.
		shape.setColor(Color.rgb(33, 150, 243));
		setBackground(shape);
	}

	public void setCompatElevation(float elevation) {
		setElevation(elevation);
	}

	public void setRippleColor(int color) {
		setBackground(new RippleDrawable(ColorStateList.valueOf(color), shape, null));
	}
}
