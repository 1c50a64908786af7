/*
 * Lists the current user's subscriptions from SubscriptionsData and lets the user unsubscribe.
 * Every row shares one view type chosen by the data's flag. Flag 0 with subscriptions shows one
 * user row per item. Flag 0 with none shows a single search-button row. Flag 1 uses a layout that
 * binds nothing, and any other flag falls to the search layout. Unsubscribing goes from context
 * button to popup to confirm dialog to network request. On a 200 response the registered listener
 * gets the position, the item and status 0. The adapter does not change the list itself.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.android.view.util.ToastUtils;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.accountinfo.AccountInfoActivity;
import xyz.talvevo.wildebeest.app.search.SearchActivity;
import xyz.talvevo.wildebeest.http.client.SubscribeRequests;
import xyz.talvevo.wildebeest.http.client.request.SubscribeRequestBody;
import xyz.talvevo.wildebeest.http.client.response.SubscribeItem;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class SubscriptionsAdapter extends AbstractRecyclerAdapter<SubscriptionsData, RecyclerViewAdapterViewHolder> {
    private OnSubscribeStatusChangeListener onSubscribeStatusChangeListener;
    /**
     * One formatter for all rows, printing subscription times as year-month-day
     * hour:minute:second.
     */
    private final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    public SubscriptionsAdapter(Context context, SubscriptionsData subscriptionsData) {
        super(context, subscriptionsData);
    }

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type -1 from getItemViewType ends up here, in the search layout.
        switch (viewType) {
            default:
                return new ItemDefaultViewHolder(LayoutInflater
                        .from(getContext())
                        .inflate(R.layout.item_subscriptions_default, parent, false));
            case 0:
                return new ItemViewHolder0(LayoutInflater
                        .from(getContext())
                        .inflate(R.layout.item_subscriptions_0, parent, false));
            case 1:
                return new ItemViewHolder1(LayoutInflater
                        .from(getContext())
                        .inflate(R.layout.item_subscriptions_1, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // Never below one, so an empty list still shows one row. For example, 0 subscriptions give
        // 1 row and 5 give 5.
        return getData().getSubscribes().size() > 0 ? getData().getSubscribes().size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, so every row gets the same type. Flag 0 and a non-empty list
        // give 0, flag 0 and an empty list give -1, flag 1 gives 1, and anything else gives -1.
        // Flag 1 with an empty list still yields one row of type 1.
        if (getData().getFlag() == 0) {
            if (getData().getSubscribes().size() > 0) {
                return 0;
            } else {
                return -1;
            }
        }
        if (getData().getFlag() == 1) {
            return 1;
        }

        return -1;
    }

    /**
     * Optional; success checks for null before calling it.
     */
    public SubscriptionsAdapter setOnSubscribeStatusChangeListener(OnSubscribeStatusChangeListener onSubscribeStatusChangeListener) {
        this.onSubscribeStatusChangeListener = onSubscribeStatusChangeListener;
        return this;
    }

    /**
     * Binds nothing beyond the base holder.
     */
    class ItemViewHolder1 extends RecyclerViewAdapterViewHolder {

        private ItemViewHolder1(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(@NonNull View view) {
            super.setItemView(view);
        }

        @Override
        public void onBindViewHolder(int i) {
            super.onBindViewHolder(i);
        }
    }

    class ItemViewHolder0 extends RecyclerViewAdapterViewHolder {
        /**
         * A text view showing the first character of the username, not an image.
         */
        private TextView headImage;
        private TextView name;
        private TextView subAt;
        private ImageButton contextButton;

        private ItemViewHolder0(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(@NonNull View view) {
            super.setItemView(view);
            headImage = view.findViewById(R.id.headImage);
            name = view.findViewById(R.id.name);
            subAt = view.findViewById(R.id.subAt);
            contextButton = view.findViewById(R.id.contextButton);
        }

        @Override
        public void onBindViewHolder(int i) {
            super.onBindViewHolder(i);
            // Captures the bind-time position and reads the user id from the list only when
            // clicked. The result is tagged with request code ACTIVITY_ACCOUNT_INFO.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), AccountInfoActivity.class);
                // The position is captured at bind time, and the subscribed user's suber id is
                // read when clicked and sent as user_id.
                intent.putExtra("user_id", getData().getSubscribes().get(i).getSuber_id());
                ActivityUtil.startActivityForResult(getContext(), ActivityCode.ACTIVITY_ACCOUNT_INFO, intent);
            });

            // For a null or empty username, neither field is set here. Otherwise "abc" puts "a" in
            // headImage.
            if (!TextUtils.isEmpty(getData().getSubscribes().get(i).getUsername())) {
                headImage.setText(getData().getSubscribes().get(i).getUsername().substring(0, 1));
                name.setText(getData().getSubscribes().get(i).getUsername());
            }
            // Prefixes a fixed label to the formatted subscription time.
            subAt.setText("关注于 " + dateTimeFormatter.print(getData().getSubscribes().get(i).getSubat()));
            contextButton.setOnClickListener(view -> {
                // Passes both the position and the item, so later steps don't look the item up
                // again.
                showContextDialog(i, getData().getSubscribes().get(i));
            });
        }

        private void showContextDialog(int i, SubscribeItem subscribeItem) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.unsubscribe_window, null);
            // WRAP_CONTENT size, with the fourth argument true making the popup focusable.
            PopupWindow popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
            contentView.findViewById(R.id.unsub).setOnClickListener(view -> {
                // Closes the popup before the confirm dialog opens.
                popupWindow.dismiss();
                showAsUnSubDialog(i, subscribeItem);
            });
            popupWindow.setTouchable(true);
            // Returning false leaves each touch to the popup's normal handling.
            popupWindow.setTouchInterceptor((v, event) -> false);
            popupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_back_white));
            // Anchored below the context button, shifted 16 pixels to the right.
            popupWindow.showAsDropDown(contextButton, 16, 0);

        }

        /**
         * OK sends the request and then closes the dialog; Cancel only closes it. The lambdas' i
         * is the button id, not the row position, which is location.
         */
        private void showAsUnSubDialog(int location, SubscribeItem subscribeItem) {
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setMessage("是否确认取消关注该用户？");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getString(android.R.string.ok), (dialogInterface, i) -> {
                requestForUnsub(location, subscribeItem);
                alertDialog.dismiss();
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getString(android.R.string.cancel), (dialogInterface, i) -> {
                alertDialog.dismiss();
            });
            alertDialog.show();
        }

        private void requestForUnsub(int location, SubscribeItem subscribeItem) {
            SubscribeRequestBody subscribeRequestBody = new SubscribeRequestBody();
            // Targets the row's suber id, with the current user's id and token from the stored
            // profile.
            subscribeRequestBody
                    .setSuberId(subscribeItem.getSuber_id())
                    .setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            // Shown before the request and dismissed in onResponse, or in the catch if the call
            // throws.
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.show();
            try {
                SubscribeRequests.unsubscribe(new HashMap<>(), subscribeRequestBody, new ResultCallBack<HttpResponseBody>(getContext()) {
                    @Override
                    public void success(HttpResponseBody subscriptionsResponseBody) {
                        ((Activity) (getContext())).runOnUiThread(() -> {
                            // On 200 the listener gets status 0 with the bind-time position;
                            // anything else only shows the failure toast.
                            if (subscriptionsResponseBody != null && subscriptionsResponseBody.getStatus() == 200) {
                                ToastUtils.show(getContext(), "取消关注成功");
                                if (onSubscribeStatusChangeListener != null) {
                                    onSubscribeStatusChangeListener.onChange(location, subscribeItem, 0);
                                }
                            } else {
                                ToastUtils.show(getContext(), "取消关注失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody httpResponseBody) {
                        ((Activity) (getContext())).runOnUiThread(progressDialog::dismiss);
                    }
                });
            } catch (Exception e) {
                // Reached only if unsubscribe throws before returning, so the progress dialog is
                // closed here.
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }

    class ItemDefaultViewHolder extends RecyclerViewAdapterViewHolder {

        private MaterialButton search_button;

        public ItemDefaultViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(@NonNull View view) {
            super.setItemView(view);
            // Only the empty-list state uses this button.
            search_button = view.findViewById(R.id.search_button);
            // Attached once when the view is created, since it needs no position. Request code
            // ACTIVITY_SEARCH identifies the search result.
            search_button.setOnClickListener(view1 -> {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                ActivityUtil.startActivityForResult(getContext(), ActivityCode.ACTIVITY_SEARCH, intent);
            });
        }

        @Override
        public void onBindViewHolder(int i) {
            super.onBindViewHolder(i);
        }
    }

    /**
     * Reports a change to one subscription. The only call shown passes status 0 after a successful
     * unsubscribe.
     */
    public interface OnSubscribeStatusChangeListener {
        void onChange(int location, SubscribeItem subscribeItem, int status);
    }
}
