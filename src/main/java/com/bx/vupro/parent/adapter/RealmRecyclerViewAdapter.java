package com.bx.vupro.parent.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmResults;

/**
 * A RecyclerView adapter over query results. The in-memory store sends no change events, so the
 * two update flags are kept only for the callers; screens notify the adapter themselves.
 */
public abstract class RealmRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Nullable
    private final RealmResults<T> data;

    /**
     * autoUpdate and updateOnModification are accepted and ignored.
     */
    public RealmRecyclerViewAdapter(@Nullable RealmResults<T> data, boolean autoUpdate, boolean updateOnModification) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Nullable
    public T getItem(int index) {
        // With no results this returns null for any index.
        return data == null ? null : data.get(index);
    }
}
