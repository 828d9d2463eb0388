/*
 * Binds a list of HomeMenu entries into item_menu rows that show a name and an icon. Both focus
 * and click are reported through one three-argument callback that receives the entry, its position
 * and a flag. setHomeMenuList swaps the whole list and redraws every row. The context is used only
 * to resolve text colours while binding.
 */
package com.bx.vupro.parent.adapter;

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
import com.bx.vupro.parent.apps.HomeMenu;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class MenuRecyclerAdapter extends RecyclerView.Adapter<MenuRecyclerAdapter.MenuViewHolder> {

    public Context context;
    public List<HomeMenu> homeMenuList;
    /**
     * Called with the entry, its adapter position, and true for a click or false when the row
     * gains focus; the Unit it returns is ignored.
     */
    public Function3<HomeMenu, Integer, Boolean, Unit> clickFunctionListener;

    public MenuRecyclerAdapter(Context context, List<HomeMenu> homeMenuList, Function3<HomeMenu, Integer, Boolean, Unit> clickFunctionListener) {
        this.context = context;
        this.homeMenuList = homeMenuList;
        this.clickFunctionListener = clickFunctionListener;
    }

    public void setHomeMenuList(List<HomeMenu> homeMenuList) {
        this.homeMenuList = homeMenuList;
        // notifyDataSetChanged rebinds every row, since no per-item differences are worked out.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        HomeMenu menu = homeMenuList.get(position);
        holder.txt_name.setText(menu.getName());
        holder.image_menu.setImageResource(menu.getIcon());
        // Focus reports the entry with false, a click with true.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Only gaining focus calls back; losing focus just restores the plain background and
            // the normal text colour.
            if (hasFocus) clickFunctionListener.invoke(menu, position, false);
            holder.itemView.setBackgroundResource(hasFocus ? R.drawable.round_home_focused_bg : R.drawable.round_home_bg);
            holder.txt_name.setTextColor(ContextCompat.getColor(context, hasFocus ? R.color.white : R.color.text_color));
        });
        holder.itemView.setOnClickListener(v -> clickFunctionListener.invoke(menu, position, true));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data is set.
        return homeMenuList == null ? 0 : homeMenuList.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name;
        public ImageView image_menu;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            image_menu = itemView.findViewById(R.id.image_menu);
        }
    }
}
