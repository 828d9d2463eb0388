/*
 * Lists the app info's playlist entries as item_portal text rows, drawing the row at selected_pos
 * in yellow and every other row in white. Gaining focus and clicking both go to one callback with
 * the entry, its position and a click flag, so a screen can react to focus and act on a click.
 * selected_pos is read only while binding, so a change to it shows only after the rows are
 * rebound.
 */
package com.bx.vupro.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.vupro.R;
import com.bx.vupro.parent.parentmodel.AppInfoModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The playlists of the app info; the current one is shown in yellow.
 */
public class PortalRecyclerAdapter extends RecyclerView.Adapter<PortalRecyclerAdapter.PortalViewHolder> {

    public List<AppInfoModel.UrlModel> urlModels;
    public Context context;
    /**
     * Adapter position drawn in yellow; a value outside 0 to size-1 highlights no row.
     */
    public int selected_pos;
    public Function3<AppInfoModel.UrlModel, Integer, Boolean, Unit> clickFunctionListener;

    public PortalRecyclerAdapter(List<AppInfoModel.UrlModel> urlModels, Context context, int selected_pos,
                                 Function3<AppInfoModel.UrlModel, Integer, Boolean, Unit> clickFunctionListener) {
        this.urlModels = urlModels;
        this.context = context;
        this.selected_pos = selected_pos;
        this.clickFunctionListener = clickFunctionListener;
    }

    @NonNull
    @Override
    public PortalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PortalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PortalViewHolder holder, int position) {
        AppInfoModel.UrlModel urlModel = urlModels.get(position);
        holder.txt_name.setText(urlModel.getName());
        // The colour is set on every bind because a recycled holder keeps the colour of the row it
        // showed before.
        holder.txt_name.setTextColor(ContextCompat.getColor(context, position == selected_pos ? R.color.yellow : R.color.white));
        // Focus reports the playlist with false, a click with true.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) clickFunctionListener.invoke(urlModel, position, false);
            // Unlike the menu adapter, focus changes only the background here and leaves the
            // yellow or white text colour set during binding.
            holder.itemView.setBackgroundResource(hasFocus ? R.drawable.round_home_focused_bg : R.drawable.round_home_bg);
        });
        holder.itemView.setOnClickListener(v -> clickFunctionListener.invoke(urlModel, position, true));
    }

    @Override
    public int getItemCount() {
        return urlModels == null ? 0 : urlModels.size();
    }

    public class PortalViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name;

        public PortalViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
        }
    }
}
