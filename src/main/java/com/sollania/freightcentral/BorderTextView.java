/*
 * Draws a light gray one-pixel border along the bottom, left and right edges of a TextView,
 * leaving the top open, then lets TextView draw the text over it.
 */
package com.sollania.freightcentral;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

public class BorderTextView extends TextView
{
	Paint borderPaint = new Paint();

	public BorderTextView(Context context)
	{
		super(context);

		borderPaint.setColor(Color.LTGRAY);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The bottom line sits at height minus 1 because the last visible pixel row is one less
		// than the measured height.
		canvas.drawLine(
			0,
			getMeasuredHeight() - 1,
			getMeasuredWidth(),
			getMeasuredHeight() - 1,
			borderPaint);
		canvas.drawLine(1, 0, 1, getMeasuredHeight(), borderPaint);
		canvas.drawLine(
			getMeasuredWidth() - 1,
			0,
			getMeasuredWidth() - 1,
			getMeasuredHeight(),
			borderPaint);
		canvas.save();
		super.onDraw(canvas);
	}
}
