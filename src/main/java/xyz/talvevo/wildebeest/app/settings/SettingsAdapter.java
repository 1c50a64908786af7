/*
 * Lists one row per settings header and opens another screen when a row is tapped. The row count
 * and the labels both come from the header list of SettingsData, so the rows always follow the
 * string array resource.
 */
package xyz.talvevo.wildebeest.app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.about.AboutActivity;
import xyz.talvevo.wildebeest.app.helpandfeedback.HelpAndFeedbackActivity;

public class SettingsAdapter
		extends AbstractRecyclerAdapter<SettingsData, RecyclerViewAdapterViewHolder>
{
	public SettingsAdapter(Context context, SettingsData data)
	{
		super(context, data);
	}
	
	@Override
	public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return (new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_settings_0, parent, false)));
	}
	
	@Override
	public int getItemCount()
	{
		return (getData().getHeaders().size());
	}
	
	class ItemViewHolder0
			extends RecyclerViewAdapterViewHolder
	{
		private TextView head;
		
		public ItemViewHolder0(View view)
		{
			super(view);
		}
		
		@Override
		public void setItemView(View view)
		{
			super.setItemView(view);
			head = view.findViewById(R.id.head);
		}
		
		@Override
		public void onBindViewHolder(int position)
		{
			super.onBindViewHolder(position);
			head.setText(getData().getHeaders().get(position));
			// Each bind sets a new listener on the row, so a recycled row navigates for the
			// position it is currently bound to.
			itemView.setOnClickListener(view ->
			{
				final Intent intent = new Intent();
				// The tapped position picks the target: 0 opens HelpAndFeedbackActivity and 1
				// opens AboutActivity, so the order of entries in the settings string array must
				// match this switch.
				switch (position)
				{
					case 0:
					{
						intent.setClass(getContext(), HelpAndFeedbackActivity.class);
					}
					break;
					case 1:
					{
						intent.setClass(getContext(), AboutActivity.class);
					}
					break;
				}
				ActivityUtil.startActivity(getContext(), intent);
			});
		}
	}
}
