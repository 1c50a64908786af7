/*
 * Loads the signed-in user's saved locations from the server into a LocationsData and shows them
 * with LocationAdapter. setViews wires up the swipe-to-refresh layout and the list, then starts
 * the first load at once. There is only one LocationsData, created lazily and handed to the
 * adapter, so later loads change its list in place and notify the adapter. refresh lets the
 * hosting activity either reload everything or insert a location it has just added.
 */
package xyz.talvevo.wildebeest.app.locationlist;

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
import xyz.talvevo.wildebeest.baidumap.util.Location;
import xyz.talvevo.wildebeest.http.client.LocationRequests;
import xyz.talvevo.wildebeest.http.client.request.ListLocationRequestBody;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class LocationListActivityFragment extends AbstractFragment<Context, LocationListActivityFragment.ViewModel> {


    @Override
    public int contentViewId() {
        return R.layout.fragment_location_list;
    }

    @Override
    public ViewModel viewModel() {
        return new ViewModel();
    }


    /**
     * Holds the views and the shared data for one fragment view; setViews must run before refresh
     * or any request callback, since those use its fields.
     */
    class ViewModel extends AbstractViewModel<Context> {
        private RecyclerView locationsView;
        private LocationsData locationsData;
        private SwipeRefreshLayout refreshLayout;
        private SwipeRefreshLayoutUtil refreshLayoutUtil;

        @Override
        public void setViews() {
            refreshLayout = getView().findViewById(R.id.refreshLayout);
            locationsView = getView().findViewById(R.id.locationsView);

            // Both setup calls must come before the request: its callbacks stop refreshLayoutUtil
            // and notify locationsView's adapter.
            setRefreshLayout();
            setLocationsView();

            // The first load is requested directly rather than by a swipe, so the spinner is
            // started by hand.
            refreshLayoutUtil.startRefresh();
            requestForLocationList();

        }


        // Reloads the whole list, or prepends the given location without a request
        public void refresh(final Location location) {
            if (null == location) {
                refreshLayoutUtil.startRefresh();
                requestForLocationList();
            } else {
                // Index 0 puts the new location at the top. A full data-set notify also covers the
                // switch from placeholder to real row: an empty list shows one row of type -1, and
                // after the insert it shows one row of type 0.
                getLocationsData().getLocations().add(0, location);
                locationsView.getAdapter().notifyDataSetChanged();
            }
        }


        public void setRefreshLayout() {
            refreshLayoutUtil = new SwipeRefreshLayoutUtil(getContext(), refreshLayout);
            // A swipe only re-requests the list; the layout shows its own spinner for that
            // gesture.
            refreshLayoutUtil.setOnRefreshListener(() -> requestForLocationList());
        }


        public LocationsData getLocationsData() {
            // Lazy creation means the adapter and every later update share this one instance.
            if (null == locationsData) {
                locationsData = new LocationsData();
            }

            return locationsData;
        }

        public void setLocationsView() {
            locationsView.setLayoutManager(new LinearLayoutManager(getContext()));
            locationsView.setAdapter(new LocationAdapter(getContext(), getLocationsData()));
            locationsView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        }


        private void requestForLocationList() {
            ListLocationRequestBody locationRequestBody = new ListLocationRequestBody();
            // Both the poster filter and the request id are the signed-in user's id, so only that
            // user's locations are listed.
            locationRequestBody.setPosterId(ProfileUtil.getUserInformation(getContext()).getUser().getId());
            locationRequestBody.setId(ProfileUtil.getUserInformation(getContext()).getUser().getId())
                    .setToken(ProfileUtil.getUserInformation(getContext()).getAccess_token().getAccess_token());
            try {
                LocationRequests.list(new HashMap<>(), locationRequestBody, new ResultCallBack<HttpResponseBody<List<Location>>>(getContext()) {
                    @Override
                    public void success(HttpResponseBody<List<Location>> responseBody) {
                        getActivity().runOnUiThread(() -> {
                            // On a non-200 status or a null body, the list keeps what it showed
                            // before.
                            if (null != responseBody && responseBody.getStatus() == 200 && null != responseBody.getBody()) {
                                // Clearing and refilling the same list, rather than replacing it,
                                // keeps the adapter pointing at current data.
                                getLocationsData().getLocations().clear();
                                getLocationsData().getLocations().addAll(responseBody.getBody());
                                locationsView.getAdapter().notifyDataSetChanged();
                            }
                        });

                    }

                    @Override
                    public void onResponse(HttpResponseBody<List<Location>> responseBody) {
                        // The spinner stops on every response, whether or not success updated the
                        // list.
                        getActivity().runOnUiThread(() -> refreshLayoutUtil.stop());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // A call that throws before returning gets no callback, so the spinner is stopped
                // here instead.
                refreshLayoutUtil.stop();
            }
        }

    }

}
