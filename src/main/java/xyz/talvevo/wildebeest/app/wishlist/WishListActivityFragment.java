/*
 * Shows the signed-in user's wishes as a vertical list that can be refreshed by swiping. The
 * fragment supplies the layout and a ViewModel. The ViewModel's setViews finds the views, wires
 * the refresh listener and the adapter, shows the spinner and sends the first request. The first
 * load and every swipe send the same request: page 0 of up to 100 wishes, for the stored user id
 * and access token. A 200 reply replaces the contents of the WishesData list in place, and the
 * adapter reads that same WishesData.
 */
package xyz.talvevo.wildebeest.app.wishlist;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;

import xyz.talvevo.android.view.fragment.AbstractFragment;
import xyz.talvevo.android.view.util.SwipeRefreshLayoutUtil;
import xyz.talvevo.android.view.viewmodel.AbstractViewModel;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.WishRequests;
import xyz.talvevo.wildebeest.http.client.request.ListWishRequestBody;
import xyz.talvevo.wildebeest.http.client.response.Wish;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class WishListActivityFragment extends AbstractFragment<Context, WishListActivityFragment.ViewModel> {

    @Override
    public int contentViewId() {
        return R.layout.fragment_wish_list;
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }

    public class ViewModel extends AbstractViewModel<Context> {

        private RecyclerView wishListView;
        private SwipeRefreshLayout refreshLayout;
        private SwipeRefreshLayoutUtil refreshLayoutUtil;
        private WishesData wishesData;

        @Override
        public void setViews() {

            refreshLayout = getView().findViewById(R.id.refreshLayout);
            wishListView = getView().findViewById(R.id.wishListView);

            // Order matters: setRefreshLayout creates refreshLayoutUtil, so startRefresh below
            // would hit null if it ran first, and both setters need the views found above.
            setRefreshLayout();
            setWishListView();

            refreshLayoutUtil.startRefresh();
            requestForWishList();
        }

        public void setRefreshLayout() {
            refreshLayoutUtil = new SwipeRefreshLayoutUtil(getContext(), refreshLayout);
            refreshLayoutUtil.setOnRefreshListener(this::requestForWishList);
        }

        /**
         * Created lazily so the adapter and the request callback share one instance whichever asks
         * first.
         */
        public WishesData getWishesData() {
            if (wishesData == null) {
                wishesData = new WishesData();
            }
            return wishesData;
        }

        public void setWishListView() {
            wishListView.setLayoutManager(new LinearLayoutManager(getContext()));
            wishListView.setAdapter(new WishListAdapter(getContext(), getWishesData()));
            wishListView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }


        private void requestForWishList() {

            ListWishRequestBody requestBody = new ListWishRequestBody();

            // Only the first page is asked for, so at most 100 wishes are ever shown.
            requestBody.setPage(0)
                    .setSize(100)
                    .setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            try {

                WishRequests.list(new HashMap<>(),
                        requestBody,
                        new ResultCallBack<HttpResponseBody<List<Wish>>>(getContext()) {

                            @Override
                            public void success(HttpResponseBody<List<Wish>> responseBody) {
                                ((Activity) getContext()).runOnUiThread(() -> {

                                    // A null reply or a status other than 200 leaves the current
                                    // list as it was; a 200 reply with a null body leaves it
                                    // empty.
                                    if (responseBody != null && responseBody.getStatus() == 200) {

                                        // The list is cleared and refilled in place because the
                                        // adapter reads it through the same WishesData.
                                        getWishesData().getWishes().clear();

                                        if (responseBody.getBody() != null) {
                                            getWishesData().getWishes().addAll(responseBody.getBody());
                                        }
                                        wishListView.getAdapter().notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(HttpResponseBody<List<Wish>> responseBody) {
                                ((Activity) getContext()).runOnUiThread(() -> refreshLayoutUtil.stop());
                            }
                        }
                );

            } catch (Exception e) {
                e.printStackTrace();
                // If sending the request throws, no callback will stop the spinner, so it is
                // stopped here on the calling thread.
                refreshLayoutUtil.stop();
            }
        }
    }
}
