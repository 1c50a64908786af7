/*
 * An activity whose screen setup is handed entirely to an AccountViewHolder built on this
 * activity.
 */
package xyz.talvevo.wildebeest.app.account;

import xyz.talvevo.android.view.activity.AbstractActivity;

public class AccountActivity extends AbstractActivity<AccountViewHolder> {
    @Override
    public AccountViewHolder viewHolder() {
        return new AccountViewHolder(this);
    }
}
