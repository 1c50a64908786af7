/*
 * A fragment that inflates the account layout and supplies a view model whose setViews does
 * nothing. The screen therefore shows only what the layout itself declares.
 */
package xyz.talvevo.wildebeest.app.account;

import android.content.Context;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.wildebeest.app.R;

public class AccountActivityFragment extends AbstractFragment<Context, AccountActivityFragment.ViewModel> {
    @Override
    public int contentViewId() {
        return R.layout.fragment_account;
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    class ViewModel extends AbstractViewModel<Context> {
        @Override
        public void setViews() {
        }
    }
}
