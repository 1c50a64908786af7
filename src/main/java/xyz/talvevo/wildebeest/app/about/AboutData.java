/*
 * Loads the about titles from a string array resource into one static list shared by every
 * instance. Each constructor call clears and refills it, and getTitles returns that same list.
 */
package xyz.talvevo.wildebeest.app.about;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.talvevo.wildebeest.app.R;

public class AboutData {
    private static final List<String> titles = new ArrayList<>();

    public AboutData(Context context) {
        titles.clear();
        titles.addAll(Arrays.asList(context.getResources().getStringArray(R.array.about_array)));
    }

    public List<String> getTitles() {
        return titles;
    }
}
