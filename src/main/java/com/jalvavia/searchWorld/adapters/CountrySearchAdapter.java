/*
 * Binds a list of CountryInfoModel objects to RecyclerView rows, each row a FoldingCell holding a
 * header set of views and a detail set of views. onCreateViewHolder inflates the row layout, and
 * MyViewHolder looks up every view once. onBindViewHolder then fills those views for the requested
 * position, formats lists and population through AppUtil, and installs the fold and share click
 * listeners. The adapter keeps the list it was given rather than a copy, and getItemCount reads
 * its size on each call, so the rows follow whatever that list holds when RecyclerView asks.
 */
package com.jalvavia.searchWorld.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavia.searchWorld.R;
import com.jalvavia.searchWorld.model.CountryInfoModel;
import com.jalvavia.searchWorld.util.AppUtil;
import com.ramotion.foldingcell.FoldingCell;

import java.util.List;

public class CountrySearchAdapter extends RecyclerView.Adapter<CountrySearchAdapter.MyViewHolder> {

    /**
     * The list passed to the constructor, read by position in onBindViewHolder and by size in
     * getItemCount; a null list would fail in both.
     */
    private List<CountryInfoModel> countrySearchList;
    /**
     * Used by the share listener to start the send activity; it may be a non-Activity context,
     * which is why that intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    public Context context;

    /**
     * Holds the views of one inflated row, found once here so that each rebind only sets text,
     * colours and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView countryPosition;
        public TextView countryNameHead, countryName;
        private TextView capital, region, subregion, timezones, callingCodes, currencies, languages, demonym, altSpellings, latlng,
                population, capitalHead, regionHead, subregionHead;
        private LinearLayout shareActionLayout, positionLinearLayout, positionNumLayout;
        private FoldingCell fc;

        public MyViewHolder(View view) {
            super(view);

            countryPosition = view.findViewById(R.id.tv_country_position);


            countryNameHead = view.findViewById(R.id.tv_country_name_head);
            capitalHead = view.findViewById(R.id.tv_capital_head);
            regionHead = view.findViewById(R.id.tv_region_head);
            subregionHead = view.findViewById(R.id.tv_Sub_region_head);

            positionLinearLayout = view.findViewById(R.id.ll_country_position);
            shareActionLayout = view.findViewById(R.id.ll_share_layout);
            positionNumLayout = view.findViewById(R.id.ll_position_num);




            countryName = view.findViewById(R.id.tv_country_name);
            capital = view.findViewById(R.id.tv_capital);
            region = view.findViewById(R.id.tv_region);
            subregion = view.findViewById(R.id.tv_Sub_region);
            population = view.findViewById(R.id.tv_population);
            timezones = view.findViewById(R.id.tv_time_zones);
            callingCodes = view.findViewById(R.id.tv_calling_codes);
            currencies = view.findViewById(R.id.tv_currency);
            languages = view.findViewById(R.id.tv_languages);
            demonym = view.findViewById(R.id.tv_demonym);
            altSpellings = view.findViewById(R.id.tv_alt_spellings);
            latlng = view.findViewById(R.id.tv_lat_lng);

            fc = view.findViewById(R.id.folding_cell);

        }
    }

    public CountrySearchAdapter(List<CountryInfoModel> countrySearchList, Context context) {
        this.context = context;
        this.countrySearchList = countrySearchList;


    }

    @Override
    public CountrySearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's params resolve against it.
        View countryListView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_search_list, parent, false);

        return new CountrySearchAdapter.MyViewHolder(countryListView);
    }

    @Override
    public void onBindViewHolder(CountrySearchAdapter.MyViewHolder holder, int position) {
        // This final copy lets the share listener below capture this row's model.
        final CountryInfoModel info = countrySearchList.get(position);
        // A single result hides the position number block; a reused row shows it again.
        if (countrySearchList.size() == 1) {
            holder.positionNumLayout.setVisibility(View.GONE);
        } else if(countrySearchList.size() > 1){
            holder.positionNumLayout.setVisibility(View.VISIBLE);
        }

        // A random colour from ten is picked on every bind, so the same row may change colour when
        // it scrolls back into view.
        holder.positionLinearLayout.setBackgroundColor(
                Color.parseColor(AppUtil.materialColorsGenerator()));


        // Positions are zero-based, so the row at position 0 shows 1.
        holder.countryPosition.setText(String.valueOf(position+1));

        // The header views and the detail views below receive the same name, capital, region and
        // subregion.
        holder.countryNameHead.setText(info.getName());
        holder.capitalHead.setText(info.getCapital());
        holder.regionHead.setText(info.getRegion());
        holder.subregionHead.setText(info.getSubregion());

        holder.countryName.setText(info.getName());
        holder.capital.setText(info.getCapital());
        holder.region.setText(info.getRegion());
        holder.subregion.setText(info.getSubregion());
        // Population is grouped the UK way, e.g. 5000000 becomes 5,000,000.
        holder.population.setText(AppUtil.formatNumber(info.getPopulation()));
        // Lists are joined with ", ", e.g. ["a", "b"] gives a, b; a null list shows the literal
        // text null.
        holder.timezones.setText(AppUtil.listSeparator(info.getTimezones(), ","));
        holder.callingCodes.setText(AppUtil.listSeparator(info.getCallingCodes(), ","));
        holder.currencies.setText(AppUtil.listSeparator(info.getCurrencies(), ","));
        holder.languages.setText(AppUtil.listSeparator(info.getLanguages(), ","));
        holder.demonym.setText(info.getDemonym());
        holder.altSpellings.setText(AppUtil.listSeparator(info.getAltSpellings(), ","));
        holder.latlng.setText(AppUtil.listSeparator(info.getLatlng(), ","));

        // setOnClickListener replaces any listener left from an earlier bind, so a reused holder
        // reacts only for its current row; a click switches the cell between folded and unfolded.
        holder.fc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.fc.toggle(false);
            }
        });

        // Shares the model's toString text with any app accepting ACTION_SEND plain text; info is
        // captured on each bind, so every row shares its own country.
        holder.shareActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, info.toString());
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return countrySearchList.size();
    }
}
