/*
 * Holds the setting headers loaded from a string array resource.
 */
package xyz.talvevo.wildebeest.app.settings;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.talvevo.wildebeest.app.R;

public class SettingsData
{
	/**
	 * Static, so all instances share one list; each constructor clears and refills it, which also
	 * changes what earlier instances return.
	 */
	private static final List<String> headers = new ArrayList<>();
	
	public SettingsData(Context context)
	{
		headers.clear();
		headers.addAll(Arrays.asList(context.getResources().getStringArray(R.array.settings_array)));
	}
	
	public List<String> getHeaders()
	{
		return (headers);
	}
}
