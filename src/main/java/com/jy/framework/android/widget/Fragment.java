package com.jy.framework.android.widget;

import android.view.View;

/**
 * <pre>
 * Summary:Fragment 接口类
 * </pre>
 */
public interface Fragment {

    /**
     * <p>得到当前view </p>
     *
     * @return View
     */
    public View getView();

}
