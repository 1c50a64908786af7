/*
 * Callbacks a view model receives from its host: view setup, activity creation, menu selection,
 * resume and key presses. AbstractViewModel supplies defaults for all but setViews.
 */
package xyz.talvevo.android.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.Nullable;

public interface FragmentViewHolderOperations<T extends Activity> {
    void setViews();
    void onActivityCreated(@Nullable Bundle savedInstanceState);


    /**
     * メニューアイテムが選択されたときに呼ばれます。
     * 処理した場合は true、処理しなかった場合は false を返します。
     */
    boolean onOptionsItemSelected(MenuItem item);

    void onResume();
    boolean onKeyDown(int keyCode, KeyEvent event);
}
