/*
 * Base for the per-activity object that AbstractActivity creates in onCreate and then drives.
 * Subclasses supply the layout id, optional toolbar, app bar, title and initial fragment through
 * overridable methods. The holder installs the toolbar as the support action bar, places the
 * fragment in the view model's container and receives the forwarded lifecycle, key, result and
 * menu callbacks. The view model comes from viewModel() in the constructor, while the Handler and
 * ContextManager are built lazily on first use.
 */
package xyz.talvevo.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;

import xyz.talvevo.android.view.ContextManager;

/**
 * @param <T> Activity type
 * @param <VM> ViewModel type
 */
public abstract class AbstractActivityViewHolder<T extends android.app.Activity, VM extends AbstractActivityViewHolder.ViewModel>
        implements ActivityViewHolderOperations {

    // -------------------------------------------
    // Property
    private android.app.Activity activity;

    private Handler handler;
    /**
     * Built from the activity itself in getContextManager, so the context it holds is the activity
     * rather than the application.
     */
    private ContextManager contextManager;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    /**
     * Last non-null fragment passed to switchFrame.
     */
    private Fragment fragment;

    private VM viewModel;

    // -------------------------------------------
    // Constructor
    public AbstractActivityViewHolder(final android.app.Activity activity) {
        this.activity = activity;
        // viewModel() runs inside this constructor, before the subclass's own field initializers,
        // so it must not depend on them.
        this.viewModel = viewModel();
    }

    // -------------------------------------------
    // Method
    /**
     * Activity取得
     */
    public android.app.Activity getActivity() {
        return this.activity;
    }

    public AbstractActivityViewHolder<T, VM> setActivity(final android.app.Activity activity) {
        // Only the activity reference changes; a ContextManager already built keeps the earlier
        // activity.
        this.activity = activity;
        return this;
    }

    public Handler getHandler() {
        if (this.handler == null) {
            // A no-argument Handler binds to the calling thread's Looper, so the first call must
            // come from a thread that has one, normally the main thread.
            this.handler = new Handler();
        }
        return this.handler;
    }

    /**
     * ContextManager取得
     */
    public ContextManager getContextManager() {

        if (this.contextManager == null) {
            this.contextManager = new ContextManager(getActivity());
        }
        return this.contextManager;
    }

    /**
     * ViewModel取得
     */
    public VM getViewModel() {
        return this.viewModel;
    }

    /**
     * setContextManager
     * @param contextManager
     */
    public void setContextManager(ContextManager contextManager) {

        this.contextManager = contextManager;
    }

    /**
     * viewModelを配置
     * @param savedInstanceState
     */
    @Override
    public void setActivityView(Bundle savedInstanceState) {

        // The initial fragment is added on a fresh start, and again on recreation when the
        // container is empty, as AbstractActivity discards the saved fragments.
        if (savedInstanceState == null || ((FragmentActivity) getActivity()).getSupportFragmentManager().findFragmentById(getViewModel().containerId()) == null) {
            // With the default fragment() of null, switchFrame returns without touching the
            // container.
            switchFrame(fragment());
        }

        // The commit in switchFrame is synchronous, so the fragment is already attached when the
        // view model sets up its views.
        getViewModel().setViewModels();
    }

    public void switchFrame(Fragment fragment) {

        // A null fragment is ignored and the previously stored fragment stays current.
        if (fragment == null) {
            return;
        }
        // The fragment is stored before the transaction, so getFragment returns it even if the
        // commit below throws.
        this.fragment = fragment;

        // commitNowAllowingStateLoss runs at once and is allowed after state is saved; any
        // exception is printed and swallowed, leaving the container unchanged.
        try {
            ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                    .replace(this.viewModel.containerId(), getFragment())
                    .commitNowAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.homeはNavigationItem
        if (android.R.id.home == item.getItemId()) {
            getActivity().finish();
        }
        // Always false, so AbstractActivity reports the item as unhandled even after finishing.
        return false;
    }

    /**
     * SupportActionBar設定
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {

        // The toolbar is stored first, then installed through the activity; after that call
        // getSupportActionBar is set for the two lines below.
        this.toolbar = toolbar;

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(hasDisplayHomeAsUpEnabled());
        // title() defaults to the empty string, which shows no title text.
        setTitle(title());
    }

    public void setTitle(@NonNull final String title) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    public AppBarLayout getAppBarLayout() {
        return this.appBarLayout;
    }

    public void setAppBarLayout(final AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    /**
     * Lifecycle hooks do nothing by default; subclasses override the ones they need.
     */
    @Override
    public void onStart() {}
    @Override
    public void onRestart() {}
    @Override
    public void onStop() {}
    @Override
    public void onDestroy() {}
    @Override
    public void onResume() {}
    @Override
    public void onPause() {}
    @Override
    public void onBackPressed() {}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Activityの終了
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
            // Returning true consumes Back, so AbstractActivity skips super.onKeyDown for it.
            return true;
        }

        // Other keys are not consumed and go on to the activity's own handling.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {}

    /**
     * Fragment取得
     */
    public Fragment getFragment() {
        return this.fragment;
    }

    /**
     * ActionBarにtoolbarを設定
     * @param activity
     * @param toolbar
     */
    @Override
    public void setToolBar(@NonNull android.app.Activity activity, final Toolbar toolbar) {

        // The default toolBar() is null, so without an override no support action bar is installed
        // and the title is not set.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            // タイトル設定
            appCompatActivity.getSupportActionBar().setTitle(title());
        }
    }

    // -------------------------------------------
    /**
     * 自身のViewModelを返却
     */
    public abstract VM viewModel();

    // -------------------------------------------
    // 以下Activityのリソースを定義する
    public int titleId() {
        return 0;
    }

    /**
     * Layout id passed to setContentView; it must contain the view whose id containerId() returns.
     */
    public abstract int contentViewId();

    public @Nullable String title() {
        return "";
    }

    public @Nullable Toolbar toolBar() {
        return null;
    }
    public @Nullable AppBarLayout appBarLayout() {
        return null;
    }

    public @Nullable Fragment fragment() {
        return null;
    }

    public boolean hasToolBar() {
        return true;
    }

    /**
     * When true, the toolbar shows an up arrow whose tap arrives in onOptionsItemSelected as
     * android.R.id.home and finishes the activity.
     */
    public boolean hasDisplayHomeAsUpEnabled() {
        return true;
    }

    // -------------------------------------------
    // Inner class
    /**
     * ViewHolderが保持するViewModel
     */
    public interface ViewModel {

        /**
         * Called once per setActivityView, after the initial fragment has been committed.
         */
        void setViewModels();

        /**
         * View id used both to find the current fragment and as the target of the replace in
         * switchFrame.
         */
        int containerId();
    }
}
