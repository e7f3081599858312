/*
 * Base list adapter that keeps items in an untyped ArrayList and leaves getView to subclasses. It
 * also holds the Context and a LayoutInflater for them. addItems and removeItem notify observers
 * after changing the list, and clear does not.
 */
package com.ixvono.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ItemListAdapter extends BaseAdapter {
    /**
     * Every Collection passed to addItems is appended here, and the item order is the display
     * order.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    private Context context;

    public ItemListAdapter(final Context context) {
        this.context = context;
        this.items = new ArrayList();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // An item's id is its position, so ids change when earlier items are removed.
        return position;
    }

    public final ArrayList getItems() {
        // This returns the live list, so changes through it are not followed by a notification.
        return items;
    }

    public final void removeItem(final int position) {
        // A position out of range is ignored, but observers are still notified.
        if (position >= 0 && position < getCount()) {
            items.remove(position);
        }
        this.notifyDataSetChanged();
    }

    public final void addItems(final Collection collection) {
        items.addAll(collection);
        this.notifyDataSetChanged();
    }

    public final void clear() {
        // Callers such as RefreshTask call addItems next, which sends the change notification.
        items.clear();
    }

    public final LayoutInflater getInflater() {
        return inflater;
    }

    public final Context getContext() {
        return context;
    }
}
