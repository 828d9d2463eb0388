/*
 * Binds live channels found by search to rows showing a name and two images, and reports focus,
 * clicks and touch taps to one callback. The callback gets false for focus and true when a row is
 * chosen. Focus and touch both switch a row between the focused and normal search backgrounds.
 * Images are loaded through ImageLoaderJava from the channel's stream icon, the icon_live drawable
 * and both image views. setEpgChannels replaces the list and redraws every row.
 */
package com.bx.vupro.xc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.vupro.R;
import com.bx.vupro.parent.parentmodel.EPGChannel;
import com.bx.vupro.parent.utils.ImageLoaderJava;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class XCSearchLivRecyclerAdapter extends RecyclerView.Adapter<XCSearchLivRecyclerAdapter.LiveHomeViewHolder> {

    public Context context;
    public List<EPGChannel> epgChannels;
    public Function3<EPGChannel, Integer, Boolean, Unit> clickFunctionListener;

    public XCSearchLivRecyclerAdapter(Context context, List<EPGChannel> epgChannels, Function3<EPGChannel, Integer, Boolean, Unit> clickFunctionListener) {
        this.context = context;
        this.epgChannels = epgChannels;
        this.clickFunctionListener = clickFunctionListener;
    }

    /**
     * Gaining focus reports the channel with false; losing focus only restores the normal search
     * background.
     */
    private void onItemFocusChange(EPGChannel epgChannel, int pos, LiveHomeViewHolder holder, View v, boolean hasFocus) {
        if (hasFocus) {
            clickFunctionListener.invoke(epgChannel, pos, false);
            holder.itemView.setBackgroundResource(R.drawable.search_focused_bg);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.search_item_bg);
        }
    }

    public void setEpgChannels(List<EPGChannel> epgChannels) {
        this.epgChannels = epgChannels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public XCSearchLivRecyclerAdapter.LiveHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_search, parent, false);
        return new LiveHomeViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull XCSearchLivRecyclerAdapter.LiveHomeViewHolder holder, int position) {
        EPGChannel epgChannel = epgChannels.get(position);
        holder.txt_name.setText(epgChannel.getName());
        // The loader receives both image views and the icon_live drawable along with the stream
        // icon, and decides how each is used.
        ImageLoaderJava.imageLoadUrlWithVodHolder(context, holder.image_channel, epgChannel.getStream_icon(), R.drawable.icon_live, holder.image_logo);

        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            onItemFocusChange(epgChannel, position, holder, v, hasFocus);
        });
        holder.itemView.setOnClickListener(view -> {
            onItemClick(epgChannel, position, view);
        });
        // Touch is handled apart from focus. ACTION_DOWN highlights the row and returns true,
        // consuming the event so the rest of the gesture keeps arriving. ACTION_UP clears the
        // highlight and reports the channel with true. ACTION_CANCEL, as when the list takes over
        // the gesture to scroll, clears the highlight without reporting.
        holder.itemView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                holder.itemView.setBackgroundResource(R.drawable.search_item_bg);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                holder.itemView.setBackgroundResource(R.drawable.search_focused_bg);
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                holder.itemView.setBackgroundResource(R.drawable.search_item_bg);
                clickFunctionListener.invoke(epgChannel, position, true);
            }
            // Every event other than ACTION_DOWN returns false, so this listener does not consume
            // it.
            return false;
        });
    }


    private void onItemClick(EPGChannel model, int pos, View view) {
        clickFunctionListener.invoke(model, pos, true);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return epgChannels == null ? 0 : epgChannels.size();
    }

    public class LiveHomeViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name;
        public ImageView image_logo, image_channel;

        public LiveHomeViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            image_channel = itemView.findViewById(R.id.image_channel);
            image_logo = itemView.findViewById(R.id.image_logo);
        }
    }
}
