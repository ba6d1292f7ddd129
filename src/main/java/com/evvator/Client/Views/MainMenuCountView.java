package com.evvator.Client.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

/**
 * Draws a short text as an outlined label: a grey stroke pass, then a white fill pass on top.
 */
public class MainMenuCountView extends View
{
	private String text;
	private int textWidth;

	public MainMenuCountView(Context context)
	{
		super(context);
	}

	/**
	 * Text must be set before the first measure, because onMeasure measures it with no null check.
	 */
	public void setText(String t)
	{
		text = t;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float scale = getResources().getDisplayMetrics().density;

		Paint brush = new Paint();
		brush.setARGB(255, 50, 50, 50);
		brush.setTextAlign(Paint.Align.CENTER);
		brush.setTextSize(12 * scale);
		brush.setTypeface(Typeface.DEFAULT_BOLD);
		brush.setStyle(Paint.Style.STROKE);
		brush.setAntiAlias(true);
		brush.setStrokeWidth(3 * scale);

		// The brush size is already scaled by density, so textWidth is in pixels.
		textWidth = (int)brush.measureText(text);

		// With density 2 and a 20 px text width, the view measures 20+6*2 = 32 by 36 px.
		setMeasuredDimension((int)(textWidth + 6 * scale), (int)(18 * scale));
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas)
	{
		// draw outlined text
		float scale = getResources().getDisplayMetrics().density;

		Paint outBrush = new Paint();
		outBrush.setARGB(255, 80, 80, 80);
		outBrush.setTextAlign(Paint.Align.RIGHT);
		outBrush.setTextSize(12 * scale);
		outBrush.setTypeface(Typeface.DEFAULT_BOLD);
		outBrush.setStyle(Paint.Style.STROKE);
		outBrush.setAntiAlias(true);
		outBrush.setStrokeWidth(3 * scale);

		Paint inBrush = new Paint();
		inBrush.setARGB(255, 255, 255, 255);
		inBrush.setTextAlign(Paint.Align.RIGHT);
		inBrush.setTextSize(12 * scale);
		inBrush.setAntiAlias(true);
		inBrush.setTypeface(Typeface.DEFAULT_BOLD);

		// With RIGHT alignment, x is the right edge. For textWidth 20 at density 2, the text ends
		// at 24 px. Both passes share x and y, so the later white fill covers the stroke's inner
		// part.
		canvas.drawText(text, 2 * scale + textWidth, 14 * scale, outBrush);
		canvas.drawText(text, 2 * scale + textWidth, 14 * scale, inBrush);

		super.onDraw(canvas);
	}

}
