/*
 * Base RecyclerView adapter that holds a context and one data object of type R, and leaves binding
 * to holders that each fill themselves. It also creates a ContextManager, a non-cancelable
 * progress dialog and a Handler, each lazily on first request.
 */
package xyz.talvevo.android.view.recyclerview;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import xyz.talvevo.android.view.ContextManager;

public abstract class AbstractRecyclerAdapter<R, VH extends RecyclerViewAdapterViewHolder> extends RecyclerView.Adapter<VH> {

    private R data;
    private Context context;
    private ProgressDialog progressDialog;
    private ContextManager contextManager;
    private Handler handler;
    private OnItemClickListener onItemClickListener;

    public AbstractRecyclerAdapter(Context context, R data) {


        this.context = context;
        this.data = data;
    }

    /**
     * Binding is left to the holder, and the default holder binding does nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindViewHolder(position);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public R getData() {
        return data;
    }

    public AbstractRecyclerAdapter<R, VH> setData(R data) {
        this.data = data;
        return this;
    }

    public ContextManager getContextManager() {
        // Built once from the context current at the first call, so a later setContext does not
        // rebuild it.
        if(contextManager == null){
            contextManager = new ContextManager(getContext());
        }
        return contextManager;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each call replaces the dialog with a new one that neither the back key nor a touch outside
     * can dismiss.
     */
    public void setProgressDialog(){
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public ProgressDialog getProgressDialog() {
        if(progressDialog == null){
            setProgressDialog();
        }
        return progressDialog;
    }

    public Handler getHandler() {
        if(handler == null){
            // The no-argument Handler binds to the looper of the thread that first calls this
            // method.
            handler = new Handler();
        }
        return handler;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);

        void onItemClick(int position, View view, int id);
    }
}
