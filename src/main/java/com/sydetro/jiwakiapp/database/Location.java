/*
 * Location is a DBFlow table row keyed by `id`, with helpers that query it and the Event rows
 * linked to it through Event's location_id column. Static methods find locations by id, slug or
 * name; instance methods list this location's events, most of them within a date window built by
 * DateUtils. Date limits compare event_date, a TEXT column, as strings, so the windows follow
 * calendar order only when stored dates and DateUtils values share a format that sorts in that
 * order.
 */
package com.sydetro.jiwakiapp.database;

import com.google.android.gms.maps.model.LatLng;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.sydetro.jiwakiapp.contrib.utils.DateUtils;
import com.sydetro.jiwakiapp.contrib.utils.UIUtils;

import java.util.List;

/**
 * Description: Database model for location.
 */

@Table(database = AppDatabase.class)
public class Location extends BaseModel {

    public static final String TAG = "Location";

    @PrimaryKey
    public int id;
    @Column
    public String name;
    @Column
    public String slug;
    @Column
    public String type;
    @Column
    public String color;
    @Column
    public String cover;
    @Column
    public String address;
    @Column
    public String description;
    @Column
    public String coordinates;

    public LatLng getCoordinates() {
        // Null coordinates give a fixed fallback point instead of null; otherwise the string is
        // parsed by UIUtils.getPointfromString.
        if (coordinates != null) {
            return UIUtils.getPointfromString(coordinates);
        } else {
            return new LatLng(-16.500027, -68.134031);
        }
    }

    public List<Event> getEvents() {
        // Returns every event linked to this location, with no date limit.
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.location_id.eq(this.id))
                .queryList();
    }

    public List<Event> getNextEvents() {
        // The window runs from today through 31 days ahead, both ends included.
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.location_id.eq(this.id))
                .and(Event_Table.event_date.greaterThanOrEq(DateUtils.getCurrentDate()))
                .and(Event_Table.event_date.lessThanOrEq(DateUtils.nextDaysDate(31)))
                .queryList();
    }

    public static List<Location> getAll() {
        return SQLite.select()
                .from(Location.class)
                .queryList();
    }

    public static boolean existsOnDB(String slug) {
        // Loads the first matching row and tests it for null; no count query is used.
        return SQLite.select().from(Location.class).where(Location_Table.slug.eq(slug)).querySingle() != null ?
                true : false;
    }

    public static boolean existsOnDB(int id) {
        return SQLite.select().from(Location.class).where(Location_Table.id.eq(id)).querySingle() != null ?
                true : false;
    }

    public static Location getBySlug(String slug) {
        return SQLite.select().from(Location.class).where(Location_Table.slug.eq(slug)).querySingle();
    }

    public static Location getByID(int id) {
        return SQLite.select().from(Location.class).where(Location_Table.id.eq(id)).querySingle();
    }


    /**
     * name is wrapped in % on both sides, so it matches anywhere in the title; % or _ inside name
     * act as wildcards, and a null name becomes the literal text "null".
     */
    public List<Event> searchEvent(String name) {
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.location_id.eq(this.id))
                .and(Event_Table.title.like("%"+name+"%"))
                .queryList();
    }

    public List<Event> getTodayEvents() {
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.location_id.eq(this.id))
                .and(Event_Table.event_date.eq(DateUtils.getCurrentDate()))
                .queryList();
    }

    public List<Event> getThisWeekEvents() {
        // From today through the date DateUtils gives as Sunday, both ends included; condition
        // order does not matter since all are ANDed.
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.event_date.greaterThanOrEq(DateUtils.getCurrentDate()))
                .and(Event_Table.event_date.lessThanOrEq(DateUtils.getSundayDate()))
                .and(Event_Table.location_id.eq(this.id))
                .queryList();
    }

    public List<Event> getThisWeekendEvents() {
        // Only entries 0 and 1 are read, as lower and upper bounds.
        String dates[] = DateUtils.getWeekendDates();

        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.event_date.greaterThanOrEq(dates[0]))
                .and(Event_Table.event_date.lessThanOrEq(dates[1]))
                .and(Event_Table.location_id.eq(this.id))
                .queryList();
    }

    public List<Event> getNextWeekEvents() {
        // Entries 0 and 6 bound the range, so the array needs at least seven entries; the ones
        // between are not read.
        String dates[] = DateUtils.getNextWeekDates();

        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.event_date.greaterThanOrEq(dates[0]))
                .and(Event_Table.event_date.lessThanOrEq(dates[6]))
                .and(Event_Table.location_id.eq(this.id))
                .queryList();
    }

    public List<Event> getThisMonthEvents() {
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.event_date.greaterThanOrEq(DateUtils.getFirstDateOfMonth()))
                .and(Event_Table.event_date.lessThanOrEq(DateUtils.getLastDateOfMonth()))
                .and(Event_Table.location_id.eq(this.id))
                .queryList();
    }

    public static List<Location> search(String name) {
        // Same wildcard and null behaviour as searchEvent, across all locations.
        return SQLite.select()
                .from(Location.class)
                .where(Location_Table.name.like("%"+name+"%"))
                .queryList();
    }

}
