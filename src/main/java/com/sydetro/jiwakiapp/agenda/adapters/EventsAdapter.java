/*
 * Feeds a RecyclerView with Event rows, each inflated from item_event and filled with a cover
 * image, a shortened title, the location name, the day, the date and the start time. The adapter
 * owns its event list: addMoreItems appends to it, replaceItems swaps it, and both redraw every
 * row while ignoring null input. Tapping a row opens EventActivity with the event's slug.
 */
package com.sydetro.jiwakiapp.agenda.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.thebrownarrow.customfont.CustomFontTextView;
import com.sydetro.jiwakiapp.Constants;
import com.sydetro.jiwakiapp.R;
import com.sydetro.jiwakiapp.agenda.EventActivity;
import com.sydetro.jiwakiapp.contrib.utils.DateUtils;
import com.sydetro.jiwakiapp.database.Event;

import java.util.ArrayList;
import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = EventsAdapter.class.getSimpleName();

    // array of items
    private List<Event> eventsList;

    // define contants for various view types
    private static final int VIEW_ITEM = 0;
    /**
     * Both view types exist, but the adapter does not override getItemViewType, so RecyclerView
     * passes the default 0 and every row uses VIEW_ITEM.
     */
    private static final int VIEW_FEATURED = 1;



    public EventsAdapter() {
        this.eventsList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return eventsList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every branch inflates the same item_event layout into an EventViewHolder, so
        // onBindViewHolder's instanceof check always passes for holders made here.
        switch (viewType) {
            case VIEW_ITEM: {
                View currentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_event, parent, false);
                return new EventViewHolder(currentView);
            }
            case VIEW_FEATURED: {
                View currentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_event, parent, false);
                return new EventViewHolder(currentView);
            }
            default: {
                View currentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_event, parent, false);
                return new EventViewHolder(currentView);
            }
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof EventViewHolder) {

            // RecyclerView only asks for positions below getItemCount, which is the list size, so
            // this get stays in range.
            Event event = eventsList.get(position);
            EventViewHolder viewHolder = (EventViewHolder) holder;

            // A null entry binds nothing, so a recycled holder keeps the text and image of
            // whatever row it showed last.
            if (event != null) {

                // fill cover image
                if (event.cover != null && event.cover.length() > 0) {
                    // A null or empty cover URL falls back to the bundled event_miniholder
                    // drawable, so the previous row's image is always replaced.
                    Glide.with(viewHolder.context).load(event.cover).into(viewHolder.imgCover);
                } else {
                    Glide.with(viewHolder.context).load(R.drawable.event_miniholder).into(viewHolder.imgCover);
                }

                // Fill title
                String  title = event.title;
                // Titles longer than the limit are cut to exactly EVENT_TITLE_MAX_SIZE characters
                // plus " ...". With a limit of 30, a 45-character title shows its first 30
                // characters and the ellipsis, while a 30-character title is left whole.
                if (event.title.length() > Constants.EVENT_TITLE_MAX_SIZE){
                    String smallTitle = event.title.substring(0,Constants.EVENT_TITLE_MAX_SIZE);
                    title = smallTitle + " ...";
                }
                viewHolder.lblTitle.setText(title);

                // fill location
                if (event.location != null) {
                    viewHolder.lblLocationName.setText(event.location.name);
                    // Visibility is set in both branches because holders are reused, and a row
                    // without a location must hide a label shown for an earlier row.
                    viewHolder.lblLocationName.setVisibility(View.VISIBLE);
                } else
                    viewHolder.lblLocationName.setVisibility(View.GONE);

                // fill date and time
                // day of week
                if (event.event_date != null) {
                    String dayOfWeek = DateUtils.getDayOfWeek(viewHolder.context,event.event_date);
                    // DateUtils.getDayOfWeek may return null, and in that case the day label keeps
                    // its current text.
                    if (dayOfWeek != null){
                        viewHolder.lblDayOfWeek.setText(dayOfWeek.toUpperCase());
                    }
                    // date
                    String date = DateUtils.getHumanDate(viewHolder.context,event.event_date);
                    viewHolder.lblDate.setText(date);
                }
                // fill time
                if (event.start_time != null){
                    // stripTime's result gets an " Hrs" suffix. An event without a start time
                    // shows the label_without_hour string instead.
                    String time = DateUtils.stripTime(event.start_time) + " Hrs";
                    viewHolder.lblTime.setText(time);
                } else {
                    String text = viewHolder.context.getResources().getString(R.string.label_without_hour);
                    viewHolder.lblTime.setText(text);
                }

                // update item view
                viewHolder.eventLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener captures this row's event, so each tap sends that event's
                        // slug under the "event_slug" extra. The intent is built with the
                        // application context but started from the row's own context.
                        Intent i = new Intent(viewHolder.context.getApplicationContext(), EventActivity.class);
                        i.putExtra("event_slug",event.slug);
                        viewHolder.context.startActivity(i);
                    }
                });

            } // end if event not null
        }
    }


    /**
     * Appends after the current items, so pages arrive in order. Null input changes nothing.
     */
    public void addMoreItems(List<Event> events){
        if (events != null){
            eventsList.addAll(events);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so a later addMoreItems appends into that
     * same list object.
     */
    public void replaceItems(List<Event> events){
        if (events != null){
            eventsList = events;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's context and child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder {

        // dependencies
        private Context context;
        private View eventLayout;
        private CustomFontTextView lblTitle;
        private ImageView imgCover;
        private CustomFontTextView lblLocationName;
        private CustomFontTextView lblDayOfWeek;
        private CustomFontTextView lblDate;
        private CustomFontTextView lblTime;

        EventViewHolder(View itemView) {
            super(itemView);

            // save context
            context = itemView.getContext();

            // bind views
            eventLayout = itemView.findViewById(R.id.eventLayout);
            imgCover    = itemView.findViewById(R.id.imgCover);
            lblTitle    = itemView.findViewById(R.id.lblTitle);
            lblLocationName  = itemView.findViewById(R.id.lblLocationName);
            lblDayOfWeek= itemView.findViewById(R.id.lblDayOfWeek);
            lblDate     = itemView.findViewById(R.id.lblDate);
            lblTime     = itemView.findViewById(R.id.lblTime);


        }
    }


}
