/*
 * Binds one swatch per string of R.array.material_colors, parsing each with Color.parseColor, and
 * frames the row at selectedColorIndex with R.color.selectedframe. A tap moves the selection,
 * rebinds the old and new rows and passes the tapped string to the BrushColorListener.
 * setSelectedColorIndex changes only the field and rebinds nothing, so the frame moves only once
 * those rows are bound again.
 */
package com.quasaria.ColourPaintandDrawingGames.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasaria.ColourPaintandDrawingGames.R;
import com.quasaria.ColourPaintandDrawingGames.interfaces.BrushColorListener;

/**
 * One swatch per colour of R.array.material_colors. The selected swatch is framed; a tap selects
 * it and hands its "#RRGGBB" string to the listener.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final String[] colors;
    private final BrushColorListener listener;
    /**
     * It starts at 0, so the first swatch is framed before any tap.
     */
    private int selectedColorIndex = 0;

    public ColorAdapter(Context context, BrushColorListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.colors = context.getResources().getStringArray(R.array.material_colors);
        this.listener = listener;
    }

    public void setSelectedColorIndex(int index) {
        selectedColorIndex = index;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.color_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.swatch.setBackgroundColor(Color.parseColor(colors[position]));
        // Resource 0 clears the frame. Setting the background on every bind matters because
        // recycled holders keep the background of the row they last showed.
        holder.itemView.setBackgroundResource(position == selectedColorIndex ? R.color.selectedframe : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than taken from the bind
                // argument, which can be stale by then.
                int position = holder.getAdapterPosition();
                int previous = selectedColorIndex;
                selectedColorIndex = position;
                // Both rows are rebound so that the old frame is cleared and the new one is drawn.
                // Tapping the swatch that is already selected rebinds that row twice.
                notifyItemChanged(previous);
                notifyItemChanged(position);
                listener.onColorChanged(colors[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View swatch;

        ViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.swatch);
        }
    }
}
