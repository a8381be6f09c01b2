/*
 * Robolectric tests for the events list on the main screen and for the event detail screen. Each
 * test feeds an AgendaServer stub with JSON built by Agenda, and tearDown stops that stub after
 * every test. Events refer to the two fixture places by slug. Most tests launch the screen and
 * wait until the sorted row titles match. They then assert on rows, stored Event records, the date
 * toggles, search, refresh and the intents started by taps. between is also used by PlacesTest as
 * the expected-result source for date ranges.
 */
package com.sydetro.jiwakiapp.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.maps.GoogleMap;
import com.sydetro.jiwakiapp.Agenda;
import com.sydetro.jiwakiapp.AppRun;
import com.sydetro.jiwakiapp.MainActivity;
import com.sydetro.jiwakiapp.R;
import com.sydetro.jiwakiapp.database.Event;
import com.sydetro.jiwakiapp.database.Location;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import agendastub.AgendaServer;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Read once when the class loads, so every date in these tests is built from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * 85 characters long, which is over the 60-character cut, so the list is expected to show its
     * first 60 characters followed by " ...".
     */
    private static final String LONG_TITLE = "Gran festival de música y danza de los pueblos del altiplano y los valles, edición XX";

    private AgendaServer server;

    @After
    public void tearDown() {
        AppRun.stop(server);
    }

    /**
     * Fixture of two places. The values passed are an id, a slug, a display name, a colour and a
     * "latitude,longitude" string. Events point at these places by slug.
     */
    private static Agenda places() {
        return new Agenda()
                .place(1, "teatro", "Teatro Municipal", "#8E24AA", "-16.4957,-68.1335")
                .place(2, "cinemateca", "Cinemateca", "#E53935", "-16.5068,-68.1290");
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerEvents);
    }

    /**
     * Reads each row's lblTitle through AppRun.rows and sorts the result, so comparisons ignore
     * list order.
     */
    private static List<String> titles(MainActivity activity) {
        List<String> titles = AppRun.rows(list(activity), R.id.lblTitle);
        Collections.sort(titles);
        return titles;
    }

    /**
     * The expected titles are sorted once. The lambda reads the rows again each time it is
     * evaluated, so a later evaluation can see rows that were not there at the first check.
     */
    private static void waitForTitles(MainActivity activity, String... expected) throws InterruptedException {
        List<String> sorted = new ArrayList<>(Arrays.asList(expected));
        Collections.sort(sorted);
        AppRun.waitUntil(() -> titles(activity).equals(sorted));
    }

    @Test
    public void listShowsTheServersUpcomingEventsWithTheirRows() throws Exception {
        // Events are today (kept), in 3 days with no time and the long title (kept and shortened),
        // in 40 days (past the window) and yesterday (past). Only the first two are expected.
        server = AppRun.serve(places()
                .event(1, "Hamlet", TODAY, "19:30:00", "teatro")
                .event(2, LONG_TITLE, TODAY.plusDays(3), null, "cinemateca")
                .event(3, "Más allá del mes", TODAY.plusDays(40), "20:00:00", "teatro")
                .event(4, "Ayer", TODAY.minusDays(1), "20:00:00", "teatro").json());
        MainActivity activity = AppRun.launch();

        waitForTitles(activity, "Hamlet", LONG_TITLE.substring(0, 60) + " ...");
        // Expected weekday label: the full Spanish day name in upper case.
        String day = TODAY.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, new java.util.Locale("es")).toUpperCase();
        // Expected date: the day as two digits, then " de ", the full Spanish month name, ", " and
        // the year; day 5 is written "05".
        String date = String.format("%02d de %s, %d", TODAY.getDayOfMonth(),
                TODAY.getMonth().getDisplayName(java.time.format.TextStyle.FULL, new java.util.Locale("es")), TODAY.getYear());
        // With several ids, each row comes back as the texts joined by "|": title, place, weekday,
        // date and time.
        List<String> rows = AppRun.rows(list(activity), R.id.lblTitle, R.id.lblLocationName, R.id.lblDayOfWeek, R.id.lblDate, R.id.lblTime);
        assertTrue(rows.toString(), rows.contains("Hamlet|Teatro Municipal|" + day + "|" + date + "|19:30 Hrs"));
        // The last row must be the day-3 event, the only one without a time, so the list is
        // expected in date order and a missing time reads "Sin hora".
        assertTrue(rows.toString(), rows.get(rows.size() - 1).endsWith("|Sin hora"));
        // The empty placeholder stays hidden while rows exist.
        assertEquals(View.GONE, activity.findViewById(R.id.emptyHolder).getVisibility());
    }

    @Test
    public void offlineTheStoredEventsStayAndNothingIsAsked() throws Exception {
        // Two events are stored before launch. One has no place; the other is tied to a place
        // stored with null coordinates.
        AppRun.storeEvent(1, "Título viejo", TODAY, null);
        AppRun.storeEvent(3, "Con lugar", TODAY.plusDays(1), AppRun.storePlace(1, "teatro", "Teatro Municipal", "#8E24AA", null));
        server = AppRun.serve(places().event(2, "Estreno", TODAY, "20:00:00", "cinemateca").json());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the launch must not contact
        // the server; the server's "Estreno" must never appear.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity activity = AppRun.launch();
        // The sleep and idle give any background work a chance to run before asserting that
        // nothing was requested and that the stored rows are unchanged.
        Thread.sleep(300);
        AppRun.idle();
        assertEquals(Arrays.asList("Con lugar", "Título viejo"), titles(activity));
        assertEquals(0, server.getRequestCount());

        // In date order, row 0 is the event without a place and row 1 is the one at Teatro
        // Municipal. Binding both into one holder checks that a reused row shows the place label
        // again after holding a row without one.
        RecyclerView.Adapter adapter = list(activity).getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        TextView placeName = row.itemView.findViewById(R.id.lblLocationName);
        assertEquals(View.VISIBLE, placeName.getVisibility());
        assertEquals("Teatro Municipal", placeName.getText().toString());
    }

    @Test
    public void theServersCopyUpdatesAKnownEventAndNewOnesAreInserted() throws Exception {
        // Stored event 1 and the server's event 1 share an id. The server copy must replace the
        // stored title instead of adding a row, and the count of 2 confirms there is no duplicate.
        AppRun.storeEvent(1, "Título viejo", TODAY, null);
        server = AppRun.serve(places()
                .event(1, "Título nuevo", TODAY, "19:30:00", "teatro")
                .event(2, "Estreno", TODAY.plusDays(1), "20:00:00", "cinemateca").json());
        MainActivity activity = AppRun.launch();

        waitForTitles(activity, "Estreno", "Título nuevo");
        assertEquals(2, Event.getAll().size());
        // The stored event 2, found by slug evento-2, must be linked to the server's cinemateca
        // place.
        assertEquals("Cinemateca", Event.getBySlug("evento-2").location.name);
    }

    @Test
    public void emptyViewShowsWithoutEvents() throws Exception {
        server = AppRun.serve(places().json());
        MainActivity activity = AppRun.launch();
        // With no rows to wait for, the test waits for at least one request before checking that
        // the empty view is shown.
        AppRun.waitUntil(() -> server.getRequestCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyHolder).getVisibility());
    }

    @Test
    public void searchListsStoredEventsWhoseTitleHoldsTheText() throws Exception {
        // Event 2 is 50 days ahead, outside the default list, so it can only show up through
        // search.
        server = AppRun.serve(places()
                .event(1, "Noche de jazz", TODAY, "21:00:00", "teatro")
                .event(2, "Jazz y blues", TODAY.plusDays(50), "20:00:00", "cinemateca")
                .event(3, "Hamlet", TODAY, "19:00:00", "teatro").json());
        MainActivity activity = AppRun.launch();
        waitForTitles(activity, "Hamlet", "Noche de jazz");
        ToggleButton today = activity.findViewById(R.id.toggleToday);
        // The today filter is turned on first so the test can check that typing a search turns it
        // off.
        today.performClick();
        AppRun.idle();
        assertTrue(today.isChecked());

        FloatingSearchView search = activity.findViewById(R.id.searchView);
        AppRun.type(search, "jazz");
        // "jazz" matches both "Noche de jazz" and "Jazz y blues", so the match ignores case and
        // the 31-day window.
        assertEquals(Arrays.asList("Jazz y blues", "Noche de jazz"), titles(activity));
        assertFalse(today.isChecked());

        // An empty query leaves the previous results in place instead of restoring the default
        // list.
        AppRun.type(search, "");
        assertEquals(Arrays.asList("Jazz y blues", "Noche de jazz"), titles(activity));
        // After typing "Ham" and leaving the search box, only Hamlet remains.
        AppRun.type(search, "Ham");
        search.clearSearchFocus();
        AppRun.idle();
        assertEquals(Collections.singletonList("Hamlet"), titles(activity));
    }

    /**
     * Builds the expected result for a date range. It takes the title "E<i> <date>" for each date
     * inside [from, to], with both ends included, and sorts the titles like the screen's titles.
     * For example, with from and to both TODAY only index 0 is kept, as "E0 " followed by
     * LocalDate.toString of today.
     */
    static List<String> between(List<LocalDate> dates, LocalDate from, LocalDate to) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            if (!dates.get(i).isBefore(from) && !dates.get(i).isAfter(to)) {
                titles.add("E" + i + " " + dates.get(i));
            }
        }
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void dateFiltersListTheirRangeOneToggleAtATime() throws Exception {
        // Ten dates on the edges of each filter: today, yesterday, this Saturday, this Sunday,
        // next Monday, next Sunday, the first and last day of this month, and 31 and 32 days
        // ahead.
        LocalDate monday = TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        LocalDate sunday = monday.plusDays(6);
        LocalDate monthStart = TODAY.withDayOfMonth(1);
        LocalDate monthEnd = TODAY.with(TemporalAdjusters.lastDayOfMonth());
        List<LocalDate> dates = Arrays.asList(TODAY, TODAY.minusDays(1), sunday.minusDays(1), sunday, monday.plusDays(7),
                sunday.plusDays(7), monthStart, monthEnd, TODAY.plusDays(31), TODAY.plusDays(32));
        Agenda agenda = places();
        for (int i = 0; i < dates.size(); i++) {
            agenda.event(i + 1, "E" + i + " " + dates.get(i), dates.get(i), "20:00:00", "teatro");
        }
        // The server sends all of them, so that the past ones are stored too.
        String json = agenda.json();
        server = AppRun.serve(json);
        // The same events are also stored locally, without a place, before launch.
        for (int i = 0; i < dates.size(); i++) {
            AppRun.storeEvent(i + 1, "E" + i + " " + dates.get(i), dates.get(i), null);
        }
        MainActivity activity = AppRun.launch();
        // The default list runs from today to 31 days ahead, both included. The +31 date is in;
        // +32 and yesterday are out.
        List<String> upcoming = between(dates, TODAY, TODAY.plusDays(31));
        // The teatro place appearing in the database is the signal that the server reply has been
        // saved before the titles are compared.
        AppRun.waitUntil(() -> Location.getBySlug("teatro") != null);
        assertEquals(upcoming, titles(activity));

        int[] toggles = {R.id.toggleToday, R.id.toggleThisWeek, R.id.toggleThisWeekend, R.id.toggleNextWeek, R.id.toggleThisMonth};
        // Expected titles for each toggle, in the same order as toggles. "This week" runs from
        // today (not Monday) to Sunday, "this weekend" is this Saturday and Sunday, and "this
        // month" covers the whole month, including days already past.
        List<List<String>> ranges = Arrays.asList(between(dates, TODAY, TODAY), between(dates, TODAY, sunday),
                between(dates, sunday.minusDays(1), sunday), between(dates, monday.plusDays(7), sunday.plusDays(7)),
                between(dates, monthStart, monthEnd));
        ToggleButton next = activity.findViewById(R.id.toggleNextEvents);
        assertTrue(next.isChecked());
        // Each click must check only its own toggle and uncheck both the other toggles and the
        // next-events toggle.
        for (int t = 0; t < toggles.length; t++) {
            ToggleButton toggle = activity.findViewById(toggles[t]);
            toggle.performClick();
            AppRun.idle();
            assertEquals("toggle " + t, ranges.get(t), titles(activity));
            assertFalse(next.isChecked());
            for (int other : toggles) {
                assertEquals(other == toggles[t], ((ToggleButton) activity.findViewById(other)).isChecked());
            }
        }
        // Clicking the checked month toggle again unchecks it and returns to the default list.
        // Clicking next-events then checks it and keeps the same list.
        ToggleButton month = activity.findViewById(R.id.toggleThisMonth);
        month.performClick();
        AppRun.idle();
        assertFalse(month.isChecked());
        assertEquals(upcoming, titles(activity));
        next.performClick();
        AppRun.idle();
        assertTrue(next.isChecked());
        assertEquals(upcoming, titles(activity));
    }

    @Test
    public void refreshAsksTheServerAgain() throws Exception {
        Agenda agenda = places().event(1, "Hamlet", TODAY, "19:30:00", "teatro");
        server = AppRun.serve(agenda.json());
        MainActivity activity = AppRun.launch();
        waitForTitles(activity, "Hamlet");

        // agenda.event adds to the same builder, so the new reply holds both Hamlet and Otelo.
        // setData swaps what the stub returns.
        server.setData(agenda.event(2, "Otelo", TODAY.plusDays(2), "19:30:00", "teatro").json());
        FloatingSearchView search = activity.findViewById(R.id.searchView);
        // The first child of the search bar's menu view is the refresh action. A second request
        // and the new title show that the list was fetched again.
        ViewGroup menu = search.findViewById(com.arlib.floatingsearchview.R.id.menu_view);
        menu.getChildAt(0).performClick();
        waitForTitles(activity, "Hamlet", "Otelo");
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void tappingARowOpensTheEventWithItsPlaceAndMap() throws Exception {
        AppRun.storeEvent(1, "Hamlet", TODAY, null);
        server = AppRun.serve(places().event(1, "Hamlet", TODAY, "19:30:00", "teatro").json());
        MainActivity main = AppRun.launch();
        RecyclerView list = list(main);
        // The stored event getting a description is taken as the sign that the server copy has
        // been saved.
        AppRun.waitUntil(() -> server.getRequestCount() > 0 && Event.getBySlug("evento-1").description != null);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so a
        // frame is run first.
        AppRun.frame();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eventLayout).performClick();
        // The event screen receives the event's slug in the event_slug extra.
        Intent intent = AppRun.nextStarted(main);
        assertEquals(EventActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("evento-1", intent.getStringExtra("event_slug"));

        EventActivity activity = AppRun.start(EventActivity.class, intent);
        // Opening the event makes a second request. The test waits for it and for the progress bar
        // to leave the visible state.
        AppRun.waitUntil(() -> server.getRequestCount() == 2 && activity.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        // Title and place are shown in upper case. The time drops the seconds and gets " Hrs", so
        // 19:30:00 becomes "19:30 Hrs".
        assertEquals("HAMLET", ((TextView) activity.findViewById(R.id.lblTitle)).getText().toString());
        assertEquals("TEATRO MUNICIPAL", ((TextView) activity.findViewById(R.id.lblLocationName)).getText().toString());
        assertEquals("19:30 Hrs", ((TextView) activity.findViewById(R.id.lblHour)).getText().toString());
        assertEquals("Organizador 1", ((TextView) activity.findViewById(R.id.lblOwner)).getText().toString());
        // The description reaches the WebView as HTML that links css/notice_detail.css and wraps
        // the text in a paragraph.
        String page = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webDescription)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("css/notice_detail.css") && page.contains("<p>Hamlet</p>"));

        // The map shows one marker at the place's latitude, with its info window open. Tapping the
        // window starts a screen with location_slug teatro.
        GoogleMap map = AppRun.map(activity.findViewById(R.id.mapView));
        assertEquals(1, map.getMarkers().size());
        assertEquals(-16.4957, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertTrue(map.getMarkers().get(0).isInfoWindowShown());
        TextView windowTitle = map.getInfoWindowView().findViewById(R.id.lblTitle);
        assertEquals("TEATRO MUNICIPAL", windowTitle.getText().toString());
        map.getInfoWindowView().performClick();
        assertEquals("teatro", AppRun.nextStarted(activity).getStringExtra("location_slug"));

        // The action_space menu item opens the place detail for the event's place, and home
        // finishes the screen.
        shadowOf(activity).clickMenuItem(R.id.action_space);
        Intent place = AppRun.nextStarted(activity);
        assertEquals(LocationDetailActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("teatro", place.getStringExtra("location_slug"));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEventTheServerDoesNotKnowKeepsTheStoredCopy() throws Exception {
        // Event 7 exists only locally and the server sends no events. The stored title stays, and
        // the place and owner labels are hidden because it has neither.
        AppRun.storeEvent(7, "Solo aquí", TODAY, null);
        server = AppRun.serve(places().json());
        EventActivity activity = AppRun.start(EventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra("event_slug", "evento-7"));
        AppRun.waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        assertEquals("SOLO AQUÍ", ((TextView) activity.findViewById(R.id.lblTitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lblLocationName).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lblOwner).getVisibility());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void anEventScreenWithoutTheEventOrLeftEarlyDoesNotFail() throws Exception {
        server = AppRun.serve(places().event(1, "Hamlet", TODAY, "19:30:00", "teatro").json());
        // evento-9 is neither stored nor served. Loading must still finish, and action_space must
        // start nothing.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra("event_slug", "evento-9");
        EventActivity activity = AppRun.start(EventActivity.class, unknown);
        AppRun.waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        shadowOf(activity).clickMenuItem(R.id.action_space);
        assertNull(AppRun.nextStarted(activity));

        Intent known = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra("event_slug", "evento-1");
        // AppRun.leaveEarly receives the server and a known event's intent; the test passes if it
        // returns without error.
        AppRun.leaveEarly(server, EventActivity.class, known);
    }
}
