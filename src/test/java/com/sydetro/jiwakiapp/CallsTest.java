/*
 * Exercises the app's helper classes directly rather than through its screens: the Store values
 * and credential, the API services against a local agenda server, error-body parsing and
 * connection-failure checks, HolderFragment, and DateUtils' formatting and date ranges. Tests that
 * start a server keep it in the server field, so tearDown closes it and clears the API host
 * property; tests that start none leave it null, which AppRun.stop accepts.
 */
package com.sydetro.jiwakiapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.sydetro.jiwakiapp.agenda.AgendaAPI;
import com.sydetro.jiwakiapp.agenda.responses.CalendarResponse;
import com.sydetro.jiwakiapp.agenda.responses.NotificationResponse;
import com.sydetro.jiwakiapp.agenda.responses.OfficeResponse;
import com.sydetro.jiwakiapp.auths.responses.TokenCredential;
import com.sydetro.jiwakiapp.contrib.Store;
import com.sydetro.jiwakiapp.contrib.api.Excepts;
import com.sydetro.jiwakiapp.contrib.api.FormattedResp;
import com.sydetro.jiwakiapp.contrib.api.ParserError;
import com.sydetro.jiwakiapp.contrib.api.WS;
import com.sydetro.jiwakiapp.contrib.fragments.HolderFragment;
import com.sydetro.jiwakiapp.contrib.utils.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import agendastub.AgendaServer;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    private AgendaServer server;

    @After
    public void tearDown() {
        AppRun.stop(server);
    }

    @Test
    public void storeKeepsValuesAndTheCredential() {
        Context context = RuntimeEnvironment.getApplication();
        Store.putString(context, "nombre", "Ana");
        Store.putInt(context, "edad", 30);
        Store.putBoolean(context, "aviso", true);
        assertEquals("Ana", Store.getString(context, "nombre"));
        assertEquals(30, Store.getInt(context, "edad"));
        assertTrue(Store.getBoolean(context, "aviso"));
        Store.remove(context, "edad");
        // After removal the key reads back as -1, which the test takes as getInt's answer for an
        // absent key.
        assertEquals(-1, Store.getInt(context, "edad"));

        // Saving a credential that holds only a token is enough for isLoggedIn to turn true.
        assertFalse(Store.isLoggedIn(context));
        TokenCredential credential = new TokenCredential();
        credential.token = "abc123";
        Store.saveTokenCredential(context, credential);
        assertTrue(Store.isLoggedIn(context));
        assertEquals("abc123", Store.getTokenHash(context));
        TokenCredential.Profile profile = new TokenCredential.Profile();
        profile.name = "Ana";
        // saveProfile changes the stored credential: the token saved before survives beside the
        // new profile.
        Store.saveProfile(context, profile);
        assertEquals("Ana", Store.getTokenCredential(context).profile.name);
        assertEquals("abc123", Store.getTokenCredential(context).getToken());

        // clear empties plain values and the credential alike.
        Store.clear(context);
        assertNull(Store.getString(context, "nombre"));
        assertNull(Store.getTokenCredential(context));
    }

    @Test
    public void parserErrorReadsTheErrorBodyAndExceptsTellsConnectionFailures() throws Exception {
        // An agenda with no places or events, so any event slug is missing and the server answers
        // with an error body.
        server = AppRun.serve(new Agenda().json());
        Response<?> missing = WS.makeService(AgendaAPI.class).getEvent("no-existe").execute();
        assertFalse(missing.isSuccessful());
        // ParserError reads the failed response's error body into detail.
        FormattedResp error = ParserError.parse(missing);
        assertEquals("No encontrado.", error.detail);

        assertTrue(Excepts.isConnectionFailure(new ConnectException()));
        assertTrue(Excepts.isConnectionFailure(new SocketTimeoutException()));
        // A plain IOException is not a connection failure; only the connect and timeout cases
        // count here.
        assertFalse(Excepts.isConnectionFailure(new IOException()));
        // With the server closed the next call cannot connect, and the IOException it throws must
        // count as a connection failure.
        server.close();
        try {
            WS.makeService(AgendaAPI.class).getOffices().execute();
            // Reached only if the call returns; an AssertionError is no IOException, so the catch
            // below lets it through.
            throw new AssertionError("the closed server answered");
        } catch (IOException e) {
            assertTrue(e.toString(), Excepts.isConnectionFailure(e));
        }
    }

    @Test
    public void officesNotificationsAndCalendarsReadTheirOwnLists() throws Exception {
        // The sample data gives two offices, the first named Oficina central, and a single
        // calendar; each list comes from its own call.
        server = AppRun.server(AgendaServer.SAMPLE);
        AgendaAPI api = WS.makeService(AgendaAPI.class);
        List<OfficeResponse> offices = api.getOffices().execute().body();
        assertEquals(2, offices.size());
        assertEquals("Oficina central", offices.get(0).name);
        List<NotificationResponse> notifications = api.getNotifications().execute().body();
        assertEquals("Nueva temporada de teatro", notifications.get(0).title);
        List<CalendarResponse> calendars = api.getCalendars().execute().body();
        assertEquals(1, calendars.size());
        assertEquals("temporada-de-verano", calendars.get(0).slug);
    }

    @Test
    public void holderFragmentShowsItsText() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists for findViewById on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HolderFragment.newInstance("Sección 3")).commitNow();
        assertEquals("Sección 3", ((TextView) activity.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void dateUtilsWritesDatesAndComputesRanges() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("05 de marzo, 2026", DateUtils.getHumanDate(context, "2026-03-05"));
        assertEquals("diciembre", DateUtils.getMoth(context, "2026-12-01"));
        // A month without its leading zero is rejected with null, as getDayOfWeek rejects a
        // slashed date and stripTime a time without seconds.
        assertNull(DateUtils.getMoth(context, "2026-3-01"));
        assertEquals("jueves", DateUtils.getDayOfWeek(context, "2026-12-17"));
        assertNull(DateUtils.getDayOfWeek(context, "17/12/2026"));
        assertEquals("18:30", DateUtils.stripTime("18:30:00"));
        assertNull(DateUtils.stripTime("18:30"));

        LocalDate today = LocalDate.now();
        // The expected week starts on the Monday at or before today, so on a Sunday it begins six
        // days back.
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        List<String> week = new ArrayList<>();
        List<String> next = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(monday.plusDays(i).toString());
            // The next week runs from the following Monday, days 7 to 13 after this one.
            next.add(monday.plusDays(7 + i).toString());
        }
        assertEquals(today.toString(), DateUtils.getCurrentDate());
        assertEquals(today.plusDays(31).toString(), DateUtils.nextDaysDate(31));
        // A negative count moves back: -1 gives yesterday.
        assertEquals(today.minusDays(1).toString(), DateUtils.nextDaysDate(-1));
        assertArrayEquals(week.toArray(), DateUtils.getWeekDates(0));
        assertArrayEquals(next.toArray(), DateUtils.getNextWeekDates());
        // The weekend is the week's sixth and seventh days, Saturday and Sunday.
        assertArrayEquals(new String[]{week.get(5), week.get(6)}, DateUtils.getWeekendDates());
        assertEquals(week.get(0), DateUtils.getMondayDate());
        assertEquals(week.get(6), DateUtils.getSundayDate());
        assertEquals(today.withDayOfMonth(1).toString(), DateUtils.getFirstDateOfMonth());
        assertEquals(today.with(TemporalAdjusters.lastDayOfMonth()).toString(), DateUtils.getLastDateOfMonth());

        Locale locale = Locale.getDefault();
        // Locale.US starts weeks on Sunday, so this checks that the Monday and Sunday answers do
        // not follow the default locale's first day of week.
        Locale.setDefault(Locale.US);
        try {
            assertEquals(week.get(0), DateUtils.getMondayDate());
            assertEquals(week.get(6), DateUtils.getSundayDate());
        } finally {
            // The default locale is process-wide, so it is restored even when an assertion fails.
            Locale.setDefault(locale);
        }
    }
}
