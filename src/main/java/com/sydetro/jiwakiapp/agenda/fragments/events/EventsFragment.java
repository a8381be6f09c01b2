/*
 * Shows agenda events in a list that a search bar or six date toggles can narrow, with
 * disableToggles keeping at most one toggle checked. onCreateView binds the views, creates the API
 * client and presenter, and fills the list from Event.getNextEvents. When a network is available
 * it also asks the presenter to fetch fresh events. Every filter, search and fetch result replaces
 * the adapter's whole list, and the presenter reports back through the EventsContract.View methods
 * at the bottom.
 */
package com.sydetro.jiwakiapp.agenda.fragments.events;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.sydetro.jiwakiapp.MainActivity;
import com.sydetro.jiwakiapp.R;
import com.sydetro.jiwakiapp.agenda.AgendaAPI;
import com.sydetro.jiwakiapp.agenda.adapters.EventsAdapter;
import com.sydetro.jiwakiapp.contrib.api.WS;
import com.sydetro.jiwakiapp.contrib.utils.Network;
import com.sydetro.jiwakiapp.contrib.views.RecyclerEmptyView;
import com.sydetro.jiwakiapp.database.Event;

import java.util.List;

public class EventsFragment extends Fragment implements EventsContract.View{

    // constants
    private final String TAG = EventsFragment.class.getSimpleName();

    // dependencies
    private MainActivity activity;
    private AgendaAPI agendaAPI;
    private EventsPresenter presenter;
    private ProgressDialog progressDialog;
    private EventsAdapter eventsAdapter;

    // widgets
    @BindView(R.id.searchView)
    FloatingSearchView searchView;

    @BindView(R.id.toggleToday)
    ToggleButton toggleToday;

    @BindView(R.id.toggleThisWeek)
    ToggleButton toggleThisWeek;

    @BindView(R.id.toggleThisWeekend)
    ToggleButton toggleThisWeekend;

    @BindView(R.id.toggleNextWeek)
    ToggleButton toggleNextWeek;

    @BindView(R.id.toggleThisMonth)
    ToggleButton toggleThisMonth;

    @BindView(R.id.toggleNextEvents)
    ToggleButton toggleNextEvents;


    @BindView(R.id.recyclerEvents)
    RecyclerEmptyView recyclerEvents;

    @BindView(R.id.emptyHolder)
    RelativeLayout emptyHolder;

    // vars
    private String searchTerm = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be hosted by MainActivity or this cast throws. The stored activity is
        // needed later for the drawer layout, the network check and toasts.
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);

        // bind widgets with butterknife
        ButterKnife.bind(this,view);

        // enable menu options in fragment
        setHasOptionsMenu(true);

        /* Dependencies Injection
         -----------------------------------------------------------------------------------------*/
        this.agendaAPI = WS.makeService(AgendaAPI.class);
        // The presenter must exist before setupRecyclerEvents runs, because that method may call
        // presenter.getEvents right away.
        this.presenter = new EventsPresenter(this,agendaAPI);


        /* setup progress dialog
        -------------------------------------------------------------------------------------------*/
        setupProgressDiaglog();


        /* setup search bar
        -------------------------------------------------------------------------------------------*/
        setupSearchBar();


        /* load events from database
        -------------------------------------------------------------------------------------------*/
        setupRecyclerEvents();


        /* filter: next events
        -------------------------------------------------------------------------------------------*/
        nextEvents(null);
        // nextEvents(null) needs eventsAdapter, so it comes after setupRecyclerEvents. Either
        // branch loads upcoming events. The later setChecked marks the toggle without firing its
        // click handler, so disableToggles is not re-run.
        toggleNextEvents.setChecked(true);


        return  view;
    }

    public void setupRecyclerEvents(){
        // set adapter
        eventsAdapter = new EventsAdapter();
        // The empty view is attached here, so emptyHolder is shown whenever the adapter has no
        // items.
        recyclerEvents.setAdapter(eventsAdapter);
        recyclerEvents.setItemAnimator(new DefaultItemAnimator());
        recyclerEvents.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerEvents.setEmptyView(emptyHolder);

        // Stored upcoming events appear at once. A successful fetch later replaces them through
        // getEventsSuccess.
        eventsAdapter.replaceItems(Event.getNextEvents());

        if (Network.isAvailable(activity)){
            Toast.makeText(activity,"CARGANDO EVENTOS",Toast.LENGTH_SHORT).show();
            presenter.getEvents();
        }
    }

    // setup searchbar
    private void setupSearchBar() {
        // add drawer navigation button
        searchView.attachNavigationDrawerToMenuButton(activity.getDrawerLayout());

        // listen search changes
        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // A null query becomes "", and clearing the text does nothing, so the list keeps
                // the last search results. A non-empty term replaces the list with the matches and
                // unchecks every date toggle except next events.
                searchTerm = TextUtils.isEmpty(newQuery) ? "" : newQuery;
                if (searchTerm.length() > 0) {
                    List<Event> searchLocations = Event.search(searchTerm);
                    updateAdapterItems(searchLocations);
                    disableToggles(0);
                }
            }
        });

        // add  menu refresh
        searchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {
                // reload events on refresh item
                if (item.getItemId() == R.id.action_refresh){
                    // The refreshed events replace the list through getEventsSuccess, whatever
                    // filter or search is showing.
                    presenter.getEvents();
                }
            }
        });

        searchView.setCloseSearchOnKeyboardDismiss(true);
        searchView.setDismissOnOutsideClick(true);

        // listen search focus changes
        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                // Gaining or losing focus re-runs the search with the bar's current query, so the
                // list matches the text shown.
                updateAdapterItems(Event.search(searchView.getQuery()));
            }

            @Override
            public void onFocusCleared() {
                updateAdapterItems(Event.search(searchView.getQuery()));
            }
        });
    }


    // update adapter items
    public void updateAdapterItems(List<Event> newItems){
        // replaceItems ignores null, so a null result leaves the current list on screen.
        eventsAdapter.replaceItems(newItems);
    }
    /* Filter Methods
    -------------------------------------------------------------------------------------------*/

    // filter today
    @OnClick(R.id.toggleToday)
    public void filterToday(View view){
        // A ToggleButton flips its checked state before the click handler runs, so isChecked is
        // the new state. Unchecking falls back to upcoming events without checking the next-events
        // toggle.
        if (toggleToday.isChecked()){
            updateAdapterItems(Event.getTodayEvents());
            // disableToggles unchecks every toggle whose index differs from its argument: 0 is
            // next events, 1 today, 2 this week, 3 this weekend, 4 next week and 5 this month. So
            // disableToggles(1) leaves only the today toggle checked.
            disableToggles(1);
        } else {
            updateAdapterItems(Event.getNextEvents());
        }
    }

    // filter this week
    @OnClick(R.id.toggleThisWeek)
    public void filterThisWeek(View view){
        if (toggleThisWeek.isChecked()){
            updateAdapterItems(Event.getThisWeekEvents());
            disableToggles(2);
        } else {
            updateAdapterItems(Event.getNextEvents());
        }
    }

    // filter this weekend
    @OnClick(R.id.toggleThisWeekend)
    public void filterThisWeekend(View view){
        if (toggleThisWeekend.isChecked()){
            updateAdapterItems(Event.getThisWeekendEvents());
            disableToggles(3);
        } else {
            updateAdapterItems(Event.getNextEvents());
        }
    }

    // filter next week
    @OnClick(R.id.toggleNextWeek)
    public void filterNextWeek(View view){
        if (toggleNextWeek.isChecked()){
            updateAdapterItems(Event.getNextWeekEvents());
            disableToggles(4);
        } else {
            updateAdapterItems(Event.getNextEvents());
        }
    }

    // filter this month
    @OnClick(R.id.toggleThisMonth)
    public void filterThisMonth(View view){
        if (toggleThisMonth.isChecked()){
            updateAdapterItems(Event.getThisMonthEvents());
            disableToggles(5);
        } else {
            updateAdapterItems(Event.getNextEvents());
        }
    }

    // filter next events
    @OnClick(R.id.toggleNextEvents)
    public void nextEvents(View view){
        // Both branches load the same upcoming events. Only the checked branch clears the other
        // toggles. The view argument is unused, which is why onCreateView can pass null.
        if (toggleNextEvents.isChecked()){
            updateAdapterItems(Event.getNextEvents());
            disableToggles(0);
        } else {
            updateAdapterItems(Event.getNextEvents());
        }
    }

    /* disable all toggles except selected
    -------------------------------------------------------------------------------------------*/
    public void disableToggles(int index){

        // disable next events
        if (index != 0)
            toggleNextEvents.setChecked(false);

        // disable toggle today
        if (index != 1)
            toggleToday.setChecked(false);

        // disable toggle this week
        if (index != 2)
            toggleThisWeek.setChecked(false);

        // disable toggle weekend
        if (index != 3)
            toggleThisWeekend.setChecked(false);

        // disable toggle next week
        if (index != 4)
            toggleNextWeek.setChecked(false);

        // disable toggle this month
        if (index != 5)
            toggleThisMonth.setChecked(false);
    }
    /*  Implement Contracts Methods
    -------------------------------------------------------------------------------------------*/

    @Override
    public void getEventsSuccess(List<Event> eventsList) {
        // The fetched list replaces any filter or search result currently shown. A null list is
        // ignored.
        eventsAdapter.replaceItems(eventsList);
    }

    @Override
    public void getEventsError(String msg) {
        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setupProgressDiaglog() {
        // prepare progress dialog
        progressDialog = new ProgressDialog(getActivity());
        // The dialog must be built here before showProgress or hideProgress is called, and
        // onCreateView does that before any fetch starts.
        progressDialog.setMessage(getResources().getString(R.string.dialog_load_locations));
        // Being cancelable, the dialog can be dismissed by the user without affecting the fetch.
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(true);
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }
}
