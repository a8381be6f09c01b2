/*
 * Holds app-wide constants: the database name and version, REST endpoint URLs, an HTTP header
 * name, a credential key, bundle keys, and the event type codes. Every endpoint is built by string
 * concatenation from one domain, so changing DOMAIN moves all of them. A static block fills two
 * maps from each event type code to a drawable resource id, one for list icons and one for map
 * markers, and both maps have the same eleven keys.
 */
package com.sydetro.jiwakiapp;

import java.util.HashMap;

public class Constants {

    //// Database
    public static final String DATABASE_NAME = "jiwaki";
    public static final int DATABASE_VERSION = 1;

    //// API Constants
    public static final String DOMAIN = "agenda.example";
    public static final String SERVER_URL = "https://" + DOMAIN;
    /**
     * API is private, so callers only see full endpoints, for example EVENTS_ENDPOINT is
     * SERVER_URL followed by the /api/v1/events/?next=true path.
     */
    private static final String API = SERVER_URL + "/api/v1";
    public static final String EVENTS_ENDPOINT = API + "/events/?next=true";
    /**
     * The {slug} token is literal text in the string, left for the caller to replace with an event
     * or location slug before the request is made.
     */
    public static final String EVENT_ENDPOINT = API + "/events/{slug}/";
    public static final String LOCATION_EVENTS_ENDPOINT = API + "/locations/{slug}/events/";
    public static final String LOCATIONS_ENDPOINT = API + "/locations/";
    public static final String LOCATION_ENDPOINT = API + "/locations/{slug}/";
    public static final String LAST_COVER_ENDPOINT = API + "/last-cover/";
    public static final String NOTIFICATIONS_ENDPOINT = API + "/offices/";
    public static final String CALENDARS_ENDPOINT = API + "/offices/";
    public static final String OFFICES_ENDPOINT = API + "/offices/";

    //// HTTP Constants
    public static final String HEADER_PAGE_NEXT = "Page-Next";

    //// Credentials Constants
    public static final String TOKEN_CREDENTIAL = "token_credential";

    //// Bundle Keys
    public static final String KEY_EVENT_ID = "event_id";
    public static final String KEY_EVENT_ORIGIN = "event_origin";
    /**
     * These two are bundle values rather than keys; they are meant to be stored under
     * KEY_EVENT_ORIGIN.
     */
    public static final String VALUE_FROM_SPACE = "from_space";
    public static final String VALUE_FROM_MISC = "from_misc";
    public static final String KEY_SPACE_COLOR = "space_color";
    public static final String LOCATION_SLUG = "location_slug";
    public static final String EVENT_SLUG = "event_slug";


    //// Types of events
    public static final HashMap<String, Integer> EVENT_TYPES = new HashMap<>();
    /**
     * Static initializers run in textual order, so both maps already exist when the static block
     * below fills them. A code that is missing from a map returns null from get, and _OTHER is the
     * entry meant for a default icon.
     */
    public static final HashMap<String, Integer> EVENT_MARKER_TYPES = new HashMap<>();
    public static final String APLICATION_PREFIX = "OWL";
    public static final int EVENT_TITLE_MAX_SIZE = 60;

    //// Types of Events
    public static final String _MOVIE = "CINE";
    public static final String _TEATHER = "TEATRO";
    public static final String _EXHIBITION = "EXPOSICION";
    public static final String _CONCERT = "CONCIERTO";
    public static final String _DANCE = "DANZA";
    public static final String _FESTIVAL = "FESTIVAL";
    public static final String _TALLER = "TALLER";
    public static final String _PRESENTATION = "PRESENTACION";
    public static final String _CONGRESS = "CONGRESO";
    public static final String _CONFERENCE = "CONFERENCIA";
    public static final String _OTHER = "OTHER";

    static {
        // Some codes share a drawable: PRESENTACION reuses the exhibition icon, CONGRESO and
        // CONFERENCIA both use the conference icon, and TALLER uses the magazine icon.
        EVENT_TYPES.put(_MOVIE, R.drawable.ic_movie);
        EVENT_TYPES.put(_TEATHER, R.drawable.ic_theater);
        EVENT_TYPES.put(_EXHIBITION, R.drawable.ic_exhibition);
        EVENT_TYPES.put(_CONCERT, R.drawable.ic_concert);
        EVENT_TYPES.put(_DANCE, R.drawable.ic_dance);
        EVENT_TYPES.put(_FESTIVAL, R.drawable.ic_festival);
        EVENT_TYPES.put(_TALLER, R.drawable.ic_magazine);
        EVENT_TYPES.put(_PRESENTATION, R.drawable.ic_exhibition);
        EVENT_TYPES.put(_CONGRESS, R.drawable.ic_conference);
        EVENT_TYPES.put(_CONFERENCE, R.drawable.ic_conference);
        EVENT_TYPES.put(_OTHER, R.drawable.ic_default);

        // The marker map mirrors EVENT_TYPES key for key, so any code that has a list icon also
        // has a map marker. Adding a type means adding it to both maps.
        EVENT_MARKER_TYPES.put(_MOVIE, R.drawable.ic_movie_marker);
        EVENT_MARKER_TYPES.put(_TEATHER, R.drawable.ic_theater_marker);
        EVENT_MARKER_TYPES.put(_EXHIBITION, R.drawable.ic_exhibition_marker);
        EVENT_MARKER_TYPES.put(_CONCERT, R.drawable.ic_concert_marker);
        EVENT_MARKER_TYPES.put(_DANCE, R.drawable.ic_dance_marker);
        EVENT_MARKER_TYPES.put(_FESTIVAL, R.drawable.ic_festival_marker);
        EVENT_MARKER_TYPES.put(_TALLER, R.drawable.ic_magazine_marker);
        EVENT_MARKER_TYPES.put(_PRESENTATION, R.drawable.ic_exhibition_marker);
        EVENT_MARKER_TYPES.put(_CONGRESS, R.drawable.ic_conference_marker);
        EVENT_MARKER_TYPES.put(_CONFERENCE, R.drawable.ic_conference_marker);
        EVENT_MARKER_TYPES.put(_OTHER, R.drawable.ic_default_marker);
    }

}
