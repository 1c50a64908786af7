/*
 * Base activity that builds its screen from a view holder the subclass creates in viewHolder().
 * onCreate asks the holder for the layout, app bar and toolbar, then lets it place the initial
 * fragment and set up its view model. After that, lifecycle callbacks, key presses, activity and
 * permission results and menu selections are forwarded to the same holder. The holder exists only
 * from onCreate on, so getViewHolder returns null before that.
 */
package xyz.talvevo.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class AbstractActivity<VH extends AbstractActivityViewHolder> extends AppCompatActivity implements Activity<VH> {

	// -------------------------------------------
	// Property
	private VH viewHolder;

	// -------------------------------------------
	// Lifecycle
	@CallSuper
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		// This must run before super.onCreate, which restores fragments from this bundle. Nulling
		// the saved fragment entry makes a recreated activity start with an empty container, which
		// the holder's setActivityView then refills.
		if (savedInstanceState != null) {
			// savedInstanceStateを無効に
			savedInstanceState.putParcelable("android:support:fragments", null);
		}

		super.onCreate(savedInstanceState);

		// 自身のviewHolderを取得
		this.viewHolder = viewHolder();
		// contentViewをセット
		setContentView(viewHolder.contentViewId());

		// appBarLayoutをセット
		viewHolder.setAppBarLayout(viewHolder.appBarLayout());
		// toolBar(ツールバー)をセット
		viewHolder.setToolBar(viewHolder.getActivity(), viewHolder.toolBar());
		// viewModelをセット
		this.viewHolder.setActivityView(savedInstanceState);
	}

	/**
	 * Calls only super and does not forward to the holder; the Back key reaches the holder through
	 * onKeyDown instead.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public ActionBar getSupportActionBar() {

		return super.getSupportActionBar();
	}

	/**
	 * Plain pass-through; the holder's setSupportActionBar reaches this method through its
	 * activity cast when it installs its toolbar.
	 */
	@Override
	public void setSupportActionBar(Toolbar toolbar) {
		super.setSupportActionBar(toolbar);
	}

	@CallSuper
	@Override
	protected void onStart() {

		super.onStart();
		// Each lifecycle forward runs after super, so the framework's work for that stage is done
		// when the holder sees it.
		getViewHolder().onStart();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		getViewHolder().onRestart();
	}

	@CallSuper
	@Override
	protected void onStop() {

		super.onStop();
		getViewHolder().onStop();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// The holder is told about destruction only after super.onDestroy has returned.
		getViewHolder().onDestroy();
	}

	@Override
	protected void onPause() {

		super.onPause();
		getViewHolder().onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
		getViewHolder().onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key press goes to the view holder first, and to super when the holder leaves it;
		// the default holder finishes the activity on Back.
		return getViewHolder().onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded whatever its request code, so the holder must filter codes
		// itself.
		getViewHolder().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		getViewHolder().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {

		// The item goes only to the holder and never to super; the default holder finishes the
		// activity on the home item and always returns false.
		return getViewHolder().onOptionsItemSelected(item);
	}

	// -------------------------------------------
	// Method
	public VH getViewHolder() {

		return this.viewHolder;
	}

	/**
	 * 自身のViewHolderを生成して返却
	 */
	public abstract VH viewHolder();

	// -------------------------------------------
}
