/*
 * Shows menu entries as rows whose single TextView holds the title with the icon at its start
 * edge. setItems replaces the adapter's own copy and rebinds all rows. Typeface and text colour
 * are read at bind time, so they apply to rows bound after they are set. A tap hands the entry's
 * type and component to the current listener, if any.
 */
package com.privevel.mygallery.home;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privevel.mygallery.R;
import com.privevel.mygallery.model.BottomMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the gallery's source menu: icon and title; a tap reports the entry's type and component.
 */
public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.MenuHolder> {

    public interface OnItemClickListener {
        void onItemClick(String type, ComponentName component);
    }

    private final Context context;
    private final List<BottomMenuItem> items = new ArrayList<>();
    private Typeface typeface;
    private int textColor;
    private OnItemClickListener listener;

    public BottomMenuAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<BottomMenuItem> items) {
        this.items.clear();
        // Copying means later changes to the caller's list show only after another setItems call.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.list_item_bottom_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        BottomMenuItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // textColor stays 0, fully transparent, until setTextColor is called.
        holder.title.setTextColor(textColor);
        // A null typeface keeps the layout's font.
        if (typeface != null) holder.title.setTypeface(typeface);
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
        // The lambda captures the item bound here, while the listener is read at click time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(item.getType(), item.getComponent());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final TextView title;

        MenuHolder(View view) {
            super(view);
            // The row layout's root must itself be a TextView, or this cast throws.
            title = (TextView) view;
        }
    }
}
