/*
 * Renders the user's posts from MyPostData and lets each be opened or removed. A post row shows
 * the first character of the name, the name and the formatted creation time; tapping it starts
 * AtomInformationActivity for a result, while the overflow button opens a popup whose remove entry
 * leads to a confirm dialog and then a remove request. A successful removal takes the captured
 * item out of the shared list and re-binds all rows. Two holder types exist, chosen through
 * getItemViewType.
 */
package xyz.talvevo.wildebeest.app.mypost;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.http.client.AtomRequests;
import xyz.talvevo.wildebeest.http.client.request.RemovePostRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AccountInfo;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class MyPostsAdapter extends AbstractRecyclerAdapter<MyPostData, RecyclerViewAdapterViewHolder> {


    /**
     * One Joda formatter shared by all rows, giving 24-hour times with seconds.
     */
    private final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    public MyPostsAdapter(Context context, MyPostData data) {
        super(context, data);
    }

    /**
     * Holder for post rows, view type 0.
     */
    class ItemViewHolder0 extends RecyclerViewAdapterViewHolder<Context> {

        private TextView head;
        private TextView title;
        private TextView postAt;
        private ImageButton contextual;


        private ItemViewHolder0(View view){super(view);}

        @Override
        public void setItemView(View view) {
            // Subviews are looked up once per holder, not on each bind.
            super.setItemView(view);
            this.head = view.findViewById(R.id.head);
            this.title = view.findViewById(R.id.title);
            this.postAt = view.findViewById(R.id.postAt);
            this.contextual = view.findViewById(R.id.contextual);
        }

        @Override
        public void onBindViewHolder(final int position) {
            super.onBindViewHolder(position);
            // The head shows only the first character of the post name.
            this.head.setText(
                MyPostsAdapter.this.getData().getAtomItems().get(position).getAtom_name().substring(0, 1)
            );
            this.title.setText(MyPostsAdapter.this.getData().getAtomItems().get(position).getAtom_name());
            this.postAt.setText(
                formatter.print(MyPostsAdapter.this.getData().getAtomItems().get(position).getCreate_time())
            );

            // Listeners are set on every bind and capture this bind's position; since changes
            // re-bind every row, the captured positions follow the list.
            itemView.setOnClickListener(innerV->{
                Intent intent = new Intent(MyPostsAdapter.this.getContext(), AtomInformationActivity.class);
                // Extras carry flag 1, the post and group ids, and the current user as poster.
                intent.putExtra("flag", 1);
                intent.putExtra("atom_id", MyPostsAdapter.this.getData().getAtomItems().get(position).getId())
                      .putExtra("group_id", MyPostsAdapter.this.getData().getAtomItems().get(position).getGroup_id())
                      .putExtra("poster_id", ProfileUtil.getUserInformation(MyPostsAdapter.this.getContext()).getUser().getId());
                // Started with ACTIVITY_ATOM_INFO as the request code, so the result comes back
                // under that code.
                ActivityUtil.startActivityForResult(MyPostsAdapter.this.getContext(), ActivityCode.ACTIVITY_ATOM_INFO, intent);
            });

            contextual.setOnClickListener(innerV->{
                showAsContextDialog(position);
            });
        }


        private void showAsContextDialog(int position){
            View popupWindowView = LayoutInflater.from(MyPostsAdapter.this.getContext())
                                                 .inflate(R.layout.notification_window, null, false);

            TextView removeTextView = popupWindowView.findViewById(R.id.remove);

            // Built focusable, so the popup takes input focus while shown.
            PopupWindow popupWindow = new PopupWindow(popupWindowView,ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT, true);

            removeTextView.setOnClickListener(innerV->{
                // The popup is closed before the confirm dialog opens, so the two are never shown
                // together.
                popupWindow.dismiss();
                showAsConfirmDialog(position);
            });
            popupWindow.setTouchable(true);
            // Returning false lets every touch go on to the popup's normal handling.
            popupWindow.setTouchInterceptor((v, event)->{
               return false;
            });
            popupWindow.setBackgroundDrawable(MyPostsAdapter.this.getContext().getResources().getDrawable(R.drawable.shape_back_cardview_light));

            // Anchored just below the overflow button of this row.
            popupWindow.showAsDropDown(contextual);
        }


        private void showAsConfirmDialog(int position){
            final AlertDialog dialog = new AlertDialog.Builder(MyPostsAdapter.this.getContext()).create();

            // Asks the user to confirm removing this post.
            dialog.setMessage("请确认是否删除该发布内容？");
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, MyPostsAdapter.this.getContext().getResources().getString(android.R.string.ok), (innerDialog, status)->{
               dialog.dismiss();
               // The remove request is only sent after the positive button.
               requestForRemove(position);
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, MyPostsAdapter.this.getContext().getResources().getString(android.R.string.cancel), (innerDialog, status)->{
               dialog.dismiss();
            });
            dialog.show();
        }

        private void requestForRemove(int position){
            RemovePostRequestBody requestBody = new RemovePostRequestBody();
            // The item object is captured now so success removes that exact object, even if rows
            // have moved by then.
            final AccountInfo.AtomItem atomItem = MyPostsAdapter.this.getData().getAtomItems().get(position);

            // Post and group ids come from the row's item; user id and token from the stored
            // profile.
            requestBody.setAtomId(MyPostsAdapter.this.getData().getAtomItems().get(position).getId())
                       .setGroupId(MyPostsAdapter.this.getData().getAtomItems().get(position).getGroup_id())
                       .setId(ProfileUtil.getUserInformation(MyPostsAdapter.this.getContext()).getUser().getId())
                       .setToken(ProfileUtil.getUserInformation(MyPostsAdapter.this.getContext()).getAccess_token().getAccess_token());

            final ProgressDialog progressDialog = new ProgressDialog(MyPostsAdapter.this.getContext());

            try{
                // Shown before the request and dismissed in onResponse or in the catch below.
                progressDialog.show();
                AtomRequests.remove(new HashMap<>(), requestBody, new ResultCallBack<HttpResponseBody>(MyPostsAdapter.this.getContext()) {
                    @Override
                    public void success(HttpResponseBody response) {
                        ((Activity)MyPostsAdapter.this.getContext()).runOnUiThread(()->{
                            // A missing response or a non-200 status leaves the list unchanged.
                            if(null != response && 200 == response.getStatus()){
                                // The row of the removed post is dropped, wherever it is now, and
                                // the whole list is re-bound, since later rows shift up by one.
                                MyPostsAdapter.this.getData().getAtomItems().remove(atomItem);
                                MyPostsAdapter.this.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody response) {
                        ((Activity)MyPostsAdapter.this.getContext()).runOnUiThread(progressDialog::dismiss);
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
                // No callback follows a thrown exception, so the dialog is closed here.
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Holder for any nonzero view type; it binds nothing beyond the base class.
     */
    class DefaultItemViewHolder extends RecyclerViewAdapterViewHolder<Context> {

        private DefaultItemViewHolder(View view){
            super(view);
        }

        @Override
        public void setItemView(View view) {
            super.setItemView(view);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
        }
    }


    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the post row; any other value inflates the default layout.
        return viewType != 0 ? new DefaultItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_myposts_default, parent, false))
               : new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_myposts_0, parent, false));
    }

    @Override
    public int getItemCount() {
        // One row per loaded item, so an empty list shows no rows.
        return getData().getAtomItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        final int result;
        // Since the row count equals the list size, positions are only asked for while the list is
        // non-empty, which yields 0; the -1 branch applies only to an empty list.
        if(getData().getAtomItems().size() > 0){
            result = 0;
        }else{
            result = -1;
        }
        return result;
    }
}
