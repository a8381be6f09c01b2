/*
 * Event row model plus static lookups that query the Event table through DBFlow's SQLite builder
 * and return full Event rows. The date helpers compare event_date with bounds that DateUtils
 * produces at call time, so the same call returns different rows on different days. existsOnDB and
 * getBySlug report a missing row as false or null, and updateFrom copies fresh values onto a
 * stored row before writing it back.
 */
package com.sydetro.jiwakiapp.database;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.sydetro.jiwakiapp.contrib.utils.DateUtils;

import java.util.List;

public class Event extends BaseModel {
    public              int             id;
    public              String          title;
    public              String          description;
    public              String          slug;
    public              boolean         publish;
    public              boolean         featured;
    public              String          owner;
    public              String          cover;
    public              String          event_date;
    public              String          start_time;
    public              String          end_time;
    public              String          facebook;
    public              String          website;
    public              Calendar        calendar;
    public              Location        location;
    public                 List<Category> categories;
    public                 List<Price>    pricing;
    public              String          holder;

    /**
     * Loads the first row with this slug and reports whether one came back; getBySlug runs the
     * same query but returns the row.
     */
    public static boolean existsOnDB(String slug) {
        Event event = SQLite.select()
                .from(Event.class)
                .where(Event_Table.slug.eq(slug))
                .querySingle();
        return event != null;
    }

    public static boolean existsOnDB(int id) {
        Event event = SQLite.select()
                .from(Event.class)
                .where(Event_Table.id.eq(id))
                .querySingle();
        return event != null;
    }

    public static Event getBySlug(String slug) {
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.slug.eq(slug))
                .querySingle();
    }

    public static List<Event> getAll() {
        return SQLite.select().from(Event.class).queryList();
    }

    /**
     * Keeps events dated today or later. A row with a NULL event_date fails the comparison and is
     * left out.
     */
    public static List<Event> getAllValid() {
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.event_date.greaterThanOrEq(DateUtils.getCurrentDate()))
                .queryList();
    }

    /**
     * The query is wrapped in % on both sides, so titles containing it anywhere match; for "jazz"
     * the pattern becomes %jazz%.
     */
    public static List<Event> search(String query) {
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.title.like("%" + query + "%"))
                .queryList();
    }

    public static List<Event> getTodayEvents() {
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.event_date.eq(DateUtils.getCurrentDate()))
                .queryList();
    }

    /**
     * Runs from today through the date DateUtils gives for Sunday, with both ends included.
     */
    public static List<Event> getThisWeekEvents() {
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.event_date.greaterThanOrEq(DateUtils.getCurrentDate()))
                .and(Event_Table.event_date.lessThanOrEq(DateUtils.getSundayDate()))
                .queryList();
    }

    public static List<Event> getThisWeekendEvents() {
        // dates[0] is the lower bound and dates[1] the upper, so the array must hold at least two
        // entries.
        String[] dates = DateUtils.getWeekendDates();
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.event_date.greaterThanOrEq(dates[0]))
                .and(Event_Table.event_date.lessThanOrEq(dates[1]))
                .queryList();
    }

    public static List<Event> getNextWeekEvents() {
        // Only dates[0] and dates[6] are read, as the first and last of next week's dates, so the
        // array must hold at least seven entries.
        String[] dates = DateUtils.getNextWeekDates();
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.event_date.greaterThanOrEq(dates[0]))
                .and(Event_Table.event_date.lessThanOrEq(dates[6]))
                .queryList();
    }

    public static List<Event> getThisMonthEvents() {
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.event_date.greaterThanOrEq(DateUtils.getFirstDateOfMonth()))
                .and(Event_Table.event_date.lessThanOrEq(DateUtils.getLastDateOfMonth()))
                .queryList();
    }

    /**
     * A 31-day window starting today, both ends included, not a calendar month.
     */
    public static List<Event> getNextEvents() {
        return SQLite.select()
                .from(Event.class)
                .where(Event_Table.event_date.greaterThanOrEq(DateUtils.getCurrentDate()))
                .and(Event_Table.event_date.lessThanOrEq(DateUtils.nextDaysDate(31)))
                .queryList();
    }

    /**
     * Copies content fields onto this stored row and writes them with update(). id, slug,
     * location, categories, pricing and holder keep their current values.
     */
    public void updateFrom(Event newData) {
        title = newData.title;
        description = newData.description;
        featured = newData.featured;
        owner = newData.owner;
        cover = newData.cover;
        event_date = newData.event_date;
        start_time = newData.start_time;
        end_time = newData.end_time;
        facebook = newData.facebook;
        website = newData.website;
        calendar = newData.calendar;
        publish = newData.publish;
        update();
    }
}
