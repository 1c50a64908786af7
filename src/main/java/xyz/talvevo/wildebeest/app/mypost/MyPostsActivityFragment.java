/*
 * Pages through the signed-in user's posts with pull-to-refresh and load-more. A refresh resets
 * the page to 0 and disables load-more before requesting; a non-empty response clears the items
 * when on page 0, appends the new ones, advances the page and enables load-more. An empty page
 * adds nothing and keeps the page number, so the next load-more asks for the same page again.
 * MyPostData is shared with MyPostsAdapter, and onResponse ends both indicators.
 */
package xyz.talvevo.wildebeest.app.mypost;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.HashMap;
import java.util.List;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.AtomRequests;
import xyz.talvevo.wildebeest.http.client.request.MyPostAtomsRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AccountInfo;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class MyPostsActivityFragment extends AbstractFragment<Context, MyPostsActivityFragment.ViewModel> {

    @Override
    public int contentViewId() {
        return R.layout.fragment_my_posts;
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    class ViewModel extends AbstractViewModel<Context>{

        private MyPostData myPostData;
        private SmartRefreshLayout refreshLayout;
        private RecyclerView myPostsView;

        @Override
        public void setViews() {
            refreshLayout = getView().findViewById(R.id.refreshLayout);
            myPostsView = getView().findViewById(R.id.mypostsView);
            setRefreshLayout();
            setMyPostsView();
            refreshLayout.autoRefresh();
        }

        private void setRefreshLayout(){
            // Off until the first non-empty page arrives, so the user cannot page before anything
            // is loaded.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            // The footer supplies the load-more indicator.
            refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
            refreshLayout.setOnRefreshListener(refresher->{
               // Page 0 makes the success handler clear the old rows instead of appending to them.
               getMyPostData().setPage(0);
               // Load-more stays off while the first page reloads.
               refresher.setEnableLoadMore(false);
               requestForMyPostes();
            });
            refreshLayout.setOnLoadMoreListener(loader->{
               // Requests the page that the last success advanced to, e.g. after pages 0 and 1
               // loaded the page value is 2.
               requestForMyPostes();
            });
        }

        private MyPostData getMyPostData(){
            if(null == myPostData){
                myPostData = new MyPostData();
            }
            return myPostData;
        }

        private void setMyPostsView(){
            myPostsView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter gets the same MyPostData that the callbacks fill, so notifying it shows
            // the new items.
            myPostsView.setAdapter(new MyPostsAdapter(getContext(), getMyPostData()));
        }

        private void requestForMyPostes(){
            MyPostAtomsRequestBody requestBody = new MyPostAtomsRequestBody();
            // Twenty items per page, counted from page 0.
            requestBody.setPage(getMyPostData().getPage())
                       .setSize(20)
                       .setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                       .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());

            try {
                AtomRequests.myPost(new HashMap<>(), requestBody, new ResultCallBack<HttpResponseBody<List<AccountInfo.AtomItem>>>(getContext()) {
                    @Override
                    public void success(HttpResponseBody<List<AccountInfo.AtomItem>> response) {
                        ((Activity)ViewModel.this.getContext()).runOnUiThread(()->{
                            // An empty list changes nothing: the page stays, items stay, and
                            // load-more keeps its current state.
                            if(null != response && 200 == response.getStatus() && response.getBody().size() > 0){
                                // Only page 0 clears, so a refresh replaces the rows while
                                // load-more appends.
                                if(0 == getMyPostData().getPage()) {
                                    getMyPostData().getAtomItems().clear();
                                }
                                // E.g. page 0 with 20 items: 20 rows appended and the page becomes
                                // 1.
                                getMyPostData().setPage(getMyPostData().getPage() + 1).getAtomItems().addAll(response.getBody());

                                myPostsView.getAdapter().notifyDataSetChanged();

                                refreshLayout.setEnableLoadMore(true);
                            }
                        });
                    }

                    @Override
                    public void onResponse(HttpResponseBody<List<AccountInfo.AtomItem>> response) {
                        ((Activity)ViewModel.this.getContext()).runOnUiThread(()->{
                            // Both are ended, since the same request serves refresh and load-more.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        });
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                // No callback follows a thrown exception, so the indicators are stopped here.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    }
}
