/*
 * Draws a TaskCuontIcon onto a Canvas whose drawText only records the text, position and colour.
 * It expects the up count in black and the down count in red, at fixed offsets from the centre of
 * the background drawable.
 */
package com.jy.framework.android.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskCuontIconTest {
	@Test
	public void drawsUpCountBlackAndDownCountRedAroundTheDrawableCentre() {
		Context ctx = RuntimeEnvironment.getApplication();
		int id = android.R.drawable.star_big_on;
		Drawable d = ctx.getResources().getDrawable(id);
		int w = d.getMinimumWidth(), h = d.getMinimumHeight();
		TaskCuontIcon icon = new TaskCuontIcon(ctx);
		icon.setBackGroudDrawableId(id);
		icon.setUpNumber(3);
		icon.setDownNumber(7);

		final List<String> texts = new ArrayList<String>();
		icon.draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text + "@" + x + "," + y + " " + paint.getColor());
			}
		});
		// The offsets use integer halves of the minimum size. For example, w=h=48 puts 3 at (6,26)
		// and 7 at (27,44). Only drawText calls are recorded.
		assertEquals(Arrays.asList(
				"3@" + (float) (w / 2 - 18) + "," + (float) (h / 2 + 2) + " " + Color.BLACK,
				"7@" + (float) (w / 2 + 3) + "," + (float) (h / 2 + 20) + " " + Color.RED),
				texts);
	}
}
