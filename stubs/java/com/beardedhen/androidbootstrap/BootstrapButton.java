// Stand-in for Android-Bootstrap 1.x's com.beardedhen.androidbootstrap.BootstrapButton (button library):
// a Button whose bootstrap type ("default", "primary", "inverse", ...) sets its colours.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class BootstrapButton extends Button {

	public BootstrapButton(Context context) {
		this(context, null);
	}

	public BootstrapButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Layout attributes such as bb_type are ignored, so each button starts as "default",
		// whereas the library applies the type set in the layout.
		setBootstrapType("default");
	}

	public void setBootstrapType(String type) {
		int bg, border, text = 0xFFFFFFFF;
		if ("primary".equals(type)) {
			bg = 0xFF428BCA; border = 0xFF357EBD;
		} else if ("success".equals(type)) {
			bg = 0xFF5CB85C; border = 0xFF4CAE4C;
		} else if ("info".equals(type)) {
			bg = 0xFF5BC0DE; border = 0xFF46B8DA;
		} else if ("warning".equals(type)) {
			bg = 0xFFF0AD4E; border = 0xFFEEA236;
		} else if ("danger".equals(type)) {
			bg = 0xFFD9534F; border = 0xFFD43F3A;
		} else if ("inverse".equals(type)) {
			bg = 0xFF444444; border = 0xFF222222;
		} else {
			bg = 0xFFFFFFFF; border = 0xFFCCCCCC; text = 0xFF333333;
		}
		GradientDrawable background = new GradientDrawable();
		background.setColor(bg);
		background.setStroke(2, border);
		background.setCornerRadius(6 * getResources().getDisplayMetrics().density);
		setBackground(background);
		setTextColor(text);
	}
}
