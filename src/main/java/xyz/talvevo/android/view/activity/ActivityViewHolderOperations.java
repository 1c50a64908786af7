package xyz.talvevo.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * <p>ViewHolderに対する定義</p>
 *
 * @see AbstractActivityViewHolder
 * @param <T> Androidの標準Activity
 */
public interface ActivityViewHolderOperations<T extends android.app.Activity> {

    /**
     * AbstractActivity calls these after the matching super lifecycle method has run.
     */
    void onStart();
    void onRestart();
    void onStop();
    void onDestroy();
    void onResume();
    void onPause();

    /**
     * ContentViewをセット
     * @param savedInstanceState
     */
    void setActivityView(Bundle savedInstanceState);

    /**
     * AbstractActivity does not call this; back presses there reach only the platform default.
     */
    void onBackPressed();

    /**
     * KeyダウンしたときのKeyCodeに対してのイベントを返却
     *
     * @apiNote  trueはブロックする
     * @param keyCode KeyCode
     * @param event KeyEvent
     * @return true 他のイベントをブロック false ブロックしない
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * ActivityResultのCallback
     * @param requestCode リクエストコード
     * @param resultCode リザルトコード
     * @param data Intent
     */
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    /**
     * Called after super.onRequestPermissionsResult, with the same arrays it received.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * アクション押下処理
     * @param item MenuItem
     * @return true: ブロック false: ブロックしない
     */
    boolean onOptionsItemSelected(MenuItem item);

    /**
     * SupportActionBar設定
     * @param toolbar ToolBar
     */
    void setSupportActionBar(Toolbar toolbar);

    /**
     * toolbar設定
     *
     * @param activity Activity
     * @param toolbar ToolBar
     */
    void setToolBar(@NonNull T activity, final Toolbar toolbar);
}
