/*
 * Draws a filled right triangle in the top-right half of a size-by-size square, in the given
 * colour, with a white bold label near its top-right corner.
 */
package com.evvator.Client.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {
	private Point   point1_draw;
	private Point   point2_draw;
	private Point   point3_draw;
	private int size;
	private int color;
	private String text;

	public TriangleView(Context context, AttributeSet attr, int size, int color, String text) {
		super(context, attr);
		
		this.size = size;
		this.color = color;
		this.text = text;

		// The corners (0,0), (size,0) and (size,size) follow the top and right edges; with size
		// 100 the diagonal runs from top-left to bottom-right.
		this.point1_draw = new Point(0, 0);
		this.point2_draw = new Point(size, 0);
		this.point3_draw = new Point(size , size);

	}


	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(2);
		paint.setColor(this.color);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);


		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		path.moveTo(point1_draw.x, point1_draw.y);
		path.lineTo(point2_draw.x, point2_draw.y);
		path.lineTo(point3_draw.x, point3_draw.y);
		path.lineTo(point1_draw.x, point1_draw.y);
		path.close();
		
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(0xFFFFFFFF);

		p.setStyle(Paint.Style.FILL_AND_STROKE);
		p.setTextSize(35f);
		p.setTypeface(Typeface.defaultFromStyle(
		        Typeface.BOLD));
		
		
		canvas.drawPath(path, paint);
		// The text baseline sits 40 pixels down and starts 50 pixels left of the right edge, for
		// example at x 50 when size is 100; the text size is 35 pixels.
		canvas.drawText(this.text, this.size - 50, 40, p);
	}



}
