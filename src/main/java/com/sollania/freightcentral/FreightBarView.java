/*
 * TextView used as a bar cell. It draws a dashed pale line across the vertical middle and gray
 * lines along the bottom and right edges, adds a red rectangle in mode 2, then draws the text on
 * top. indexFreight and drawBckGrng are plain state that callers set and read; they start at -1
 * and 0.
 */
package com.sollania.freightcentral;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.widget.TextView;

public class FreightBarView extends TextView
{
	Paint gridPaint = new Paint();
	Paint dashPaint;
	Paint redPaint;
	int indexFreight;
	int drawBckGrng;

	public FreightBarView(Context context)
	{
		super(context);

		gridPaint.setColor(Color.LTGRAY);
		gridPaint.setStyle(Paint.Style.STROKE);

		dashPaint = new Paint();
		dashPaint.setColor(Color.parseColor("#DDDDDD"));
		dashPaint.setStyle(Paint.Style.STROKE);
		// The dash pattern is 2 pixels drawn and 2 skipped, starting at phase 0.
		dashPaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));

		redPaint = new Paint();
		redPaint.setColor(Color.parseColor("#FF0600"));
		redPaint.setStyle(Paint.Style.FILL);

		indexFreight = -1;
		drawBckGrng = 0;
	}

	public int getDrawBckGrng()
	{
		return drawBckGrng;
	}

	public int getIndexFreight()
	{
		return indexFreight;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawLine(0, getMeasuredHeight() / 2, getMeasuredWidth() , getMeasuredHeight() / 2, dashPaint);
		canvas.drawLine(
			0,
			getMeasuredHeight() - 1,
			getMeasuredWidth(),
			getMeasuredHeight() - 1,
			gridPaint);
		canvas.drawLine(
			getMeasuredWidth() - 1,
			0,
			getMeasuredWidth() - 1,
			getMeasuredHeight(),
			gridPaint);
		if (drawBckGrng == 1)
		{
		} else if (drawBckGrng == 2)
		{
			int width = 0;
			width = getMeasuredWidth() * width / 100;
			// With width at 0, the rectangle runs at full height from the horizontal middle to 5
			// pixels right of it.
			canvas.drawRect(getMeasuredWidth() / 2 - width, 0, getMeasuredWidth() / 2 + 5, getMeasuredHeight(), redPaint);
		}
		canvas.save();
		super.onDraw(canvas);
	}

	public void setDrawBckGrng(int sc)
	{
		drawBckGrng = sc;
	}

	public void setIndexFreight(int i)
	{
		indexFreight = i;
	}
}
