/*
 * Binds catch-up programme entries to rows that show a decoded title, a start–end time range and a
 * clock icon for archived entries. Focus and click both report the row's entry and position to the
 * Function3 listener: focus passes false, click passes true. A click also moves the shared
 * selected_pos and asks for both the old and the new row to be rebound. Rebinding then paints the
 * selected row's text yellow and every other row's text white.
 */
package com.bx.vupro.xc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.vupro.R;
import com.bx.vupro.parent.apps.PurpleApp;
import com.bx.vupro.parent.utils.Utils;
import com.bx.vupro.xc.model.CatchUpEpg;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class XCCatchDetailRecyclerAdapter extends RecyclerView.Adapter<XCCatchDetailRecyclerAdapter.CatchDetailViewHolder> {

    public Context context;
    public List<CatchUpEpg> catchUpEpgList;
    public Function3<CatchUpEpg, Integer, Boolean, Unit> clickFunctionListener;
    /**
     * Position of the clicked row; -1 matches no position, so no row is yellow until the first
     * click.
     */
    public int selected_pos = -1;

    public XCCatchDetailRecyclerAdapter(Context context, List<CatchUpEpg> catchUpEpgList,
                                        Function3<CatchUpEpg, Integer, Boolean, Unit> functionListener) {
        this.context = context;
        this.catchUpEpgList = catchUpEpgList;
        this.clickFunctionListener = functionListener;
    }

    @NonNull
    @Override
    public XCCatchDetailRecyclerAdapter.CatchDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new XCCatchDetailRecyclerAdapter.CatchDetailViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catch_detail, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull XCCatchDetailRecyclerAdapter.CatchDetailViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {
        CatchUpEpg model = catchUpEpgList.get(position);
        holder.txt_name.setText(Utils.decode64String(model.getTitle()));
        // Start and end are parsed as "yyyy-MM-dd HH:mm:ss", shifted by PurpleApp.SEVER_OFFSET
        // added to the millisecond value, then shown as HH:mm; e.g. a start of 10:00:00 with an
        // offset of 3600000 shows as 11:00.
        String timeStart = Utils.getDateFromMillisecond("HH:mm",
                Utils.getDateFromString("yyyy-MM-dd HH:mm:ss", model.getStart()).getTime() + PurpleApp.SEVER_OFFSET);
        String timeEnd = Utils.getDateFromMillisecond("HH:mm",
                Utils.getDateFromString("yyyy-MM-dd HH:mm:ss", model.getEnd()).getTime() + PurpleApp.SEVER_OFFSET);
        holder.txt_time.setText(timeStart + " ~ " + timeEnd);
        // Only a has_archive value of exactly 1 shows the clock. Both branches set visibility
        // because a recycled row may still carry the previous row's state.
        if (model.getHas_archive() == 1) {
            holder.image_clock.setVisibility(View.VISIBLE);
        } else {
            holder.image_clock.setVisibility(View.GONE);
        }

        // The lambda captures this bind's model and position, so focus reports the entry shown now
        // and passes false to the listener. It also swaps the row between its selected and normal
        // backgrounds.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                clickFunctionListener.invoke(model, position,false);
                holder.itemView.setBackgroundResource(R.drawable.item_channel_grid_selected_bg);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.item_channel_grid_bg);
            }
        });
        // A click reports with true, then rebinds the old row and the new one. For example, moving
        // from row 2 to row 5 repaints row 2 white and row 5 yellow.
        holder.itemView.setOnClickListener(view -> {
            clickFunctionListener.invoke(model, position,true);
            int previous = selected_pos;
            selected_pos = position;
            notifyItemChanged(previous);
            notifyItemChanged(selected_pos);
        });

        // Both colours are set explicitly so a recycled holder never keeps yellow text from a row
        // that was selected earlier.
        if (selected_pos == position) {
            holder.txt_time.setTextColor(ContextCompat.getColor(context, R.color.yellow));
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.yellow));
        } else {
            holder.txt_time.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }


    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than read.
        return catchUpEpgList == null ? 0 : catchUpEpgList.size();
    }

    public class CatchDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name, txt_time;
        public ImageView image_clock;

        /**
         * Looks up the three child views once per inflated row, so binding does not search the
         * layout again.
         */
        public CatchDetailViewHolder(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            image_clock = (ImageView) itemView.findViewById(R.id.image_clock);
        }
    }
}
