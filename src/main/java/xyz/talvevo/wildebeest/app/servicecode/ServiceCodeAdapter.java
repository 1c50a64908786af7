/*
 * Shows three text-input rows and copies what the user types into the map it was given, under the
 * keys the service code fragment later checks and encrypts. Each bind sets the row's hint and
 * width limit by position and swaps in a watcher tied to that position. Position 0 fills pass,
 * position 1 fills new_service_code and position 2 fills old_service_code.
 */
package xyz.talvevo.wildebeest.app.servicecode;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.wildebeest.app.R;

public class ServiceCodeAdapter
		extends AbstractRecyclerAdapter<Map<String, String>, RecyclerViewAdapterViewHolder>
{
	public ServiceCodeAdapter(Context context, Map<String, String> data)
	{
		super(context, data);
	}
	
	@Override
	public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return (new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_password_0, parent, false)));
	}
	
	@Override
	public int getItemCount()
	{
		// Fixed at three rows, matching the positions 0 to 2 handled in the holder.
		return (3);
	}
	
	class ItemViewHolder0
			extends RecyclerViewAdapterViewHolder
	{
		private TextInputLayout textInputLayout;
		private TextInputEditText textInputEditText;
		private TextWatcher textWatcher;
		
		public ItemViewHolder0(View view)
		{
			super(view);
		}
		
		@Override
		public void setItemView(View view)
		{
			super.setItemView(view);
			textInputLayout = view.findViewById(R.id.textInputLayout);
			textInputEditText = view.findViewById(R.id.textInputEditText);
		}
		
		@Override
		public void onBindViewHolder(int position)
		{
			super.onBindViewHolder(position);
			setTextInputLayout(position)
					.setTextInputEditText(position);
		}
		
		/**
		 * Sets the hint by position: password, new service code, old service code; returns this so
		 * the call chains in onBindViewHolder.
		 */
		public ItemViewHolder0 setTextInputLayout(int position)
		{
			if (position == 0)
			{
				textInputLayout.setHint("密码");
			}
			else if (position == 1)
			{
				textInputLayout.setHint("新服务码");
			}
			else if (position == 2)
			{
				textInputLayout.setHint("旧服务码");
			}
			return (this);
		}
		
		public ItemViewHolder0 setTextInputEditText(int position)
		{
			if (position == 0)
			{
				// setMaxEms caps the field's width in ems, not its character count; the password
				// row gets 20 and both code rows get 8.
				textInputEditText.setMaxEms(20);
			}
			else if (position == 1)
			{
				textInputEditText.setMaxEms(8);
			}
			else if (position == 2)
			{
				textInputEditText.setMaxEms(8);
			}
			// A rebound row drops the watcher of its former position.
			textInputEditText.removeTextChangedListener(textWatcher);
			// The watcher captures the position it was bound with, so typing into the row bound at
			// position 1 puts that text under new_service_code.
			textWatcher = new TextWatcher()
			{
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				
				}
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				
				}
				
				@Override
				public void afterTextChanged(Editable s)
				{
					// Each change stores the whole current text and replaces the key's earlier
					// value; clearing the field stores an empty string, which checkParams treats
					// as not filled.
					if (position == 0)
					{
						getData().put("pass", s.toString());
					}
					else if (position == 1)
					{
						getData().put("new_service_code", s.toString());
					}
					else if (position == 2)
					{
						getData().put("old_service_code", s.toString());
					}
				}
			};
			textInputEditText.addTextChangedListener(textWatcher);
			return (this);
		}
	}
}
