/*
 * Hosts the login screen, leaving its layout, views and behavior to a LoginViewHolder built around
 * this activity.
 */
package xyz.talvevo.wildebeest.app.siginin;

import xyz.talvevo.android.view.activity.AbstractActivity;

/**
 * 登入 Activity
 *
 */
public class LoginActivity extends AbstractActivity<LoginViewHolder> {
    @Override
    public LoginViewHolder viewHolder() {
        return new LoginViewHolder(this);
    }
}
