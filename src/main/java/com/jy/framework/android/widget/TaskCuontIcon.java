/*
 * Draws two counts over the ImageView's own content: the up count in black and the down count in
 * red. Each count is placed by fixed pixel offsets from the centre of a chosen drawable's minimum
 * size. The setters only store values, so nothing repaints until the view next draws.
 */
package com.jy.framework.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TaskCuontIcon extends ImageView {
	private Bitmap icon = null;
	private int upnumber = 0;
	private int downnumber = 0;
	/**
	 * onDraw reads this resource id on every draw, so it must name a valid drawable before the
	 * view is first drawn; the default 0 is looked up too.
	 */
	private int mBackGroudDrawableId;

	public TaskCuontIcon(Context context) {
		super(context);
	}

	public TaskCuontIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void draw(Canvas canvas) {

		super.draw(canvas);

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Up count in black, positioned relative to the background drawable's centre
		int x = 0, y = 0;
		Paint p = new Paint();
		p.setColor(Color.BLACK);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		// With a 60x40 drawable, integer division puts the up count's baseline at x=30-18=12,
		// y=20+2=22.
		x = getContext().getResources().getDrawable(mBackGroudDrawableId)
				.getMinimumWidth()
				/ 2 - 18;
		y = getContext().getResources().getDrawable(mBackGroudDrawableId)
				.getMinimumHeight()
				/ 2 + 2;
		p.setTextSize(20);
		canvas.drawText(String.valueOf(upnumber), x, y, p);

		// Down count in red, below and to the right of the up count
		p = new Paint();
		p.setColor(Color.RED);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		// The same 60x40 drawable gives x=33, y=40, so the down count sits 21 px right of and 18
		// px below the up count.
		x = getContext().getResources().getDrawable(mBackGroudDrawableId)
				.getMinimumWidth()
				/ 2 + 3;
		y = getContext().getResources().getDrawable(mBackGroudDrawableId)
				.getMinimumHeight()
				/ 2 + 20;
		p.setTextSize(20);
		canvas.drawText(String.valueOf(downnumber), x, y, p);
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setUpNumber(int number) {
		this.upnumber = number;
	}

	public void setDownNumber(int number) {
		this.downnumber = number;
	}

	public void setBackGroudDrawableId(int drawableId) {
		this.mBackGroudDrawableId = drawableId;
	}

}
