/*
 * A Robolectric test that drives CommonActivity through its lifecycle with setup(). It checks that
 * the activity runs inside BaseApplication and that its textView field holds the view inflated
 * under R.id.Mytextview.
 */
package com.jy.framework.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jy.framework.android.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {
	@Test
	public void opensOnCommonLayoutInsideBaseApplication() {
		CommonActivity activity = Robolectric.buildActivity(CommonActivity.class)
				.setup().get();
		assertTrue(activity.getApplication() instanceof BaseApplication);
		assertNotNull(activity.textView);
		// assertSame proves the field is the very view in the inflated layout, not merely an equal
		// one.
		assertSame(activity.textView, activity.findViewById(R.id.Mytextview));
	}
}
