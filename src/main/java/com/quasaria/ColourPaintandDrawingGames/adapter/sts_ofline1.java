/*
 * Shows each entry of items as its image drawable in an R.layout.sticker_item cell. A tap reports
 * the entry's image2 id and its current adapter position to the listener set through
 * setOnItemClickListener. Items are held as Object and cast on bind, so every entry must be a
 * newMovie1 or binding throws ClassCastException.
 */
package com.quasaria.ColourPaintandDrawingGames.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasaria.ColourPaintandDrawingGames.R;
import com.quasaria.ColourPaintandDrawingGames.model.newMovie1;

import java.util.List;

/**
 * The sticker picker's grid: a cell per newMovie1 entry showing its drawable. A tap hands the
 * entry's drawable id and its position to the listener.
 */
public class sts_ofline1 extends RecyclerView.Adapter<sts_ofline1.ViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int id, int ids);
    }

    private final Context context;
    /**
     * The caller's list is kept, not copied, so later changes to it show only after the adapter is
     * notified.
     */
    private final List<Object> items;
    private OnRecyclerViewItemClickListener listener;

    public sts_ofline1(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final newMovie1 item = (newMovie1) items.get(position);
        holder.image.setImageResource(item.getImage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing. The listener is looked up at tap time, so
                // one set after binding still receives taps.
                if (listener != null) {
                    listener.onItemClick(v, item.getImage2(), holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sticker);
        }
    }
}
