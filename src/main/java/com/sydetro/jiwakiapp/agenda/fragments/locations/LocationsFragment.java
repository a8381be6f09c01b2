/*
 * Shows the stored locations in a list with a floating search bar and refreshes them from the API.
 * onCreateView binds the views, creates the presenter, sets up the adapter and starts a load.
 * loadLocationsData first shows the database contents and, when a network is available, asks the
 * presenter for fresh data, which comes back through getLocationsSuccess or getLocationsError.
 * Searches, focus changes, the database and the API all replace the list's items through
 * setLocationItems.
 */
package com.sydetro.jiwakiapp.agenda.fragments.locations;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.sydetro.jiwakiapp.MainActivity;
import com.sydetro.jiwakiapp.R;
import com.sydetro.jiwakiapp.agenda.AgendaAPI;
import com.sydetro.jiwakiapp.agenda.adapters.LocationsAdapter;
import com.sydetro.jiwakiapp.contrib.api.WS;
import com.sydetro.jiwakiapp.contrib.utils.Network;
import com.sydetro.jiwakiapp.contrib.views.RecyclerEmptyView;
import com.sydetro.jiwakiapp.database.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationsFragment extends Fragment implements LocationsContract.View {

    private static final String TAG = "LocationsFragment";
    /**
     * Holds the current query and is kept non-null, so the length check in the text listener is
     * always valid.
     */
    String searchTerm = "";

    @BindView(R.id.searchView)
    FloatingSearchView searchView;

    @BindView(R.id.recyclerLocations)
    RecyclerEmptyView recyclerLocations;

    @BindView(R.id.emptyHolder)
    RelativeLayout emptyHolder;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private LocationsAdapter locationsAdapter;
    private LocationsPresenter presenter;
    /**
     * Set by a cast in onCreate, so a host that is not MainActivity throws ClassCastException
     * there.
     */
    private MainActivity activity;

    public LocationsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_locations, container, false);
        // Binding must come before any use of the annotated view fields further down.
        ButterKnife.bind(this, v);
        setHasOptionsMenu(true);

        AgendaAPI api = WS.makeService(AgendaAPI.class);
        // The presenter is created before loadLocationsData, which may call it straight away.
        presenter = new LocationsPresenter(this, api);

        // The adapter must exist before loadLocationsData, because that call replaces its items at
        // once.
        setupRecyclerLocations();
        loadLocationsData();

        // activity was set in onCreate, which runs before onCreateView.
        searchView.attachNavigationDrawerToMenuButton(activity.getDrawerLayout());

        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // A null query is turned into an empty string, and only a non-empty term runs a
                // database search, so clearing the text leaves the last results on screen.
                searchTerm = TextUtils.isEmpty(newQuery) ? "" : newQuery;
                if (searchTerm.length() > 0) {
                    setLocationItems(Location.search(searchTerm));
                }
            }
        });

        searchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {
                // Only the refresh item is handled. Its showProgress is repeated inside
                // loadLocationsData when online and undone there when offline.
                if (item.getItemId() == R.id.action_refresh) {
                    showProgress();
                    loadLocationsData();
                }
            }
        });

        searchView.setCloseSearchOnKeyboardDismiss(true);
        searchView.setDismissOnOutsideClick(true);
        // On both focus gain and focus loss, the list is rebuilt from a search on the current
        // query, even an empty one, unlike the text listener.
        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                searchTerm = searchView.getQuery();
                setLocationItems(Location.search(searchTerm));
            }

            @Override
            public void onFocusCleared() {
                searchTerm = searchView.getQuery();
                setLocationItems(Location.search(searchTerm));
            }
        });

        return v;
    }

    public void setupRecyclerLocations() {
        // Builds a new adapter on each call, and must run after binding because it uses
        // recyclerLocations and emptyHolder.
        locationsAdapter = new LocationsAdapter();
        recyclerLocations.setAdapter(locationsAdapter);
        recyclerLocations.setItemAnimator(new DefaultItemAnimator());
        recyclerLocations.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerLocations.setEmptyView(emptyHolder);
    }

    public void loadLocationsData() {
        // Stored locations are shown first, so the list has content while offline or while the
        // request is running.
        setLocationItems(Location.getAll());
        // When offline, no request is made and the progress bar is hidden.
        if (Network.isAvailable(activity)) {
            showProgress();
            // activity is passed as the Context that the presenter contract asks for.
            presenter.getLocations(activity);
        } else {
            hideProgress();
        }
    }

    public void setLocationItems(List<Location> locations) {
        // Every list update passes through here: searches, database reads and API results.
        locationsAdapter.replaceItems(locations);
    }


    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideProgress() {
        // INVISIBLE keeps the bar's space in the layout, whereas GONE would free it.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void getLocationsSuccess(ArrayList<Location> locationList) {
        // The API list replaces whatever search result is on screen, whatever searchTerm holds.
        setLocationItems(locationList);
        hideProgress();
    }

    @Override
    public void getLocationsError(String errorMsg) {
        // No message is shown, and the list keeps what loadLocationsData loaded from the database.
        hideProgress();
    }
}
