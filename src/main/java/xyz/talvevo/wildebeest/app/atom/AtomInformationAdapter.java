/*
 * Drives a RecyclerView that shows one AtomData record as a stack of cards: basic info,
 * description, location, time range, member count, reward and website. While the record's
 * information is null, it shows a single placeholder card instead. getItemCount and
 * getItemViewType decide which rows exist, and onCreateViewHolder inflates a layout for each view
 * type. Each inner holder caches its views in setItemView and reads the shared adapter data on
 * every bind. The basic-info holder also sends add and remove wish requests and writes the result
 * back into that shared data, so later binds and clicks see the new wish state.
 */
package xyz.talvevo.wildebeest.app.atom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import xyz.talvevo.android.view.recyclerview.AbstractRecyclerAdapter;
import xyz.talvevo.android.view.recyclerview.RecyclerViewAdapterViewHolder;
import xyz.talvevo.android.view.util.ActivityUtil;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.accountinfo.AccountInfoActivity;
import xyz.talvevo.wildebeest.app.groupinfo.GroupInfoActivity;
import xyz.talvevo.wildebeest.app.resumes.ResumesActivity;
import xyz.talvevo.wildebeest.http.client.WishRequests;
import xyz.talvevo.wildebeest.http.client.request.AddWishRequestBody;
import xyz.talvevo.wildebeest.http.client.request.Contact;
import xyz.talvevo.wildebeest.http.client.request.RemoveWishRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AddWish;
import xyz.talvevo.wildebeest.http.client.response.Wish;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class AtomInformationAdapter extends AbstractRecyclerAdapter<AtomData, RecyclerViewAdapterViewHolder> {
    public AtomInformationAdapter(Context context, AtomData data) {
        super(context, data);
    }
    /**
     * Joda formatter for year-month-day, shared by every time-range row the adapter creates.
     */
    private final DateTimeFormatter dateTimeFormatter= DateTimeFormat.forPattern("yyyy-MM-dd");

    @Override
    public RecyclerViewAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType; any value without a case falls to the placeholder
        // layout, including the -1 returned when no information is loaded.
        switch (viewType) {
            case 0:
                return new ItemBasicInfoViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_atom_info_basic_info, parent, false));
            case 1:
                return new ItemDescriptionViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_atom_info_description, parent, false));
            case 2:
                return new ItemContactsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_atom_info_contacts, parent, false));
            case 3:
                return new ItemLocationViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_atom_info_location, parent, false));
            case 4:
                return new ItemTimeDurationViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_atom_info_time_duration, parent, false));
            case 5:
                return new ItemNumberOfMembersViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_atom_info_number_members, parent, false));
            case 6:
                return new ItemRewardViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_atom_info_reward, parent, false));
            case 7:
                return new ItemWebViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_atom_info_web, parent, false));
            default:
                return new DefaultItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_atom_info_default, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // Seven rows when information is present; otherwise a single row, so the placeholder still
        // has a position to occupy.
        if (this.getData().getAtomInformation() != null) {
            return 7;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.getData().getAtomInformation() != null) {
            // Positions 0 and 1 keep their own type, and from position 2 on the type is shifted up
            // by one, so position 2 maps to type 3 (location) and position 6 to type 7 (web); the
            // seven positions yield types 0, 1, 3, 4, 5, 6 and 7.
            return position >= 2 ? position + 1 : position;
        } else {
            return -1;
        }
    }

    /**
     * Placeholder row bound while no information is loaded; it adds no behaviour beyond the base
     * holder.
     */
    class DefaultItemViewHolder extends RecyclerViewAdapterViewHolder {

        public DefaultItemViewHolder(View itemView) {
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

    class ItemWebViewHolder extends RecyclerViewAdapterViewHolder {

        public ItemWebViewHolder(View itemView) {
            super(itemView);
        }

        private TextView website;

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            website = itemView.findViewById(R.id.website);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // A null or empty website is written as an empty string, so the row always receives a
            // definite value.
            this.website.setText(TextUtils.isEmpty(getData().getAtomInformation().getWebsite()) ? "" : getData().getAtomInformation().getWebsite());
        }
    }

    class ItemRewardViewHolder extends RecyclerViewAdapterViewHolder {

        public ItemRewardViewHolder(View itemView) {
            super(itemView);
        }

        private TextView commission;

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            this.commission = itemView.findViewById(R.id.commission);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // The commission is shown after a fixed currency-sign prefix, built by string
            // concatenation.
            this.commission.setText("￥" + getData().getAtomInformation().getCommission());
        }
    }

    class ItemNumberOfMembersViewHolder extends RecyclerViewAdapterViewHolder {

        public ItemNumberOfMembersViewHolder(View itemView) {
            super(itemView);
        }

        private TextView numberOfMembers;

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            this.numberOfMembers = itemView.findViewById(R.id.numberOfMembers);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // The member count is followed by a fixed one-character suffix.
            this.numberOfMembers.setText(getData().getAtomInformation().getMembers() + "人");
        }
    }

    class ItemTimeDurationViewHolder extends RecyclerViewAdapterViewHolder {

        private ItemTimeDurationViewHolder(View itemView) {
            super(itemView);
        }

        private TextView timeDuration;

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            this.timeDuration = itemView.findViewById(R.id.timeDuration);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // Start and end are each printed with the shared yyyy-MM-dd formatter and joined by a
            // fixed separator text.
            this.timeDuration.setText(dateTimeFormatter.print(getData().getAtomInformation().getStartAt()) + " 至 " + dateTimeFormatter.print(getData().getAtomInformation().getEndAt()));
        }
    }

    class ItemLocationViewHolder extends RecyclerViewAdapterViewHolder {
        public ItemLocationViewHolder(View itemView) {
            super(itemView);
        }

        private TextView location;

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            this.location = itemView.findViewById(R.id.location);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // Only a non-null location is written; otherwise the TextView keeps whatever text it
            // already has.
            if(getData().getAtomInformation().getLoc() != null) {
                this.location.setText(getData().getAtomInformation().getLoc());
            }
        }


    }

    class ItemContactsViewHolder extends RecyclerViewAdapterViewHolder {

        public ItemContactsViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The nested ContactAdapter is built with this list in setItemView, and bind refills it in
         * place, so it is created once and never replaced.
         */
        private List<Contact> contacts;

        public List<Contact> getContacts() {
            // Lazy creation means setItemView and onBindViewHolder both work on the same list
            // instance, whichever touches it first.
            if (contacts == null) {
                contacts = new ArrayList<>();
            }
            return contacts;
        }

        private RecyclerView contactsView;

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            this.contactsView = itemView.findViewById(R.id.contactsView);
            // Contacts scroll horizontally inside this single card.
            this.contactsView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            this.contactsView.setAdapter(new ContactAdapter(getContext(), this.getContacts()));

        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // Clearing and refilling the existing list, then calling notifyDataSetChanged, makes
            // the nested adapter redraw from the new contents; this needs setItemView to have run
            // first, since it sets contactsView.
            this.getContacts().clear();
            this.getContacts().addAll(getData().getAtomInformation().getContacts());
            this.contactsView.getAdapter().notifyDataSetChanged();
        }
    }

    class ItemDescriptionViewHolder extends RecyclerViewAdapterViewHolder {

        private TextView desc;

        public ItemDescriptionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            this.desc = itemView.findViewById(R.id.desc);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            this.desc.setText(getData().getAtomInformation().getDescription());
        }
    }

    class ItemBasicInfoViewHolder extends RecyclerViewAdapterViewHolder {

        public ItemBasicInfoViewHolder(View itemView) {
            super(itemView);
        }

        private TextView atomName;
        private TextView atom_head;
        private TextView posterName;
        private TextView groupName;

        private ImageButton wish;
        private View wishLabel;

        private MaterialButton joinIn;

        @Override
        public void setItemView(View itemView) {
            super.setItemView(itemView);
            this.atomName = itemView.findViewById(R.id.atomName);
            this.atom_head = itemView.findViewById(R.id.atom_head);
            this.posterName = itemView.findViewById(R.id.posterName);
            this.groupName = itemView.findViewById(R.id.groupName);
            this.wish = itemView.findViewById(R.id.wish);
            this.wishLabel = itemView.findViewById(R.id.wishLabel);
            this.joinIn = itemView.findViewById(R.id.joinIn);
            // These listeners read the poster and group ids at click time rather than when wired,
            // so they follow the data current at the moment of the click.
            this.posterName.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), AccountInfoActivity.class);
                intent.putExtra("user_id", getData().getAtomInformation().getPosterId());
                ActivityUtil.startActivityForResult(getContext(), ActivityCode.ACTIVITY_ACCOUNT_INFO, intent);
            });

            this.groupName.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(),  GroupInfoActivity.class);
                intent.putExtra("group_id", getData().getAtomInformation().getGroupId());
                ActivityUtil.startActivityForResult(getContext(), ActivityCode.ACTIVITY_GROUP_INFO, intent);
            });
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // Guard for the placeholder state, when no information has been loaded yet.
            if (getData().getAtomInformation() == null) {
                return;
            }
            if (!TextUtils.isEmpty(getData().getAtomInformation().getUsername())) {
                // Names shorter than four characters are shown whole; longer ones keep their first
                // four characters plus two asterisks, e.g. "alexander" becomes "alex**" and "anna"
                // becomes "anna**"; an empty or null name leaves the previous text.
                if (getData().getAtomInformation().getUsername().length() < 4) {
                    this.posterName.setText(getData().getAtomInformation().getUsername());
                } else {
                    this.posterName.setText(getData().getAtomInformation().getUsername().substring(0, 4) + "**");
                }
            }

            // On the current user's own record the join and wish buttons are hidden; for any other
            // poster both are shown and wired.
            if(ProfileUtil.getUserInformation(getContext()).getUser().getId().equals(getData().getAtomInformation().getPosterId())) {
                this.joinIn.setVisibility(View.GONE);
                this.wish.setVisibility(View.GONE);
            }else {
                this.joinIn.setVisibility(View.VISIBLE);
                this.wish.setVisibility(View.VISIBLE);
                // The icon is on when a wish id is stored and off when it is empty or null.
                this.setWish(!TextUtils.isEmpty(getData().getAtomInformation().getWish_id())? 1 : 0, getData().getAtomInformation().getPosterId());

                // The wish id is read at click time, so after an add succeeds the next click
                // removes that wish, and after a remove the next click adds one.
                this.wish.setOnClickListener(view -> {
                    if(TextUtils.isEmpty(getData().getAtomInformation().getWish_id())) {
                        requestForAddWish(getData().getAtomInformation().getAtomId(), getData().getAtomInformation().getPosterId());
                    }else{
                        requestForRemoveWish(getData().getAtomInformation().getWish_id(), getData().getAtomInformation().getAtomId());
                    }
                });

                this.joinIn.setOnClickListener(view -> {
                    // Only allow value 0 opens the resumes screen, with flag 1; for other values
                    // the click does nothing.
                    if (getData().getAtomInformation().getAllow() == 0) {
                        Intent intent = new Intent(getContext(), ResumesActivity.class);
                        intent.putExtra("flag", 1);
                        ActivityUtil.startActivityForResult(getContext(), ActivityCode.ACTIVITY_RESUMES, intent);
                    }
                });
                // Each of the allow values 0, 1, 2 and -1 gets its own label; any other value
                // leaves the button's previous text.
                if(getData().getAtomInformation().getAllow() == 0) {
                    joinIn.setText("加入");
                }else if(getData().getAtomInformation().getAllow() == 1) {
                    joinIn.setText("请求中");
                }else if(getData().getAtomInformation().getAllow() == 2) {
                    joinIn.setText("已加入");
                }else if(getData().getAtomInformation().getAllow() == -1) {
                    joinIn.setText("已拒绝");
                }
            }
            // The label copies whatever visibility the wish button ended up with in either branch
            // above.
            this.wishLabel.setVisibility(this.wish.getVisibility());
            this.groupName.setText(getData().getAtomInformation().getGroup_name());
            this.atomName.setText(getData().getAtomInformation().getAtomName());
            // The head shows the first character of the atom name, or nothing when the name is
            // empty or null.
            this.atom_head.setText((TextUtils.isEmpty(getData().getAtomInformation().getAtomName())) ? "" : getData().getAtomInformation().getAtomName().substring(0, 1));

        }

        /**
         * Hides the button when posterId is the current user's id; otherwise shows it with the off
         * icon for flag 0 and the on icon for any other flag. Returns this so calls can be
         * chained.
         */
        public ItemBasicInfoViewHolder setWish(int flag, String posterId){
            if(ProfileUtil.getUserInformation(getContext()).getUser().getId().equals(posterId)) {
                this.wish.setVisibility(View.GONE);
            }else {
                this.wish.setVisibility(View.VISIBLE);
                if (flag == 0) {
                    wish.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_menu_wish_off));
                } else {
                    wish.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_menu_wish_on));
                }
            }

            return this;
        }

        private void requestForAddWish(String atomId, String posterId) {
            AddWishRequestBody body = new AddWishRequestBody();
            // The wish is built from the atom id and the current user's profile id; the body also
            // carries that id and the stored access token.
            body.setWish(new Wish().setAtomId(atomId).setPosterId(ProfileUtil.getUserInformation(getContext()).getUser().getId()))
                    .setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            // The dialog is shown before the call and dismissed in onResponse, or in the catch
            // block if starting the call throws.
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            try {
                progressDialog.show();
                WishRequests.add(new HashMap<>(), body, new ResultCallBack<HttpResponseBody<AddWish>>(getContext()) {
                    @Override
                    public void success(HttpResponseBody<AddWish> response) {
                        ((Activity) getContext()).runOnUiThread(() -> {
                            // A response is applied only when it has status 200 and a body with a
                            // non-empty id. The stored id then turns the icon on through setWish,
                            // without rebinding the list.
                            if(response != null && response.getStatus() == 200
                                    && response.getBody() != null && !TextUtils.isEmpty(response.getBody().getId())) {
                                getData().getAtomInformation().setWish_id(response.getBody().getId());
                                setWish(!TextUtils.isEmpty(getData().getAtomInformation().getWish_id())? 1 : 0, posterId);
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody<AddWish> response) {
                        ((Activity) getContext()).runOnUiThread(() -> {
                            progressDialog.dismiss();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }

        }
        /**
         * Mirrors requestForAddWish, but on success it clears the stored id and rebinds every row
         * instead of only updating the icon.
         */
        private void requestForRemoveWish(String wishId, String atomId) {
            RemoveWishRequestBody body = new RemoveWishRequestBody();
            // The body names the wish to delete and its atom, plus the current user's id and
            // access token.
            body.setWish_id(wishId).setAtom_id(atomId);
            body.setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            try {
                progressDialog.show();
                WishRequests.remove(new HashMap<>(), body, new ResultCallBack<HttpResponseBody>(getContext()) {
                    @Override
                    public void success(HttpResponseBody response) {
                        ((Activity) getContext()).runOnUiThread(() -> {
                            // On status 200 the wish id is set to an empty string and the whole
                            // list rebinds, so bind picks the off icon and the next click adds a
                            // wish again.
                            if(response != null && response.getStatus() == 200) {
                                getData().getAtomInformation().setWish_id("");
                                notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody response) {
                        ((Activity) getContext()).runOnUiThread(() -> {
                            progressDialog.dismiss();
                        });
                    }
                });
            } catch (Exception e) {
                // Reached only if starting the request throws; the dialog is closed here because
                // no callback will run.
                e.printStackTrace();
                progressDialog.dismiss();
            }

        }
    }
}
