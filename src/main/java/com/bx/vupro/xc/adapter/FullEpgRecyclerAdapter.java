/*
 * Shows catch-up EPG entries in a RecyclerView, either as date separator rows or as programme rows
 * with a time range, a decoded title and an archive icon. onCreateViewHolder inflates
 * item_full_epg and EpgHolder looks up its three views once. onBindViewHolder fills those views
 * for one entry and attaches focus and click listeners. Start and end strings are parsed as
 * "yyyy-MM-dd HH:mm:ss", shifted by PurpleApp.SEVER_OFFSET and then formatted for display. Clicks
 * pass the entry and its bound position to clickFunctionListener.
 */
package com.bx.vupro.xc.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.vupro.R;
import com.bx.vupro.parent.apps.PurpleApp;
import com.bx.vupro.parent.utils.Utils;
import com.bx.vupro.xc.model.CatchUpEpg;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public class FullEpgRecyclerAdapter extends RecyclerView.Adapter<FullEpgRecyclerAdapter.EpgHolder> {
    public Context context;
    public List<CatchUpEpg> epgList;
    /**
     * Date pattern used for the start and end times of programme rows; separator rows always use
     * "yyyy-MM-dd" instead.
     */
    public String format;
    /**
     * Receives the clicked entry and its adapter position; the Unit it returns is ignored.
     */
    public Function2<CatchUpEpg, Integer, Unit> clickFunctionListener;

    public FullEpgRecyclerAdapter(Context context, @NonNull List<CatchUpEpg> epgList, String format, Function2<CatchUpEpg, Integer, Unit> clickFunctionListener) {
        this.context = context;
        this.epgList = epgList;
        this.clickFunctionListener = clickFunctionListener;
        this.format = format;
    }

    /**
     * Stores the given list reference as is, and notifyDataSetChanged rebinds every visible row.
     */
    public void setEpgList(List<CatchUpEpg> epgList) {
        this.epgList = epgList;
        notifyDataSetChanged();
    }

    @NonNull
    @NotNull
    @Override
    public EpgHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new EpgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_full_epg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull EpgHolder holder, int position) {
        CatchUpEpg catchUpEpg = epgList.get(position);
        if (catchUpEpg.getEpg_id() == Integer.MAX_VALUE) {
            // INVISIBLE rather than GONE keeps the space of the time and icon views, so the date
            // text stays where the title sits in programme rows.
            holder.txt_time.setVisibility(View.INVISIBLE);
            holder.image_catch.setVisibility(View.INVISIBLE);
            // An epg_id of Integer.MAX_VALUE marks a date separator row, which shows only the date.
            long time = Utils.getDateFromString("yyyy-MM-dd HH:mm:ss", catchUpEpg.getStart()).getTime();
            // The offset is added before formatting, so a start close to midnight can show as the
            // neighbouring day.
            String catchEpgDate = Utils.getDateFromMillisecond("yyyy-MM-dd", time + PurpleApp.SEVER_OFFSET);
            holder.txt_program.setText(catchEpgDate);
            holder.txt_program.setTextColor(context.getResources().getColor(R.color.yellow));
        } else {
            // A recycled holder may have been a separator row, so visibility and text colour must
            // be reset here.
            holder.txt_time.setVisibility(View.VISIBLE);
            holder.txt_program.setTextColor(context.getResources().getColor(R.color.text_color));

            String startTime = Utils.getDateFromMillisecond(format, Utils.getDateFromString("yyyy-MM-dd HH:mm:ss", catchUpEpg.getStart()).getTime() + PurpleApp.SEVER_OFFSET);
            String endTime = Utils.getDateFromMillisecond(format, Utils.getDateFromString("yyyy-MM-dd HH:mm:ss", catchUpEpg.getEnd()).getTime() + PurpleApp.SEVER_OFFSET);
            holder.txt_time.setText(startTime + " - " + endTime);

            // Titles are stored base64-encoded and are decoded only for display.
            holder.txt_program.setText(Utils.decode64String(catchUpEpg.getTitle()));

            // Only a has_archive value of exactly 1 shows the icon; any other value removes it
            // from the layout with GONE.
            if (catchUpEpg.getHas_archive() == 1) {
                holder.image_catch.setVisibility(View.VISIBLE);
            } else {
                holder.image_catch.setVisibility(View.GONE);
            }
        }
        // Set again on each bind so the lambda sees this row's entry; separator rows keep their
        // yellow text and change only background and typeface on focus.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                holder.itemView.setBackgroundResource(R.color.light_gray_0);
                holder.txt_time.setTypeface(Typeface.DEFAULT_BOLD);
                holder.txt_program.setTypeface(Typeface.DEFAULT_BOLD);
                if (catchUpEpg.getEpg_id() != Integer.MAX_VALUE) {
                    holder.txt_time.setTextColor(context.getResources().getColor(R.color.white));
                    holder.txt_program.setTextColor(context.getResources().getColor(R.color.white));
                }
            }else {
                holder.itemView.setBackgroundResource(R.color.trans_parent);
                if (catchUpEpg.getEpg_id() != Integer.MAX_VALUE) {
                    holder.txt_time.setTextColor(context.getResources().getColor(R.color.text_color));
                    holder.txt_program.setTextColor(context.getResources().getColor(R.color.text_color));
                }
                holder.txt_time.setTypeface(Typeface.DEFAULT);
                holder.txt_program.setTypeface(Typeface.DEFAULT);
            }
        });
        // The position is the one captured at bind time.
        holder.itemView.setOnClickListener(v-> clickFunctionListener.invoke(catchUpEpg, position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return epgList == null ? 0 : epgList.size();
    }

    public class EpgHolder extends RecyclerView.ViewHolder {
        public TextView txt_time, txt_program;
        public ImageView image_catch;

        public EpgHolder(View itemView) {
            super(itemView);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_program = itemView.findViewById(R.id.txt_program);
            image_catch = itemView.findViewById(R.id.image_catch);
        }
    }
}
