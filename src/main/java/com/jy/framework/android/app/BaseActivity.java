/*
 * Abstract Activity subclass with no members of its own, so it adds no behavior.
 */
package com.jy.framework.android.app;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
}
