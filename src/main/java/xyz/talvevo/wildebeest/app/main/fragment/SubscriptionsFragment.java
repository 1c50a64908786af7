/*
 * Shows the signed-in user's subscriptions in a pull-to-refresh list. The view model finds the
 * refresh layout and recycler view, wires them, then calls autoRefresh, whose refresh listener
 * fetches the whole list. One lazily created SubscriptionsData is handed to the adapter and also
 * filled by the fetch callback, so both work on the same list. When the adapter reports status 0
 * for a row, that item is taken out of the same list and everything is re-bound.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.HashMap;
import java.util.List;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.SubscribeRequests;
import xyz.talvevo.wildebeest.http.client.response.SubscribeItem;
import xyz.talvevo.wildebeest.http.request.TokenRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class SubscriptionsFragment extends AbstractFragment<Context, AbstractViewModel> {

    /**
     * Private, so instances come only from newInstance.
     */
    private SubscriptionsFragment(){}

    public static SubscriptionsFragment newInstance(){
        return new SubscriptionsFragment();
    }

    @Override
    public int contentViewId() {
        return R.layout.fragment_subscriptions;
    }

    @Override
    public AbstractViewModel viewModel() {
        // Each call builds a fresh ViewModel whose view and data fields start out null.
        return new ViewModel();
    }

    public class ViewModel extends AbstractViewModel<Context>{

        private SmartRefreshLayout refreshLayout;
        private RecyclerView recyclerView;
        private SubscriptionsData subscriptionsData;
        private SubscriptionsAdapter subscriptionsAdapter;

        @Override
        public void setViews() {
            // Both lookups must come before setRefreshLayout and setRecyclerView, which
            // dereference these fields.
            refreshLayout = getView().findViewById(R.id.refreshLayout);
            recyclerView = getView().findViewById(R.id.recyclerView);
            setRefreshLayout();
            setRecyclerView();
            // Comes last so the adapter is attached before the first response arrives; the refresh
            // listener then runs requestForSubscribes.
            refreshLayout.autoRefresh();
        }

        public void setRefreshLayout(){
            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            // Every pull reloads the full list; there is no paging here.
            refreshLayout.setOnRefreshListener(refresher->requestForSubscribes());
        }

        public void setRecyclerView(){
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(getSubscriptionsAdapter());
            recyclerView.addItemDecoration(
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL)
            );
        }

        /**
         * The null check builds the adapter and attaches its listener once, however often this
         * getter is called.
         */
        public SubscriptionsAdapter getSubscriptionsAdapter(){
            if(null == subscriptionsAdapter){
                subscriptionsAdapter = new SubscriptionsAdapter(getContext(), getSubscriptionsData());
                subscriptionsAdapter.setOnSubscribeStatusChangeListener((int position, SubscribeItem item, int status)->{
                    // Only status 0 removes a row; any other status, a null item, or a position at
                    // or past the list size leaves the list alone, e.g. with 3 items a report for
                    // position 3 is ignored.
                    if(0 == status && position < getSubscriptionsData().getSubscribes().size() && null != item){
                        // Removes directly only when the row still holds an equal item at the
                        // reported position.
                        if(item.equals(getSubscriptionsData().getSubscribes().get(position))){
                            getSubscriptionsData().getSubscribes().remove(item);
                        }else{
                            // item is no longer at the reported position; look it up by id
                            for(int i = 0; i < getSubscriptionsData().getSubscribes().size(); i++){
                                if(getSubscriptionsData().getSubscribes().get(i).getId().equals(item.getId())){
                                    // The break stops after the first id match, so a second entry
                                    // with the same id stays.
                                    getSubscriptionsData().getSubscribes().remove(i);
                                    break;
                                }
                            }
                        }
                        // A full re-bind, because every later row shifts up by one index.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            }
            return subscriptionsAdapter;
        }

        /**
         * Must always hand back the same instance: the adapter keeps the one passed to its
         * constructor, so a replacement would no longer be what it shows.
         */
        public SubscriptionsData getSubscriptionsData(){
            if(null == subscriptionsData){
                subscriptionsData = new SubscriptionsData();
            }
            return subscriptionsData;
        }


        private void requestForSubscribes(){

            TokenRequestBody requestBody = new TokenRequestBody<>();

            // Token and user id both come from the stored profile of the signed-in user.
            requestBody.setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token()).setId(ProfileUtil.getUserInformation(getContext()).getUser().getId());

            try {
                SubscribeRequests.list(new HashMap<>(), requestBody, new ResultCallBack<HttpResponseBody<List<SubscribeItem>>>(getContext()) {
                    @Override
                    public void success(HttpResponseBody<List<SubscribeItem>> response) {
                      ((Activity) getContext()).runOnUiThread(()->{
                          // A missing response or a non-200 status keeps the old rows on screen.
                          if(null != response && 200 == response.getStatus()){
                              // Clearing and refilling in place keeps the list instance the
                              // adapter holds; a 200 with a null body leaves the list empty.
                              getSubscriptionsData().getSubscribes().clear();
                              if(null != response.getBody()){
                                  getSubscriptionsData().getSubscribes().addAll(response.getBody());
                              }
                              recyclerView.getAdapter().notifyDataSetChanged();
                          }
                      });
                    }

                    @Override
                    public void onResponse(HttpResponseBody<List<SubscribeItem>> response) {
                        ((Activity) getContext()).runOnUiThread(() -> {
                            // Runs after any response, so the refresh indicator stops whether or
                            // not success changed the list.
                            refreshLayout.finishLoadMore().finishRefresh();
                        });
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
                // If starting the request throws, no callback will come, so the indicator is
                // stopped here on the calling thread.
                refreshLayout.finishLoadMore().finishRefresh();
            }
        }
    }

}
