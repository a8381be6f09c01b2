package com.sydetro.jiwakiapp.start;

import android.support.v7.widget.RecyclerView;

import com.sydetro.jiwakiapp.AppRun;
import com.sydetro.jiwakiapp.MainActivity;
import com.sydetro.jiwakiapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import agendastub.AgendaServer;

/**
 * The start: serves the sample agenda on 127.0.0.1, launches the app from its launcher intent and
 * prints the rows of its first screen, the events list. Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AgendaServer server = AppRun.server(AgendaServer.SAMPLE);
        try {
            System.out.println("Agenda API stand-in at " + server.getBaseUrl());
            MainActivity activity = AppRun.launch();
            final RecyclerView list = activity.findViewById(R.id.recyclerEvents);
            AppRun.waitUntil(() -> server.getRequestCount() > 0 && list.getAdapter().getItemCount() > 0);
            List<String> rows = AppRun.rows(list, R.id.lblTitle, R.id.lblLocationName, R.id.lblDayOfWeek, R.id.lblDate, R.id.lblTime);
            System.out.println("Eventos (" + rows.size() + "):");
            for (String row : rows) {
                System.out.println("  " + row.replace("|", " | "));
            }
        } finally {
            AppRun.stop(server);
        }
    }
}
