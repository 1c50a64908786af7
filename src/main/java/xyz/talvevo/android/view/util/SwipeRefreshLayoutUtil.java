/*
 * Wraps a SwipeRefreshLayout, which may be null, setting its colors on construction and starting
 * or stopping its spinner through posts to the layout's message queue. When the layout is null,
 * each method does nothing, returns false, or returns null.
 */
package xyz.talvevo.android.view.util;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshLayoutUtil {
    private SwipeRefreshLayout layout;
    private Context context;
    public static final int REFRESH_COMPLEMENT = 200;

    public SwipeRefreshLayoutUtil(Context context, SwipeRefreshLayout layout) {
        this.layout = layout;
        this.context = context;
        setColorSchemeResources();
    }

    /**
     * Alias for setOnRefreshListener.
     */
    public SwipeRefreshLayout setSwipeRefreshLayout(SwipeRefreshLayout.OnRefreshListener onRefreshListener){
        return setOnRefreshListener(onRefreshListener);
    }

    public SwipeRefreshLayout setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener){
        if(layout != null){
            layout.setOnRefreshListener(onRefreshListener);
        }
        return layout;
    }

    public SwipeRefreshLayout setColorSchemeResources(){
        if(layout != null){
            layout.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_red_light, android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);
        }
        return layout;
    }

    public boolean isRefreshing(){
        return layout != null && layout.isRefreshing();
    }

    public void startRefresh(){
        // Stopping first posts a false before the true below, and posted runnables run in order.
        if(layout != null && layout.isRefreshing()){
            stop();
        }
        if(layout != null){
            // Posted so the change runs on the UI thread.
            layout.post(() -> layout.setRefreshing(true));
            // A safety stop after 20000 ms, that is 20 seconds, ends the spinner even if stop() is
            // never called.
            stopDelayed(20000);
        }
    }

    public void stop(){
        if(layout != null){
            layout.post(()->layout.setRefreshing(false));
        }
    }

    public void stopDelayed(long delay){
        if(layout != null){
            layout.postDelayed(()->layout.setRefreshing(false), delay);
        }
    }
}
