/*
 * Stand-in for SmartRefreshLayout 1.x's footer; load-more shows no view of its own.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

public class ClassicsFooter {

    public ClassicsFooter(Context context) {
    }
}
