/*
 * Stand-in for SmartRefreshLayout 1.x's header; SwipeRefreshLayout's spinner shows the refresh.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

public class ClassicsHeader {

    public ClassicsHeader(Context context) {
    }
}
