/*
 * Checks that launching the main screen against the sample agenda file lists that file's upcoming
 * event titles after exactly one server request. The expected titles are built from the same file,
 * using the day window and title cut the list is expected to apply, and both sides are sorted so
 * row order does not matter.
 */
package com.sydetro.jiwakiapp;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import agendastub.AgendaServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AgendaServer server;

    @After
    public void tearDown() {
        AppRun.stop(server);
    }

    @Test
    public void launcherShowsTheSampleAgendasUpcomingEvents() throws Exception {
        List<String> expected = new ArrayList<>();
        // The file is read as UTF-8 and parsed with Gson; it is the same path that AppRun.server
        // is given below.
        JsonObject sample = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(AgendaServer.SAMPLE)), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement event : sample.getAsJsonArray("events")) {
            int day = event.getAsJsonObject().get("day").getAsInt();
            String title = event.getAsJsonObject().get("title").getAsString();
            // Only events whose day is 0 to 31 are expected. A title longer than 60 characters is
            // cut to its first 60 and gets " ..." added, so an 85-character title becomes 64
            // characters.
            if (day >= 0 && day <= 31) {
                expected.add(title.length() > 60 ? title.substring(0, 60) + " ..." : title);
            }
        }
        // Sorted because row order is not part of the check.
        Collections.sort(expected);
        server = AppRun.server(AgendaServer.SAMPLE);

        MainActivity activity = AppRun.launch();
        RecyclerView list = activity.findViewById(R.id.recyclerEvents);
        AppRun.waitUntil(() -> {
            List<String> titles = AppRun.rows(list, R.id.lblTitle);
            Collections.sort(titles);
            return titles.equals(expected);
        });
        assertEquals(1, server.getRequestCount());
    }
}
