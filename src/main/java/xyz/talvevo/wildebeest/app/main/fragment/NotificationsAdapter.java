/*
 * Backs a RecyclerView of notification records kept in one NotificationsData object. The object's
 * flag picks one of two row layouts, and its list supplies the rows. An empty list yields a single
 * placeholder row instead. Each typed holder caches its child views in setItemView, then in
 * onBindViewHolder reads the record at its position to fill labels and to set up a row click that
 * starts an activity for result. The row's menu button leads from a popup to a confirm dialog to a
 * remove request; on a 200 status the record is dropped from the shared list and the whole adapter
 * is refreshed.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.app.resume.ResumeActivity;
import xyz.talvevo.wildebeest.http.client.ResumeRequests;
import xyz.talvevo.wildebeest.http.client.request.RemoveRecordRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class NotificationsAdapter extends AbstractRecyclerAdapter<NotificationsData,RecyclerViewAdapterViewHolder> {
    /**
     * View type for rows inflated from item_inbox_0, returned only when flag is 0 and the list is
     * non-empty. HOLDER_1 is returned for any other flag with items, and -1 marks the empty
     * placeholder.
     */
    private final int HOLDER_0=1;
    private final int HOLDER_1=2;
    
    /**
     * Shared by both row types to print creation times as zero-padded year-month-day followed by
     * 24-hour time with seconds.
     */
    private final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Grouping number format for commission amounts. With this locale 1234567.5 prints as
     * "1,234,567.5", and a number instance keeps at most three fraction digits by default.
     */
    private final NumberFormat numberFormat=NumberFormat.getNumberInstance(Locale.CHINA);
    /**
     * Hands the context and data to the base adapter; every later read goes through getContext()
     * and getData(), so the holders see changes to the same list.
     */
    public NotificationsAdapter(Context context, NotificationsData data) {
        super(context, data);
    }
    
    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewAdapterViewHolder viewHolder;
        switch (viewType){
            case HOLDER_0:
                // Passing parent with attachToRoot false lets the layout params resolve against
                // the RecyclerView while leaving the attaching to it.
                viewHolder = new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_inbox_0, parent, false));
                break;
            case HOLDER_1:
                viewHolder = new ItemViewHolder1(LayoutInflater.from(getContext()).inflate(R.layout.item_inbox_1, parent, false));
                break;
            default:
                viewHolder = new ItemDefaultViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_notify_default, parent, false));
                break;
        }
        return viewHolder;
    }
    
    @Override
    public int getItemCount() {
        // Flags 0 and 1 both report the list size, or 1 when the list is empty so the placeholder
        // can show; for example 3 records give 3 rows and 0 records give 1. Any other flag reports
        // 0 and nothing is shown.
        int count=0;
        if(this.getData().getFlag()==0){
            count= getData().getDataes().size()>0?getData().getDataes().size():1;
        }else if(this.getData().getFlag()==1){
            count=getData().getDataes().size()>0?getData().getDataes().size():1;
        }
        return count;
    }
    
    @Override
    public int getItemViewType(int position) {
        int type=-1;
        // Emptiness overrides the flag. Flag 0 with items gives HOLDER_0, any other flag with
        // items gives HOLDER_1, and an empty list gives -1, matching the single row getItemCount
        // reports for it.
        if(this.getData().getFlag()==0){
            if(getData().getDataes().size() > 0){
                type=HOLDER_0;
            }else{
                type=-1;
            }
        }else{
            if(getData().getDataes().size() > 0){
                type=HOLDER_1;
            }else{
                type=-1;
            }
        }
        return type;
    }
    
    /**
     * Placeholder row for an empty list; it binds nothing beyond the base holder, so only the
     * layout's static content shows.
     */
    class ItemDefaultViewHolder extends RecyclerViewAdapterViewHolder<Context>{
        private ItemDefaultViewHolder(View itemView) {
            super(itemView);
        }
        
        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
        }
        
        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
        }
    }
    /**
     * Common parent of the two data-row holders, adding no behaviour beyond the base holder.
     */
    abstract class AbstractItemViewHolder extends RecyclerViewAdapterViewHolder {
        
        public AbstractItemViewHolder(View view) {
            super(view);
        }
    }
    /**
     * Row for flag 0 records: atom name with an initial badge, a masked poster name, creation
     * time, status, commission, and a menu that removes the record with type 0.
     */
    class ItemViewHolder0 extends AbstractItemViewHolder {
        private TextView itemFace;
        private TextView itemName;
        private TextView postBy;
        private TextView postAt;
        private TextView allow;
        private TextView commission;
        private ImageButton contexual;
        
        
        private ItemViewHolder0(View itemView) {
            super(itemView);
        }
        
        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            // Caches the child views so binding does not search the tree each time; every id
            // looked up here must exist in item_inbox_0, or the later setText calls are made on
            // null.
            itemFace=itemView.findViewById(R.id.itemFace);
            itemName=itemView.findViewById(R.id.itemName);
            postBy=itemView.findViewById(R.id.postBy);
            postAt=itemView.findViewById(R.id.postAt);
            allow=itemView.findViewById(R.id.allow);
            commission=itemView.findViewById(R.id.commission);
            contexual=itemView.findViewById(R.id.contexual);
        }
        
        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // Listeners are replaced on each bind and capture that bind's position. After a
            // removal, notifyDataSetChanged rebinds the visible rows, so the captured positions
            // line up with the list again.
            itemView.setOnClickListener(v->
            {
                Intent intent=new Intent();
                intent.setClass(getContext(), AtomInformationActivity.class);
                // Extras are read when the row is clicked, not when it is bound, so they come from
                // whatever record sits at the captured position at that moment.
                intent.putExtra("poster_id",getData().getDataes().get(position).getPosterId())
                        .putExtra("group_id",getData().getDataes().get(position).getGroupId())
                        .putExtra("atom_id",getData().getDataes().get(position).getAtomId())
                ;
                // Request code ACTIVITY_ATOM_INFO marks results coming back from rows of this type.
                // The other row type uses ACTIVITY_RESUME.
                ActivityUtil.startActivityForResult(getContext(),ActivityCode.ACTIVITY_ATOM_INFO,intent);
            });
            contexual.setOnClickListener(v->
            {
                this.showAsContextDialog(position);
            });
            // Each setter returns this so the calls chain; each reads the record at position on
            // its own, so their order does not change the result.
            this
                    .setItemFace(position)
                    .setPostBy(position)
                    .setItemName(position)
                    .setCommission(position)
                    .setPostAt(position)
                    .setAllow(position)
            ;
        }
        
        private ItemViewHolder0 setItemFace(int position) {
            if(!TextUtils.isEmpty(getData().getDataes().get(position).getAtomName())){
                // Shows the first character of the name. When the name is null or empty, the text
                // is cleared.
                itemFace.setText(getData().getDataes().get(position).getAtomName().substring(0,1));
            }else{
                itemFace.setText("");
            }
            itemFace.setBackgroundResource(R.color.colorPrimary);//默认为项目颜色
            return this;
        }
        
        
        private ItemViewHolder0 setItemName(int position) {
            // A null name passed to setText leaves the field empty.
            itemName.setText(getData().getDataes().get(position).getAtomName());
            return this;
        }
        
        
        private ItemViewHolder0 setPostBy(int position) {
            if(!TextUtils.isEmpty(getData().getDataes().get(position).getUsername())){
                // Names longer than 4 characters are cut and masked, so "abcdefg" shows as
                // "abcd**". A null or empty name clears the text.
                if(getData().getDataes().get(position).getUsername().length()<=4){
                    postBy.setText(getData().getDataes().get(position).getUsername());
                }else{
                    postBy.setText(getData().getDataes().get(position).getUsername().substring(0,4)+"**");
                }
            }else{
                postBy.setText("");
            }
            return this;
        }
    
        private ItemViewHolder0 setPostAt(int position) {
            // Same pattern as the other row type, but without the request prefix that
            // ItemViewHolder1 adds.
            postAt.setText(dateTimeFormatter.print(getData().getDataes().get(position).getCreateAt()));
            return this;
        }
        
        public ItemViewHolder0 setAllow(int position){
            // Status codes map to labels: 1 is pending, 2 is joined and -1 is rejected; 0 and any
            // other value show not joined. Flag 1 rows use a different mapping that has no code 2.
            switch (getData().getDataes().get(position).getAllow()){
                case 1:
                    allow.setText("待处理");
                    break;
                case 2:
                    allow.setText("已加入");
                    break;
                case -1:
                    allow.setText("已拒绝");
                    break;
                default:
                    allow.setText("未加入");
                    break;
            }
            return this;
        }
        public ItemViewHolder0 setCommission(int position) {
            // Prefixes a bounty label and groups the digits through numberFormat, so a commission
            // of 1500 shows as 赏金:1,500.
            commission.setText("赏金:"+numberFormat.format(getData().getDataes().get(position).getCommission()));
            return this;
        }
    
        private void showAsContextDialog(int position) {
            // Inflated with a null root because the content belongs to the popup window rather
            // than to the row.
            View contentView= LayoutInflater.from(getContext()).inflate(R.layout.notification_window,null,false);
            TextView remove=contentView.findViewById(R.id.remove);
            // The final true makes the popup focusable, so it takes key focus and the back key
            // closes it instead of reaching the list.
            PopupWindow popupWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
            remove.setOnClickListener(v->{
                // Closes the popup before opening the confirm dialog so the two never show at
                // once.
                popupWindow.dismiss();
                showAsConfirmDialog(position);
            });
            popupWindow.setTouchable(true);
            // Returning false passes every touch on to the popup's normal handling, so the remove
            // entry stays clickable.
            popupWindow.setTouchInterceptor((v, event) -> false);
            popupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_back_cardview_light));
            // Anchors the popup just below this row's menu button.
            popupWindow.showAsDropDown(this.contexual);
        }
    
        private void showAsConfirmDialog(int position) {
            // Removal is requested only from the positive button; the negative button just closes
            // the dialog.
            AlertDialog alertDialog=new AlertDialog.Builder(getContext()).create();
            alertDialog.setMessage("确认移除该记录？");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getResources().getString(android.R.string.ok), (dialog, which) -> {
                alertDialog.dismiss();
                requestForRemove(position);
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getResources().getString(android.R.string.cancel), (dialog, which) -> alertDialog.dismiss());
            alertDialog.show();
        }
    
        private void requestForRemove(int position) {
            // Type 0 marks a record of this row type; ItemViewHolder1 sends 1 and fills the other
            // fields the same way. The token and user id are read from the stored profile on every
            // call.
            RemoveRecordRequestBody body=new RemoveRecordRequestBody();
            body.setAtomId(getData().getDataes().get(position).getAtomId())
                    .setType(0)
                    .setRecordId(getData().getDataes().get(position).getRecordId())
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token())
                    .setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
            ;
            // Shown before the call and dismissed from onResponse, or from the catch block if
            // removeRecord throws before returning.
            ProgressDialog progressDialog=new ProgressDialog(getContext());
            try{
                progressDialog.show();
                ResumeRequests.removeRecord(new HashMap<>(), body, new ResultCallBack<HttpResponseBody>(getContext()) {
                    @Override
                    public void success(HttpResponseBody body) {
                        ((Activity) getContext()).runOnUiThread(()->{
                            if(body!=null&&body.getStatus()==200){
                                // Re-checks the position against the current list because the list
                                // may have shrunk since the dialog opened, for example after
                                // another removal; a position past the end is ignored instead of
                                // throwing.
                                if(position<getData().getDataes().size()){
                                    if(getData().getDataes().get(position)!=null){
                                        getData().getDataes().remove(position);
                                        // Refreshes every row rather than only the removed one, so
                                        // rows after it rebind with positions one lower. When the
                                        // last record goes, getItemCount drops to 1 and the
                                        // placeholder appears.
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                    @Override
                    public void onResponse(HttpResponseBody body) {
                        ((Activity)getContext()).runOnUiThread(()->{
                            // Posted to the UI thread like the list update, since the dialog
                            // belongs to the activity's window.
                            progressDialog.dismiss();
                        });
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
        
    }
    /**
     * Row for flag 1 records: atom name with an initial badge, the requester's full name, a
     * prefixed request time, a three-way status, and the same remove menu sending type 1. Unlike
     * ItemViewHolder0 it has no commission field.
     */
    class ItemViewHolder1 extends AbstractItemViewHolder {
        private TextView itemFace;
        private TextView itemName;
        private TextView postBy;
        private TextView postAt;
        private TextView allow;
        private ImageButton contexual;
        
        private ItemViewHolder1(View itemView) {
            super(itemView);
        }
        
        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            itemFace=itemView.findViewById(R.id.itemFace);
            itemName=itemView.findViewById(R.id.itemName);
            postBy=itemView.findViewById(R.id.postBy);
            postAt=itemView.findViewById(R.id.postAt);
            allow=itemView.findViewById(R.id.allow);
            contexual=itemView.findViewById(R.id.contexual);
        }
        
        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            itemView.setOnClickListener(v->
            {
                Intent intent=new Intent();
                intent.setClass(getContext(), ResumeActivity.class);
                // Opens ResumeActivity with the resume, record and poster ids of the record at the
                // captured position.
                intent.putExtra("resume_id",getData().getDataes().get(position).getResumeId())
                        .putExtra("record_id",getData().getDataes().get(position).getRecordId())
                        .putExtra("poster_id",getData().getDataes().get(position).getPosterId())
                ;
                ActivityUtil.startActivityForResult(getContext(), ActivityCode.ACTIVITY_RESUME,intent);
            });
            contexual.setOnClickListener(v->
            {
                this.showAsContextDialog(position);
            });
            this
                    .setItemFace(position)
                    .setPostBy(position)
                    .setItemName(position)
                    .setAllow(position)
                    .setPostAt(position)
            ;
        }
        
        private ItemViewHolder1 setItemFace(int position) {
            if(!TextUtils.isEmpty(getData().getDataes().get(position).getAtomName())){
                itemFace.setText(getData().getDataes().get(position).getAtomName().substring(0,1));
            }else{
                itemFace.setText("");
            }
            itemFace.setBackgroundResource(R.color.colorPrimary);//默认为项目颜色
            return this;
        }
        
        
        private ItemViewHolder1 setItemName(int position) {
            itemName.setText(getData().getDataes().get(position).getAtomName());
            return this;
        }
        
        
        private ItemViewHolder1 setPostBy(int position) {
            // Joins first name and surname with one space, without the four-character masking that
            // ItemViewHolder0 applies to usernames.
            postBy.setText(getData().getDataes().get(position).getFirstName()+" "+getData().getDataes().get(position).getSurName());
            return this;
        }
        
        private ItemViewHolder1 setPostAt(int position) {
            // Puts a request-time prefix before the same date-time pattern used by
            // ItemViewHolder0.
            postAt.setText("请求于 "+dateTimeFormatter.print(getData().getDataes().get(position).getCreateAt()));
            return this;
        }
        
        public ItemViewHolder1 setAllow(int position){
            // Here 1 shows agreed and -1 rejected; 0, 2 and every other code show unhandled, so
            // code 2 reads differently than in ItemViewHolder0.
            switch (getData().getDataes().get(position).getAllow()){
                case 1:
                    allow.setText("已同意");
                    break;
                case -1:
                    allow.setText("已拒绝");
                    break;
                default:
                    allow.setText("未处理");
                    break;
            }
            return this;
        }

        private void showAsContextDialog(int position) {
            View contentView= LayoutInflater.from(getContext()).inflate(R.layout.notification_window,null,false);
            TextView remove=contentView.findViewById(R.id.remove);
            PopupWindow popupWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
            remove.setOnClickListener(v->{
                popupWindow.dismiss();
                showAsConfirmDialog(position);
            });
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor((v, event) -> false);
            // Same popup as in ItemViewHolder0 except for the white background drawable.
            popupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_back_white));
            popupWindow.showAsDropDown(this.contexual);
        }
    
        private void showAsConfirmDialog(int position) {
            AlertDialog alertDialog=new AlertDialog.Builder(getContext()).create();
            alertDialog.setMessage("确认移除该记录？");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getResources().getString(android.R.string.ok), (dialog, which) -> {
                alertDialog.dismiss();
                requestForRemove(position);
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getResources().getString(android.R.string.cancel), (dialog, which) -> alertDialog.dismiss());
            alertDialog.show();
        }
    
        private void requestForRemove(int position) {
            RemoveRecordRequestBody body=new RemoveRecordRequestBody();
            body.setAtomId(getData().getDataes().get(position).getAtomId())
                    .setType(1)
                    .setRecordId(getData().getDataes().get(position).getRecordId())
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token())
                    .setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
            ;
            ProgressDialog progressDialog=new ProgressDialog(getContext());
            try{
                progressDialog.show();
                ResumeRequests.removeRecord(new HashMap<>(), body, new ResultCallBack<HttpResponseBody>(getContext()) {
                    @Override
                    public void success(HttpResponseBody body) {
                        ((Activity) getContext()).runOnUiThread(()->{
                            // Same success handling as ItemViewHolder0: only a 200 status with the
                            // position still in range removes the record.
                            if(body!=null&&body.getStatus()==200){
                               if(position<getData().getDataes().size()){
                                   if(getData().getDataes().get(position)!=null){
                                       getData().getDataes().remove(position);
                                       notifyDataSetChanged();
                                   }
                               }
                            }
                        });
                    }
                    @Override
                    public void onResponse(HttpResponseBody body) {
                        ((Activity)getContext()).runOnUiThread(()->{
                            progressDialog.dismiss();
                        });
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
        
    }
}
