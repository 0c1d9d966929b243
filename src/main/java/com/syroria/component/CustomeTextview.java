/*
 * TextView whose three constructors each load the Candara.ttf asset and apply it in bold, so every
 * instance uses that face, whether built in code or inflated from XML.
 */
package com.syroria.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomeTextview extends TextView {
	public CustomeTextview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public CustomeTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public CustomeTextview(Context context) {
		super(context);
		applyFont();
	}

	/**
	 * createFromAsset throws a RuntimeException if the font asset cannot be found.
	 */
	public void applyFont(){
		Typeface face = Typeface.createFromAsset(getContext().getAssets(),"Candara.ttf");
		// The asset is loaded again for each instance.
		setTypeface(face, Typeface.BOLD);
	}
}
