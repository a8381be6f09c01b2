/*
 * Robolectric tests for places. They cover the locations list in the main screen's drawer, the
 * place detail screen, the single-place map, and the cultural map with its date toggles and
 * search. They also call Location's query methods directly. Screens are opened with a
 * location_slug extra. Assertions read text views, stored Location and Event records, map markers
 * and started intents. Each test's AgendaServer stub is stopped in tearDown.
 */
package com.sydetro.jiwakiapp.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.sydetro.jiwakiapp.Agenda;
import com.sydetro.jiwakiapp.AppRun;
import com.sydetro.jiwakiapp.MainActivity;
import com.sydetro.jiwakiapp.R;
import com.sydetro.jiwakiapp.database.Category;
import com.sydetro.jiwakiapp.database.Event;
import com.sydetro.jiwakiapp.database.Event_Price;
import com.sydetro.jiwakiapp.database.Event_Price_Table;
import com.sydetro.jiwakiapp.database.Location;
import com.sydetro.jiwakiapp.database.Price;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import agendastub.AgendaServer;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    /**
     * Read once when the class loads, so all dates in these tests are built from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    private AgendaServer server;

    @After
    public void tearDown() {
        AppRun.stop(server);
    }

    /**
     * cinemateca's colour string does not parse as a colour, which exercises the yellow fallback.
     * casa has null coordinates, and later tests expect it to fall back to -16.500027,-68.134031.
     */
    private static Agenda places() {
        return new Agenda()
                .place(1, "teatro", "Teatro Municipal", "#8E24AA", "-16.4957,-68.1335")
                .place(2, "cinemateca", "Cinemateca", "no es un color", "-16.5068,-68.1290")
                .place(3, "casa", "Casa de la Cultura", "#43A047", null);
    }

    private static Intent placeIntent(Class<?> screen, String slug) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("location_slug", slug);
    }

    /**
     * Returns a sorted copy and leaves the argument as it was.
     */
    private static List<String> sorted(List<String> items) {
        List<String> copy = new ArrayList<>(items);
        Collections.sort(copy);
        return copy;
    }

    /**
     * The view found under id must be a TextView, or the cast throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void locationsListShowsStoredThenServerPlacesAndSearches() throws Exception {
        // A local teatro with a different name exists before launch. The list must show the
        // server's name, yet the stored record keeps "Teatro guardado", and the count stays at 3
        // with no duplicate.
        AppRun.storePlace(1, "teatro", "Teatro guardado", "#8E24AA", "-16.4957,-68.1335");
        server = AppRun.serve(places().json());
        MainActivity activity = AppRun.launch();
        // Selecting the drawer's locations entry shows the locations list.
        activity.drawer.setSelection(MainActivity.Menues.LOCATIONS.getID());
        AppRun.idle();
        RecyclerView list = activity.findViewById(R.id.recyclerLocations);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Each row joins name and address with "|". The stub's addresses read "Dirección de "
        // followed by the place name.
        assertEquals(Arrays.asList("Casa de la Cultura|Dirección de Casa de la Cultura", "Cinemateca|Dirección de Cinemateca",
                "Teatro Municipal|Dirección de Teatro Municipal"), sorted(AppRun.rows(list, R.id.lblName, R.id.lblLocation)));
        assertEquals("Teatro guardado", Location.getBySlug("teatro").name);
        assertEquals(3, Location.getAll().size());

        FloatingSearchView search = activity.findViewById(R.id.searchView);
        // "cine" matches Cinemateca regardless of case, and leaving the search box keeps the
        // filter.
        AppRun.type(search, "cine");
        assertEquals(Collections.singletonList("Cinemateca"), AppRun.rows(list, R.id.lblName));
        search.clearSearchFocus();
        AppRun.idle();
        assertEquals(Collections.singletonList("Cinemateca"), AppRun.rows(list, R.id.lblName));

        // The request count is taken before refreshing, so the wait can tell the refresh's own
        // request apart.
        int asked = server.getRequestCount();
        ViewGroup menu = search.findViewById(com.arlib.floatingsearchview.R.id.menu_view);
        menu.getChildAt(0).performClick();
        // The progress bar must show as soon as refresh is tapped and hide after the reply. All
        // three places are listed again afterwards.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        AppRun.waitUntil(() -> server.getRequestCount() > asked && activity.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        assertEquals(3, list.getAdapter().getItemCount());

        AppRun.frame();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.locationLayout).performClick();
        Intent intent = AppRun.nextStarted(activity);
        assertEquals(LocationDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The first row opens the detail with the slug of the first location returned by
        // Location.getAll.
        assertEquals(((Location) Location.getAll().get(0)).slug, intent.getStringExtra("location_slug"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a network, refresh must not show the progress bar.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        menu.getChildAt(0).performClick();
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void locationDetailShowsThePlaceAndItsUpcomingEvents() throws Exception {
        AppRun.storePlace(1, "teatro", "Teatro guardado", "#8E24AA", "-16.4957,-68.1335");
        // Events 1 and 2 belong to teatro and fall inside 31 days. Event 3 is 40 days ahead and
        // event 4 belongs to cinemateca, so the list must show only Hamlet and Otelo.
        server = AppRun.serve(places()
                .event(1, "Hamlet", TODAY, "19:30:00", "teatro")
                .event(2, "Otelo", TODAY.plusDays(10), "19:30:00", "teatro")
                .event(3, "Lejano", TODAY.plusDays(40), "19:30:00", "teatro")
                .event(4, "En el cine", TODAY, "19:30:00", "cinemateca").json());
        LocationDetailActivity activity = AppRun.start(LocationDetailActivity.class, placeIntent(LocationDetailActivity.class, "teatro"));
        AppRun.waitUntil(() -> server.getRequestCount() >= 3 && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        assertEquals("TEATRO MUNICIPAL", text(activity.getWindow().getDecorView(), R.id.lblLocationName));
        assertEquals("Dirección de Teatro Municipal", text(activity.getWindow().getDecorView(), R.id.lblLocationAddress));
        // Unlike the locations list, this screen replaces the stored name "Teatro guardado" with
        // the server's name.
        assertEquals("Teatro Municipal", Location.getBySlug("teatro").name);
        // The app bar takes the place's colour: #8E24AA read as opaque ARGB is 0xFF8E24AA.
        assertEquals(0xFF8E24AA, ((ColorDrawable) activity.findViewById(R.id.appbar).getBackground()).getColor());
        RecyclerView list = activity.findViewById(R.id.recyclerEvents);
        assertEquals(Arrays.asList("Hamlet", "Otelo"), sorted(AppRun.rows(list, R.id.lblTitle)));
        // Only the three teatro events end up stored, and loading must also store category 2 and
        // price 3.
        assertEquals(3, Event.getAll().size());
        assertTrue(Category.existsOnDB(2) && Price.existsOnDB(3));

        AppRun.frame();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eventLayout).performClick();
        assertEquals(EventActivity.class.getName(), AppRun.nextStarted(activity).getComponent().getClassName());
        // action_map opens MapActivity for the same slug, and home finishes the screen.
        shadowOf(activity).clickMenuItem(R.id.action_map);
        Intent map = AppRun.nextStarted(activity);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("teatro", map.getStringExtra("location_slug"));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationDetailFallsBackToYellowAndShowsTheEmptyView() throws Exception {
        AppRun.storePlace(2, "cinemateca", "Cinemateca", "no es un color", "-16.5068,-68.1290");
        server = AppRun.serve(places().json());
        LocationDetailActivity activity = AppRun.start(LocationDetailActivity.class, placeIntent(LocationDetailActivity.class, "cinemateca"));
        AppRun.waitUntil(() -> server.getRequestCount() >= 3 && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // An unparsable colour falls back to R.color.yellow_lp. cinemateca has no events, so the
        // empty view is shown.
        assertEquals(activity.getResources().getColor(R.color.yellow_lp), ((ColorDrawable) activity.findViewById(R.id.appbar).getBackground()).getColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyHolder).getVisibility());
    }

    @Test
    public void anUnknownPlaceClosesWithoutAskingAndLeavingEarlyFailsNothing() throws Exception {
        server = AppRun.serve(places().json());
        // teatro is not stored yet, so the screen shows the not-found toast and finishes. The
        // sleep and idle give any background work a chance to run before asserting that no request
        // was made.
        LocationDetailActivity activity = AppRun.start(LocationDetailActivity.class, placeIntent(LocationDetailActivity.class, "teatro"));
        assertEquals("ESPACIO NO ENCONTRADO", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Thread.sleep(300);
        AppRun.idle();
        assertEquals(0, server.getRequestCount());

        // Once teatro is stored, the same intent is passed to AppRun.leaveEarly, and the test
        // passes if it returns without error.
        AppRun.storePlace(1, "teatro", "Teatro Municipal", "#8E24AA", "-16.4957,-68.1335");
        AppRun.leaveEarly(server, LocationDetailActivity.class, placeIntent(LocationDetailActivity.class, "teatro"));
    }

    @Test
    public void placeMapShowsTheMarkerWithItsWindowOpen() throws Exception {
        AppRun.storePlace(1, "teatro", "Teatro Municipal", "#8E24AA", "-16.4957,-68.1335");
        AppRun.storePlace(3, "casa", "Casa de la Cultura", "#43A047", null);
        // The map shows the stored coordinates with the info window open. The window shows the
        // name in upper case and the address, while the screen's own title shows the plain name.
        MapActivity activity = AppRun.start(MapActivity.class, placeIntent(MapActivity.class, "teatro"));
        GoogleMap map = AppRun.map(activity.findViewById(R.id.mapView));
        Marker marker = map.getMarkers().get(0);
        assertEquals(new LatLng(-16.4957, -68.1335), marker.getPosition());
        assertTrue(marker.isInfoWindowShown());
        assertEquals("TEATRO MUNICIPAL", text(map.getInfoWindowView(), R.id.lblTitle));
        assertEquals("Dirección de Teatro Municipal", text(map.getInfoWindowView(), R.id.lblLocation));
        assertEquals("Teatro Municipal", text(activity.getWindow().getDecorView(), R.id.lblTitle));
        assertEquals("Dirección de Teatro Municipal", text(activity.getWindow().getDecorView(), R.id.lblSubtitle));
        // Tapping the info window opens the place detail, and btnBack finishes the map screen.
        map.getInfoWindowView().performClick();
        Intent intent = AppRun.nextStarted(activity);
        assertEquals(LocationDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("teatro", intent.getStringExtra("location_slug"));
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());

        // casa has null coordinates, so its marker lands on the fallback point.
        MapActivity other = AppRun.start(MapActivity.class, placeIntent(MapActivity.class, "casa"));
        assertEquals(new LatLng(-16.500027, -68.134031), AppRun.map(other.findViewById(R.id.mapView)).getMarkers().get(0).getPosition());
    }

    /**
     * Sorted marker titles, so comparisons ignore marker order.
     */
    private static List<String> markerTitles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void culturalMapMarksPlacesWithEventsUnderTheFilter() throws Exception {
        // Teatro has events today and in 10 days, cinemateca has one in 40 days, and casa has
        // none.
        Location teatro = AppRun.storePlace(1, "teatro", "Teatro Municipal", "#8E24AA", "-16.4957,-68.1335");
        Location cine = AppRun.storePlace(2, "cinemateca", "Cinemateca", "#E53935", "-16.5068,-68.1290");
        AppRun.storePlace(3, "casa", "Casa de la Cultura", "#43A047", null);
        AppRun.storeEvent(1, "Hamlet", TODAY, teatro);
        AppRun.storeEvent(2, "Otelo", TODAY.plusDays(10), teatro);
        AppRun.storeEvent(3, "Cine lejano", TODAY.plusDays(40), cine);
        MainActivity activity = AppRun.launch();
        activity.drawer.setSelection(MainActivity.Menues.CULTURAL_MAP.getID());
        // Running the pending fragment transactions attaches the cultural map now, so its toggles
        // and map view can be found.
        activity.getSupportFragmentManager().executePendingTransactions();
        ToggleButton today = activity.findViewById(R.id.toggleToday);
        // With today on, only teatro has a matching event.
        today.performClick();
        AppRun.idle();
        GoogleMap map = AppRun.map(activity.findViewById(R.id.mapView));
        assertEquals(Collections.singletonList("Teatro Municipal"), markerTitles(map));
        // Clicking today again unchecks it. Markers then cover cinemateca's 40-day event as well
        // as teatro, but never casa, which has no events.
        today.performClick();
        AppRun.idle();

        assertEquals(Arrays.asList("Cinemateca", "Teatro Municipal"), markerTitles(map));
        // The camera centres on the mean of all three places, casa's fallback point included, and
        // not just the marked ones. The latitude is (-16.4957 - 16.5068 - 16.500027) / 3, about
        // -16.500842, and the longitude is about -68.132177.
        LatLng centre = map.getCameraPosition().target;
        assertEquals((-16.4957 - 16.5068 - 16.500027) / 3, centre.latitude, 1e-9);
        assertEquals((-68.1335 - 68.1290 - 68.134031) / 3, centre.longitude, 1e-9);
        // Teatro, with two events, shows its name, address and "2 eventos". Cinemateca, with one
        // event, shows that event's title, the place name, its address and the time. Tapping
        // cinemateca's window opens the place.
        for (Marker marker : map.getMarkers()) {
            marker.showInfoWindow();
            View window = map.getInfoWindowView();
            if (marker.getTitle().equals("Teatro Municipal")) {
                assertEquals("TEATRO MUNICIPAL", text(window, R.id.lblTitle));
                assertEquals("Dirección de Teatro Municipal", text(window, R.id.lblSubtitle));
                assertEquals("2 eventos", text(window, R.id.lblHint));
            } else {
                assertEquals("CINE LEJANO", text(window, R.id.lblTitle));
                assertEquals("CINEMATECA", text(window, R.id.lblSubtitle));
                assertEquals("Dirección de Cinemateca", text(window, R.id.lblCaption));
                assertEquals("20:00 Hrs", text(window, R.id.lblHint));
                window.performClick();
                assertEquals("cinemateca", AppRun.nextStarted(activity).getStringExtra("location_slug"));
            }
        }

        // Checking month and then today leaves month unchecked. Teatro's single event today then
        // fills its window with the event title HAMLET.
        ToggleButton month = activity.findViewById(R.id.toggleThisMonth);
        month.performClick();
        AppRun.idle();
        today.performClick();
        AppRun.idle();
        assertFalse(month.isChecked());
        assertEquals(Collections.singletonList("Teatro Municipal"), markerTitles(map));
        assertEquals("HAMLET", text(getWindow(map, 0), R.id.lblTitle));
        today.performClick();
        AppRun.idle();
        assertEquals(Arrays.asList("Cinemateca", "Teatro Municipal"), markerTitles(map));

        // Search narrows markers by event title, so "lejano" leaves only cinemateca.
        AppRun.type(activity.findViewById(R.id.searchView), "lejano");
        assertEquals(Collections.singletonList("Cinemateca"), markerTitles(map));
    }

    /**
     * Opens the info window of the marker at the given index and returns the view the map reports
     * for that window.
     */
    private static View getWindow(GoogleMap map, int marker) {
        map.getMarkers().get(marker).showInfoWindow();
        return map.getInfoWindowView();
    }

    /**
     * Sorted event titles, matching the format that between returns.
     */
    private static List<String> titles(List<Event> events) {
        List<String> titles = new ArrayList<>();
        for (Event event : events) {
            titles.add(event.title);
        }
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void aPlacesEventRangesSearchAndCoordinates() {
        // Coordinates padded with spaces must still parse to -16.4957,-68.1335. cinemateca has no
        // coordinates at all.
        Location teatro = AppRun.storePlace(1, "teatro", "Teatro Municipal", "#8E24AA", " -16.4957 , -68.1335 ");
        Location cine = AppRun.storePlace(2, "cinemateca", "Cinemateca", "#E53935", null);
        LocalDate monday = TODAY.with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY));
        LocalDate sunday = monday.plusDays(6);
        // Teatro events today, this Sunday, next Monday, on the last day of the month and 40 days
        // ahead. between gives the expected titles for each range, and the "hoy en el cine" event
        // must never appear in teatro's results.
        List<LocalDate> dates = Arrays.asList(TODAY, sunday, monday.plusDays(7),
                TODAY.with(java.time.temporal.TemporalAdjusters.lastDayOfMonth()), TODAY.plusDays(40));
        for (int i = 0; i < dates.size(); i++) {
            AppRun.storeEvent(i + 1, "E" + i + " " + dates.get(i), dates.get(i), teatro);
        }
        AppRun.storeEvent(6, "hoy en el cine", TODAY, cine);

        assertEquals(EventsTest.between(dates, TODAY, TODAY), titles(teatro.getTodayEvents()));
        assertEquals(EventsTest.between(dates, TODAY, sunday), titles(teatro.getThisWeekEvents()));
        assertEquals(EventsTest.between(dates, sunday.minusDays(1), sunday), titles(teatro.getThisWeekendEvents()));
        assertEquals(EventsTest.between(dates, monday.plusDays(7), sunday.plusDays(7)), titles(teatro.getNextWeekEvents()));
        // Here "this month" runs from the first of the month to its last day, which is
        // dates.get(3).
        assertEquals(EventsTest.between(dates, TODAY.withDayOfMonth(1), dates.get(3)), titles(teatro.getThisMonthEvents()));
        assertEquals(EventsTest.between(dates, TODAY, TODAY.plusDays(31)), titles(teatro.getNextEvents()));
        // getEvents returns all five, whatever their date.
        assertEquals(5, teatro.getEvents().size());
        // searchEvent matches on a title substring; Location.search matches on a name substring.
        assertEquals(Collections.singletonList("E4 " + dates.get(4)), titles(teatro.searchEvent("E4")));
        assertEquals(Collections.singletonList("Cinemateca"), Arrays.asList(Location.search("mateca").get(0).name));

        assertEquals(new LatLng(-16.4957, -68.1335), teatro.getCoordinates());
        // With no coordinates, the place falls back to -16.500027,-68.134031.
        assertEquals(new LatLng(-16.500027, -68.134031), cine.getCoordinates());

        // A price and an Event_Price row linking it to event 1 are saved. The row is then read
        // back by _id 9 with the DBFlow query builder to check that both references are restored.
        Price price = new Price();
        price.id = 3;
        price.save();
        Event_Price link = new Event_Price();
        link._id = 9;
        link.price = price;
        link.event = Event.getBySlug("evento-1");
        link.save();
        Event_Price stored = SQLite.select().from(Event_Price.class).where(Event_Price_Table._id.eq(9L)).querySingle();
        assertEquals(3, stored.price.id);
        assertEquals(1, stored.event.id);
    }
}
