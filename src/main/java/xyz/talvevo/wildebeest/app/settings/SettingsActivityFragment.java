/*
 * Settings screen whose view model shows a vertical list of setting headers, backed by one
 * SettingsData that is built on first use.
 */
package xyz.talvevo.wildebeest.app.settings;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.wildebeest.app.R;

public class SettingsActivityFragment
		extends AbstractFragment<Context, SettingsActivityFragment.ViewModel>
{
	@Override
	public int contentViewId()
	{
		return (R.layout.fragment_settings);
	}
	
	@Override
	public ViewModel viewModel()
	{
		return (new ViewModel());
	}
	
	class ViewModel
			extends AbstractViewModel<Context>
	{
		private RecyclerView settingsView;
		
		private SettingsData settingsData;
		
		@Override
		public void setViews()
		{
			settingsView = getView().findViewById(R.id.settingsView);
			settingsView.setLayoutManager(new LinearLayoutManager(getContext()));
			settingsView.setAdapter(new SettingsAdapter(getContext(), getSettingsData()));
		}
		
		/**
		 * Lazy creation means the SettingsData constructor, which reloads the shared header list
		 * from resources, runs at most once per view model.
		 */
		public SettingsData getSettingsData()
		{
			if (settingsData == null)
			{
				settingsData = new SettingsData(getContext());
			}
			return (settingsData);
		}
	}
}
