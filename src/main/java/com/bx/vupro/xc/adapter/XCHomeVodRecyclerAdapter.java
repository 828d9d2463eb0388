/*
 * Binds movie entries to poster tiles showing name, rating, poster and a favourite marker, and
 * reports focus and clicks to one callback, passing false for focus and true for click. A click
 * stores its position in selected_pos and rebinds the old and new tiles. As a result, the clicked
 * tile keeps the highlighted background and white, selected name after focus moves away. Focus
 * changes apply the same highlight only while focus is held. setHomeMovies swaps the list and
 * redraws all tiles.
 */
package com.bx.vupro.xc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bx.vupro.R;
import com.bx.vupro.xc.model.MovieModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class XCHomeVodRecyclerAdapter extends RecyclerView.Adapter<XCHomeVodRecyclerAdapter.HomeVodViewHolder> {

    public Context context;
    public List<MovieModel> homeMovies;
    /**
     * Position of the last clicked tile; -1 means no click yet, so no tile matches it at bind
     * time.
     */
    public int selected_pos = -1;
    public Function3<MovieModel, Integer, Boolean, Unit> clickFunctionListener;

    public XCHomeVodRecyclerAdapter(Context context, List<MovieModel> homeMovies, Function3<MovieModel, Integer, Boolean, Unit> clickFunctionListener) {
        this.context = context;
        this.homeMovies = homeMovies;
        this.clickFunctionListener = clickFunctionListener;
    }

    private void onItemFocusChange(MovieModel model, int pos, HomeVodViewHolder holder, View v, boolean hasFocus) {
        if (hasFocus) {
            clickFunctionListener.invoke(model, pos, false);
            holder.itemView.setBackgroundResource(R.drawable.round_home_focused_bg);
            // The name's selected state follows focus here and follows selected_pos at bind time.
            holder.txt_name.setSelected(true);
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.white));

        } else {
            holder.itemView.setBackgroundResource(R.drawable.round_home_bg);
            holder.txt_name.setSelected(false);
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }
    }

    /**
     * Example: with selected_pos 2, clicking tile 5 sets it to 5 and rebinds tiles 2 and 5, so
     * tile 2 drops back to the plain background and tile 5 gets the highlighted one. The old value
     * is saved first because selected_pos is overwritten before the notify calls.
     */
    private void onItemClick(int pos, MovieModel model, View view) {
        int pre_post = selected_pos;

        selected_pos = pos;

        notifyItemChanged(pre_post);
        notifyItemChanged(selected_pos);

        clickFunctionListener.invoke(model, pos, true);
    }

    @NonNull
    @Override
    public XCHomeVodRecyclerAdapter.HomeVodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_stalker, parent, false);
        return new HomeVodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull XCHomeVodRecyclerAdapter.HomeVodViewHolder holder, int position) {

        MovieModel movie = homeMovies.get(position);

        holder.txt_name.setText(movie.getName());

        holder.txt_rating.setText(movie.getRating());

        // A null or empty icon loads the default background drawable directly; a URL load also
        // shows it while loading and on error.
        if (movie.getStream_icon() != null && !movie.getStream_icon().equals("")) {

            Glide.with(context).load(movie.getStream_icon()).placeholder(R.drawable.default_bg).error(R.drawable.default_bg).into(holder.image_vod);

        } else {
            Glide.with(context).load(R.drawable.default_bg).into(holder.image_vod);
        }

        // Both branches set visibility because the holder is recycled and may still carry a
        // previous movie's marker; GONE also frees the marker's space.
        if (movie.isIs_favorite()) {
            holder.image_fav.setVisibility(View.VISIBLE);
        } else {
            holder.image_fav.setVisibility(View.GONE);
        }

        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            onItemFocusChange(movie, position, holder, v, hasFocus);
        });

        holder.itemView.setOnClickListener(view -> {
            onItemClick(position, movie, view);
        });

        // Bind-time styling comes from selected_pos, not from focus, so any rebind, such as the
        // one after a click, overwrites what a focus change drew on this view.
        if (selected_pos == position) {
            holder.itemView.setBackgroundResource(R.drawable.round_home_focused_bg);
            holder.txt_name.setSelected(true);
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.white));

        } else {
            holder.itemView.setBackgroundResource(R.drawable.round_home_bg);
            holder.txt_name.setSelected(false);
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }

    }

    public void setHomeMovies(List<MovieModel> homeMovies) {
        this.homeMovies = homeMovies;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return homeMovies == null ? 0 : homeMovies.size();
    }

    public class HomeVodViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name, txt_rating;
        public RoundedImageView image_vod;
        public ImageView image_fav;

        public HomeVodViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_name = itemView.findViewById(R.id.txt_name);
            txt_rating = itemView.findViewById(R.id.txt_rating);
            image_vod = itemView.findViewById(R.id.image_vod);
            image_fav = itemView.findViewById(R.id.image_fav);
            ProgressBar seekBar = itemView.findViewById(R.id.seekBar);
        }
    }
}
