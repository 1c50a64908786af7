/*
 * Sets up the account activity: the layout, a toolbar with an up arrow and a fixed title, and a
 * view model. The view model wires the layout's list to an AccountPageAdapter. The user
 * information and the adapter are created lazily and kept, so repeated setup reuses the same
 * objects. The user information starts as a new, empty UserInformation.
 */
package xyz.talvevo.wildebeest.app.account;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import xyz.talvevo.android.view.activity.AbstractActivityViewHolder;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.main.fragment.AccountPageAdapter;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;

public class AccountViewHolder extends AbstractActivityViewHolder<Activity, AccountViewHolder.ViewModel> {
    public AccountViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    public int contentViewId() {
        return R.layout.activity_account;
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    @Override
    public Toolbar toolBar() {
        return getActivity().findViewById(R.id.toolbar);
    }

    @Override
    public boolean hasDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public String title() {
        return "账户";
    }

    public class ViewModel implements AbstractActivityViewHolder.ViewModel {
        private RecyclerView recyclerView;
        private UserInformation userInformation;
        private AccountPageAdapter accountPageAdapter;

        public UserInformation getUserInformation() {
            // Created on first use and then reused, so the adapter and any other caller get the
            // same object.
            if (userInformation == null) userInformation = new UserInformation();
            return userInformation;
        }

        public AccountPageAdapter getAccountPageAdapter() {
            // Created on first call from getUserInformation(), which creates that object first if
            // needed.
            if (accountPageAdapter == null)
                accountPageAdapter = new AccountPageAdapter(getActivity(), getUserInformation());
            return accountPageAdapter;
        }

        /**
         * Needs recyclerView to be found already. setViewModels does that lookup first; calling
         * this earlier would hit a null field.
         */
        public void setRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(getAccountPageAdapter());
        }

        @Override
        public void setViewModels() {
            recyclerView = getActivity().findViewById(R.id.recyclerView);
            setRecyclerView();
        }

        @Override
        public int containerId() {
            return 0;
        }
    }
}
