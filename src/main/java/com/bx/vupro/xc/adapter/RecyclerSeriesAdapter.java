/*
 * Binds Realm-backed series records into a RecyclerView, either as a grid or a list, showing each
 * item's name, rating, favourite marker and artwork. It also tracks a single selected row. The
 * field selected_pos is shared by setSelectedPosition, the click handler and onBindViewHolder.
 * Whenever it changes, both the old and the new row are notified, so rebinding restyles them.
 * Clicks, focus gains and long presses are forwarded to the ItemClickListener, which must be set
 * through setItemClickListener before rows are bound or touched, because every callback
 * dereferences it without a check.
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
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.vupro.R;
import com.bx.vupro.parent.adapter.RealmRecyclerViewAdapter;
import com.bx.vupro.parent.utils.ImageLoaderJava;
import com.bx.vupro.xc.model.SeriesModel;
import com.makeramen.roundedimageview.RoundedImageView;

import io.realm.RealmResults;

public class RecyclerSeriesAdapter extends RealmRecyclerViewAdapter<SeriesModel, RecyclerSeriesAdapter.VodViewHolder> {

    public Context context;

    /**
     * Read only in onCreateViewHolder, so changing it later affects only view holders created
     * afterwards.
     */
    public boolean is_grid;

    public RecyclerSeriesAdapter(Context context, @Nullable RealmResults<SeriesModel> seriesModels, boolean is_grid) {
        super(seriesModels, true, true);
        this.context = context;
        this.is_grid = is_grid;


    }

    /**
     * Looks up the row views once per holder. Both item layouts need these ids, because txt_name,
     * txt_rating and image_fav are used in onBindViewHolder without null checks.
     */
    public class VodViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image_vod,image_logo;
        public TextView txt_name, txt_rating;
        public ImageView image_fav;

        public VodViewHolder(View view) {
            super(view);
            image_vod = view.findViewById(R.id.image_vod);
            image_logo = view.findViewById(R.id.image_logo);
            txt_name = view.findViewById(R.id.txt_name);
            txt_rating = view.findViewById(R.id.txt_rating);
            image_fav = view.findViewById(R.id.image_fav);
        }
    }

    public ItemClickListener mItemClickListener;

    /**
     * A value of -1 means no row is selected yet, so the first change of selection notifies
     * position -1 as the old row.
     */
    public int selected_pos = -1;

    /**
     * Example: with selected_pos at 3, calling setSelectedPosition(7) rebinds row 3, which returns
     * to normal styling, and row 7, which gets the highlight.
     */
    public void setSelectedPosition(int position) {
        int last_pos = selected_pos;
        selected_pos = position;
        notifyItemChanged(last_pos);
        notifyItemChanged(selected_pos);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull VodViewHolder holder, int position) {
        SeriesModel currentVod = getItem(position);
        holder.txt_name.setText(currentVod.getName());
        holder.txt_rating.setText(String.valueOf(currentVod.getRating()));
        if (currentVod.isIs_favorite()) {
            holder.image_fav.setVisibility(View.VISIBLE);
        } else
            holder.image_fav.setVisibility(View.GONE);

        ImageLoaderJava.imageLoadUrlWithVodHolder(context, holder.image_vod, currentVod.getStream_icon(), R.drawable.default_bg,holder.image_logo);


        // The lambda captures the position from this bind. Rebinding replaces the listener, so a
        // recycled view reports the row it currently shows. It repeats the steps of
        // setSelectedPosition and then reports the click.
        holder.itemView.setOnClickListener(view -> {
            int last_pos = selected_pos;
            selected_pos = position;
            notifyItemChanged(last_pos);
            notifyItemChanged(position);
            mItemClickListener.onItemClick(currentVod, position);
        });

        // Focus changes only the background, the scale and the marquee selection; the text stays
        // white in both cases. Unfocused rows shrink to 95 percent so the focused row stands out.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
                holder.txt_name.setSelected(true);
                holder.itemView.setScaleX(1.0f);
                holder.itemView.setScaleY(1.0f);
                mItemClickListener.onFocusPosition(position);
            } else {
                holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.itemView.setBackgroundResource(R.drawable.item_vod_bg);
                holder.itemView.setScaleX(0.95f);
                holder.itemView.setScaleY(0.95f);
                holder.txt_name.setSelected(false);
            }
        });

        // Long click toggles the favourite state
        holder.itemView.setOnLongClickListener(view -> {
            if (currentVod.isIs_favorite()) {
                mItemClickListener.onUnFavClick(currentVod, position);
            } else {
                mItemClickListener.onFavClick(currentVod, position);
            }
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            return true;
        });

        // This styling runs after the listeners are attached and decides how the row looks when
        // bound. Only the selected row gets yellow text. Because onFocusPosition is called here,
        // the listener hears about the selected row again each time that row is rebound, for
        // example after notifyItemChanged.
        if (selected_pos == position) {
            holder.itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
            holder.txt_name.setSelected(true);
            holder.itemView.setScaleX(1.0f);
            holder.itemView.setScaleY(1.0f);

            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.yellow));
            mItemClickListener.onFocusPosition(position);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.item_vod_bg);
            holder.itemView.setScaleX(0.95f);
            holder.itemView.setScaleY(0.95f);
            holder.txt_name.setSelected(false);
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.white));

        }


    }

    @NonNull
    @Override
    public VodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same holder class serves both layouts, so both are bound by one onBindViewHolder.
        View v = null;
        if (is_grid) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_vod_grid, parent, false);
        } else
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_vod, parent, false);
        return new VodViewHolder(v);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(SeriesModel vod, int position);

        void onFocusPosition(int position);

        void onUnFavClick(SeriesModel vodItem, int position);

        void onFavClick(SeriesModel vodItem, int position);
    }
}
