/*
 * Application subclass that declares no members and keeps every inherited behavior.
 */
package com.jy.framework.android.app;

import android.app.Application;

public class BaseApplication extends Application {

}
