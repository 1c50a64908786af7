/*
 * Hosts a form that changes the account's service code. The view model keeps one string map and
 * hands it to ServiceCodeAdapter, whose rows write the password, the new code and the old code
 * into it. onSubmit sends the request only after all three values are filled. The three values are
 * RSA-encrypted with the embedded public key, bundled with the stored user id and access token,
 * and posted through AccountRequests while a non-cancelable progress dialog covers the screen. A
 * 200 status shows a toast and finishes the hosting Activity.
 */
package xyz.talvevo.wildebeest.app.servicecode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.springframework.security.rsa.crypto.RsaRawEncryptor;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.util.ToastUtils;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.AccountRequests;
import xyz.talvevo.wildebeest.http.client.request.UpdateServiceCodeRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class ServiceCodeActivityFragment
		extends AbstractFragment<Context, ServiceCodeActivityFragment.ViewModel>
{
	/**
	 * PEM public key; the three user-entered values are each encrypted with it before they are put
	 * into the request body.
	 */
	private final RsaRawEncryptor encryptor = new RsaRawEncryptor("-----BEGIN PUBLIC KEY-----" +
			"MIGeMA0GCSqGSIb3DQEBAQUAA4GMADCBiAKBgGSrGvz6FNYcbrMLrRfQbUZ03djIEq8136AKwHBi9mhPiXKjkhNFon" +
			"n4IxW7Ui5uqBmAOAVaCpi95Znikifc3lLBkpVWWDDb97oPwnH7KHxbgPdQUtf1njMdybum77s2WDrecHvIUfPtS7VC" +
			"5+D1XdYFFtwhqFPpj3r9ZUGdkXFHAgMBAAE=-----END PUBLIC KEY-----");
	
	@Override
	public int contentViewId()
	{
		return (R.layout.fragment_service_code);
	}
	
	@Override
	public ViewModel viewModel()
	{
		return (new ViewModel());
	}
	
	/**
	 * Sends the request only when checkParams finds all three keys present and non-empty;
	 * otherwise it shows a toast asking the user to fill in the fields first.
	 */
	public void onSubmit()
	{
		if (getViewModel().checkParams())
		{
			getViewModel().reqoestForChangeServiceCode();
		}
		else
		{
			ToastUtils.show(getContext(), "请先填写相应内容");
		}
	}
	
	class ViewModel
			extends AbstractViewModel<Context>
	{
		private RecyclerView serviceCodeView;
		
		/**
		 * Passed to ServiceCodeAdapter, whose rows store their text under pass, new_service_code
		 * and old_service_code; created lazily so setViews and checkParams use the same instance.
		 */
		private Map<String, String> params;
		
		@Override
		public void setViews()
		{
			serviceCodeView = getView().findViewById(R.id.serviceCodeView);
			serviceCodeView.setLayoutManager(new LinearLayoutManager(getContext()));
			serviceCodeView.setAdapter(new ServiceCodeAdapter(getContext(), getParams()));
		}
		
		public Map<String, String> getParams()
		{
			if (params == null)
			{
				params = new HashMap<>();
			}
			return (params);
		}
		
		/**
		 * Example: with pass and new_service_code typed but old_service_code still empty, the last
		 * isEmpty clause fails and the result is false.
		 */
		boolean checkParams()
		{
			return
					(getParams() != null) &&
					getParams().containsKey("pass") && !TextUtils.isEmpty(getParams().get("pass")) &&
					getParams().containsKey("new_service_code") && !TextUtils.isEmpty(getParams().get("new_service_code")) &&
					getParams().containsKey("old_service_code") && !TextUtils.isEmpty(getParams().get("old_service_code"));
		}
		
		private void reqoestForChangeServiceCode()
		{
			final UpdateServiceCodeRequestBody requestBody = new UpdateServiceCodeRequestBody();
			// Each entered string is encrypted separately, while the id and token are read from
			// the stored profile at the moment of sending.
			requestBody
					.setNew_code(encryptor.encrypt(getParams().get("new_service_code")))
					.setOld_code(encryptor.encrypt(getParams().get("old_service_code")))
					.setPass(encryptor.encrypt(getParams().get("pass")))
					.setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
					.setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
			final ProgressDialog progressDialog = new ProgressDialog(getContext());
			try
			{
				// Touching outside and pressing back are both disabled, so the dialog stays until
				// the callback or the catch block dismisses it.
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				progressDialog.show();
				AccountRequests.updateServiceCode(
						new HashMap<>(),
						requestBody,
						new ResultCallBack<HttpResponseBody>(getContext())
						{
							@Override
							public void success(HttpResponseBody response)
							{
								((Activity) (ViewModel.this.getContext())).runOnUiThread(() ->
								{
									// Only a non-null body with status 200 counts as success; any
									// other result leaves the screen open with no message from
									// this handler.
									if ((response != null) &&
											(response.getStatus() == 200))
									{
										ToastUtils.show(ViewModel.this.getContext(), "服务码更新成功");
										((Activity) (ViewModel.this.getContext())).finish();
									}
								});
							}
							
							// Dismisses the progress dialog on the UI thread, kept apart from the
							// success check above.
							@Override
							public void onResponse(HttpResponseBody response)
							{
								((Activity) (ViewModel.this.getContext())).runOnUiThread(progressDialog::dismiss);
							}
						});
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// If building or sending the request throws, the dialog is closed here so the
				// screen is not left blocked.
				progressDialog.dismiss();
			}
		}
	}
}
