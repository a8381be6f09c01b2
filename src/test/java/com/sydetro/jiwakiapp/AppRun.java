package com.sydetro.jiwakiapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import com.sydetro.jiwakiapp.contrib.api.WS;
import com.sydetro.jiwakiapp.database.Event;
import com.sydetro.jiwakiapp.database.Location;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import agendastub.AgendaServer;

/** Runs the app as a user does: the agenda stand-in behind it, started from its launcher. */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the agenda stand-in with a data file and points the app's API setting at it. */
    public static AgendaServer server(String dataFile) throws IOException {
        return serve(AgendaServer.fromFile(dataFile, 0));
    }

    /** Starts the agenda stand-in with the given data, as Agenda writes it. */
    public static AgendaServer serve(String json) throws IOException {
        return serve(new AgendaServer(json, 0));
    }

    private static AgendaServer serve(AgendaServer server) {
        System.setProperty(WS.API_HOST_PROPERTY, server.getBaseUrl());
        return server;
    }

    /** Points the app at a server that passes the given one's answers on once the latch is down. */
    private static HttpServer holding(AgendaServer server, CountDownLatch release) throws IOException {
        HttpServer hold = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        hold.createContext("/", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body;
            try (InputStream in = new URL(server.getBaseUrl() + exchange.getRequestURI()).openStream()) {
                body = in.readAllBytes();
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        hold.start();
        System.setProperty(WS.API_HOST_PROPERTY, "http://127.0.0.1:" + hold.getAddress().getPort());
        return hold;
    }

    /** Starts an activity and leaves it before the server answers, then lets the answers come. */
    public static void leaveEarly(AgendaServer server, Class<? extends Activity> type, Intent intent) throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        HttpServer hold = holding(server, release);
        try {
            Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
            release.countDown();
            Thread.sleep(500);
            idle();
        } finally {
            hold.stop(0);
            serve(server);
        }
    }

    public static void stop(AgendaServer server) {
        System.clearProperty(WS.API_HOST_PROPERTY);
        if (server != null) {
            server.close();
        }
    }

    /** Launches the activity that the launcher intent names, as the launcher does. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Starts an activity with the intent that the app itself sent. */
    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Each row of a list as the user reads it: the visible texts of the given views, joined by "|". */
    public static List<String> rows(RecyclerView list, int... ids) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                TextView view = holder.itemView.findViewById(id);
                row.append(row.length() > 0 ? "|" : "").append(view.getVisibility() == View.VISIBLE ? view.getText() : "-");
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** The started activity that the given one asked for last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Types into a search bar as a user does: focus it, then write. */
    public static void type(FloatingSearchView search, String text) {
        search.setSearchFocused(true);
        idle();
        EditText input = search.findViewById(com.arlib.floatingsearchview.R.id.search_bar_text);
        input.setText(text);
        idle();
    }

    /** The map that a MapView hands its callbacks. */
    public static GoogleMap map(MapView view) {
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        return map[0];
    }

    /** Stores a place as the app does, its address written from its name. */
    public static Location storePlace(int id, String slug, String name, String color, String coordinates) {
        Location place = new Location();
        place.id = id;
        place.slug = slug;
        place.name = name;
        place.address = "Dirección de " + name;
        place.color = color;
        place.coordinates = coordinates;
        place.save();
        return place;
    }

    /** Stores an event as the app does, at 20:00 at the given place (or none). */
    public static void storeEvent(int id, String title, LocalDate date, Location place) {
        Event event = new Event();
        event.id = id;
        event.slug = "evento-" + id;
        event.title = title;
        event.event_date = date.toString();
        event.start_time = "20:00:00";
        event.location = place;
        event.save();
    }

    /** Lets a frame pass, so that views lay out what changed. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's work until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(10);
        }
    }
}
