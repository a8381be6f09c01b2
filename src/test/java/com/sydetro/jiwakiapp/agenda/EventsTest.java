package com.sydetro.jiwakiapp.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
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

    private static final LocalDate TODAY = LocalDate.now();
    private static final String LONG_TITLE = "Gran festival de música y danza de los pueblos del altiplano y los valles, edición XX";

    private AgendaServer server;

    @After
    public void tearDown() {
        AppRun.stop(server);
    }

    private static Agenda places() {
        return new Agenda()
                .place(1, "teatro", "Teatro Municipal", "#8E24AA", "-16.4957,-68.1335")
                .place(2, "cinemateca", "Cinemateca", "#E53935", "-16.5068,-68.1290");
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerEvents);
    }

    private static List<String> titles(MainActivity activity) {
        List<String> titles = AppRun.rows(list(activity), R.id.lblTitle);
        Collections.sort(titles);
        return titles;
    }

    private static void waitForTitles(MainActivity activity, String... expected) throws InterruptedException {
        List<String> sorted = new ArrayList<>(Arrays.asList(expected));
        Collections.sort(sorted);
        AppRun.waitUntil(() -> titles(activity).equals(sorted));
    }

    @Test
    public void listShowsTheServersUpcomingEventsWithTheirRows() throws Exception {
        server = AppRun.serve(places()
                .event(1, "Hamlet", TODAY, "19:30:00", "teatro")
                .event(2, LONG_TITLE, TODAY.plusDays(3), null, "cinemateca")
                .event(3, "Más allá del mes", TODAY.plusDays(40), "20:00:00", "teatro")
                .event(4, "Ayer", TODAY.minusDays(1), "20:00:00", "teatro").json());
        MainActivity activity = AppRun.launch();

        waitForTitles(activity, "Hamlet", LONG_TITLE.substring(0, 60) + " ...");
        String day = TODAY.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, new java.util.Locale("es")).toUpperCase();
        String date = String.format("%02d de %s, %d", TODAY.getDayOfMonth(),
                TODAY.getMonth().getDisplayName(java.time.format.TextStyle.FULL, new java.util.Locale("es")), TODAY.getYear());
        List<String> rows = AppRun.rows(list(activity), R.id.lblTitle, R.id.lblLocationName, R.id.lblDayOfWeek, R.id.lblDate, R.id.lblTime);
        assertTrue(rows.toString(), rows.contains("Hamlet|Teatro Municipal|" + day + "|" + date + "|19:30 Hrs"));
        assertTrue(rows.toString(), rows.get(rows.size() - 1).endsWith("|Sin hora"));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyHolder).getVisibility());
    }

    private static void storeEvent(int id, String title) {
        Event stored = new Event();
        stored.id = id;
        stored.slug = "evento-" + id;
        stored.title = title;
        stored.event_date = TODAY.toString();
        stored.save();
    }

    @Test
    public void offlineTheStoredEventsStayAndNothingIsAsked() throws Exception {
        storeEvent(1, "Título viejo");
        server = AppRun.serve(places().event(2, "Estreno", TODAY, "20:00:00", "cinemateca").json());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity activity = AppRun.launch();
        Thread.sleep(300);
        AppRun.idle();
        assertEquals(Collections.singletonList("Título viejo"), titles(activity));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void theServersCopyUpdatesAKnownEventAndNewOnesAreInserted() throws Exception {
        storeEvent(1, "Título viejo");
        server = AppRun.serve(places()
                .event(1, "Título nuevo", TODAY, "19:30:00", "teatro")
                .event(2, "Estreno", TODAY.plusDays(1), "20:00:00", "cinemateca").json());
        MainActivity activity = AppRun.launch();

        waitForTitles(activity, "Estreno", "Título nuevo");
        assertEquals(2, Event.getAll().size());
        assertEquals("Cinemateca", Event.getBySlug("evento-2").location.name);
    }

    @Test
    public void emptyViewShowsWithoutEvents() throws Exception {
        server = AppRun.serve(places().json());
        MainActivity activity = AppRun.launch();
        AppRun.waitUntil(() -> server.getRequestCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyHolder).getVisibility());
    }
}
