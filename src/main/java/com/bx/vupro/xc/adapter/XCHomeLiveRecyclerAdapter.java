/*
 * Binds a list of live channels to home-screen tiles showing a name and a logo, and reports each
 * tile's focus and clicks to one callback. The callback gets the channel, its position, and false
 * when the tile gains focus or true when it is clicked. Each tile's background and text colour
 * follow its focus state. For a stalker portal, a logo that is not already an http address is
 * resolved against the saved server URL. Replacing the list or toggling focusability redraws every
 * tile.
 */
package com.bx.vupro.xc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bx.vupro.R;
import com.bx.vupro.parent.helper.PreferenceHelper;
import com.bx.vupro.parent.parentmodel.EPGChannel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class XCHomeLiveRecyclerAdapter extends RecyclerView.Adapter<XCHomeLiveRecyclerAdapter.HomeLiveViewHolder> {

    public Context context;
    public List<EPGChannel> epgChannelList;
    public Function3<EPGChannel, Integer, Boolean, Unit> clickFunctionListener;
    /**
     * Applied to every tile at bind time; it starts true, so tiles can take focus until
     * setFocusDisable is called.
     */
    public boolean is_focus = true;

    public XCHomeLiveRecyclerAdapter(Context context, List<EPGChannel> epgChannels, Function3<EPGChannel, Integer, Boolean, Unit> clickFunctionListener) {
        this.context = context;
        this.epgChannelList = epgChannels;
        this.clickFunctionListener = clickFunctionListener;
    }

    /**
     * Only gaining focus calls the callback; losing focus just restores the normal background and
     * text colour.
     */
    private void onItemFocusChange(EPGChannel model, int pos, HomeLiveViewHolder holder, View v, boolean hasFocus) {
        if (hasFocus) {
            clickFunctionListener.invoke(model, pos, false);
            holder.itemView.setBackgroundResource(R.drawable.round_home_focused_bg);
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.white));

        } else {
            holder.itemView.setBackgroundResource(R.drawable.round_home_bg);
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }
    }

    public void setEpgChannelList(List<EPGChannel> epgChannelList) {
        this.epgChannelList = epgChannelList;
        notifyDataSetChanged();
    }

    /**
     * The argument is inverted: passing true sets is_focus to false, so every tile rebinds as
     * non-focusable, and passing false makes them focusable again.
     */
    public void setFocusDisable(boolean isFocus) {
        is_focus = !isFocus;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public XCHomeLiveRecyclerAdapter.HomeLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_live, parent, false);
        return new HomeLiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull XCHomeLiveRecyclerAdapter.HomeLiveViewHolder holder, int position) {

        holder.txt_name.setText(epgChannelList.get(position).getName());
        EPGChannel epgChannel = epgChannelList.get(position);

        // A null or empty icon skips the network load and shows the no-logo drawable directly;
        // that same drawable is the placeholder and error image for a real load.
        if (epgChannel.getStream_icon() != null && !epgChannel.getStream_icon().isEmpty()) {
            PreferenceHelper preferenceHelper = new PreferenceHelper(context);
            // The portal type is read from preferences on every bind, and only a case-insensitive
            // match of stalker takes the URL-building path.
            if (preferenceHelper.getSharedPreferencePortalType().equalsIgnoreCase("stalker")) {

                String channelLogoUri = "";

                // Stalker portals may give a bare file name for the logo
                if (!epgChannel.getStream_icon().startsWith("http")) {
                    // For an icon such as name.png this yields the saved server URL followed by
                    // /stalker_portal/misc/logos/120/name.png; any value starting with http is
                    // used unchanged.
                    channelLogoUri = preferenceHelper.getSharedPreferenceServerUrl() + "/stalker_portal/misc/logos/120/" + epgChannel.getStream_icon();
                } else {
                    channelLogoUri = epgChannel.getStream_icon();
                }
                Glide.with(context).load(channelLogoUri)
                        .error(R.drawable.no_tv_logo).placeholder(R.drawable.no_tv_logo).into(holder.image_logo);

            } else {
                Glide.with(context).load(epgChannel.getStream_icon())
                        .error(R.drawable.no_tv_logo).placeholder(R.drawable.no_tv_logo).into(holder.image_logo);
            }

        } else {
            Glide.with(context).load(R.drawable.no_tv_logo)
                    .error(R.drawable.no_tv_logo).placeholder(R.drawable.no_tv_logo).into(holder.image_logo);
        }
        // Both listeners capture the channel and position from this bind and are replaced on each
        // rebind, so a recycled view reports the item it currently shows.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            onItemFocusChange(epgChannel, position, holder, v, hasFocus);
        });

        holder.itemView.setOnClickListener(view -> {
            onItemClick(epgChannel, position, view);
        });

        // Applied on every bind so the value set by setFocusDisable reaches each tile redrawn by
        // its notifyDataSetChanged call.
        holder.itemView.setFocusable(is_focus);
    }

    private void onItemClick(EPGChannel model, int pos, View view) {
        clickFunctionListener.invoke(model, pos, true);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return epgChannelList == null ? 0 : epgChannelList.size();
    }

    public class HomeLiveViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name;
        public ImageView image_logo;

        public HomeLiveViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            image_logo = itemView.findViewById(R.id.image_logo);
        }
    }
}
