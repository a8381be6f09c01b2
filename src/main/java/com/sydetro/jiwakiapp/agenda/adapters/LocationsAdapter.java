/*
 * Feeds a RecyclerView with Location rows inflated from item_location, each showing an image, a
 * name and an address. Tapping a row opens LocationDetailActivity with the location's slug. The
 * adapter owns one list that addMoreItems extends and replaceItems swaps, and both ignore null and
 * redraw every row.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydetro.jiwakiapp.R;
import com.sydetro.jiwakiapp.agenda.LocationDetailActivity;
import com.sydetro.jiwakiapp.database.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = LocationsAdapter.class.getSimpleName();

    // array of items
    private List<Location> locationsList;

    // define contants for various view types
    private static final int VIEW_ITEM = 0;
    /**
     * VIEW_ADS has its own case, but getItemViewType is not overridden, so RecyclerView passes 0
     * and VIEW_ITEM is used.
     */
    private static final int VIEW_ADS = 1;



    public LocationsAdapter() {
        this.locationsList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return locationsList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All three branches build a LocationViewHolder from item_location, and no branch creates
        // an AdsViewHolder.
        switch (viewType) {
            case VIEW_ITEM: {
                View currentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_location, parent, false);
                return new LocationViewHolder(currentView);
            }
            case VIEW_ADS: {
                View currentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_location, parent, false);
                return new LocationViewHolder(currentView);
            }
            default: {
                View currentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_location, parent, false);
                return new LocationViewHolder(currentView);
            }
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof LocationViewHolder) {

            // position is below getItemCount, which is the list size, so get stays in range.
            Location location = locationsList.get(position);
            LocationViewHolder viewHolder = (LocationViewHolder) holder;

            // Null entries are skipped, leaving a recycled holder showing its previous content.
            if (location != null) {



                // fill cover image
                if (location.cover != null && location.cover.length() > 0) {
                    // Loads the cover URL when it is non-empty and the bundled location_miniholder
                    // drawable otherwise, so each non-null row replaces the old image.
                    Glide.with(viewHolder.context).load(location.cover).into(viewHolder.imgIcon);
                } else {
                    Glide.with(viewHolder.context).load(R.drawable.location_miniholder).into(viewHolder.imgIcon);
                }

                // Name and address are set on every bind of a non-null location, so a reused
                // holder does not keep another location's text.
                viewHolder.lblName.setText(location.name);
                viewHolder.lblLocation.setText(location.address);

                // update item view
                viewHolder.locationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener reads the location captured for this row and passes its
                        // slug as the "location_slug" extra. The activity is started from the
                        // row's context.
                        Intent i = new Intent(viewHolder.context.getApplicationContext(), LocationDetailActivity.class);
                        i.putExtra("location_slug", location.slug);
                        viewHolder.context.startActivity(i);

                    }
                });

            } // end if location not null
        }
    }


    /**
     * Adds the given locations after the existing ones and redraws all rows. Null input leaves the
     * list alone.
     */
    public void addMoreItems(List<Location> locations){
        if (locations != null){
            locationsList.addAll(locations);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the passed list by reference, so later changes to that list, including appends
     * through addMoreItems, show up after the next refresh.
     */
    public void replaceItems(List<Location> replaceLocationsList){
        if (replaceLocationsList != null){
            locationsList = replaceLocationsList;
            notifyDataSetChanged();
        }
    }

    /**
     * Clase controller para el layout ads
     */
    static class AdsViewHolder extends RecyclerView.ViewHolder {

        // layout views
        private Context context;
        private TextView lblName;
        private TextView lblLocation;
        private ImageView imgIcon;


        /**
         * Looks up the same lblName, lblLocation and imgCover ids as LocationViewHolder but keeps
         * no clickable container.
         */
        public AdsViewHolder(View itemView) {
            super(itemView);

            // save context
            context = itemView.getContext();

            // bind views
            lblName = itemView.findViewById(R.id.lblName);
            lblLocation = itemView.findViewById(R.id.lblLocation);
            imgIcon = itemView.findViewById(R.id.imgCover);

        }

    }


    static class LocationViewHolder extends RecyclerView.ViewHolder {

        // layout views
        private Context context;
        /**
         * The view with id locationLayout must be a LinearLayout.
         */
        private LinearLayout locationLayout;
        private TextView lblName;
        private TextView lblLocation;
        private ImageView imgIcon;


        /**
         * Each child is found once per inflated row. The layout's imgCover view is stored in the
         * imgIcon field.
         */
        LocationViewHolder(View itemView) {
            super(itemView);

            // save context
            context = itemView.getContext();

            // bind views
            locationLayout = itemView.findViewById(R.id.locationLayout);
            lblName = itemView.findViewById(R.id.lblName);
            lblLocation = itemView.findViewById(R.id.lblLocation);
            imgIcon = itemView.findViewById(R.id.imgCover);

        }
    }


}
