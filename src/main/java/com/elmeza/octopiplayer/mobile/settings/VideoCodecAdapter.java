/*
 * Backs a list of video codec choices: each row shows one entry of
 * Globals.getOutputVideoCodecArray() with the entry at the same index of
 * getOutputVideoCodecModeArray() beneath it, colored according to Globals.darkMode. A tap on a row
 * reports that row's adapter position to the Listener given at construction, so the index a
 * listener receives is also the index into those two lists. The item count follows the first list,
 * so the second list must be at least as long.
 */
package com.elmeza.octopiplayer.mobile.settings;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeza.octopiplayer.mobile.Globals;
import com.elmeza.octopiplayer.mobile.R;

public class VideoCodecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the adapter position of the tapped row; the same number indexes both codec lists in
     * Globals.
     */
    public interface Listener {
        void onUpdateVideoCodec(int videoCodecSelectedIndex);
    }
    /**
     * May be null; the click handler checks it before each call.
     */
    Listener listener = null;

    public VideoCodecAdapter(VideoCodecAdapter.Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_codec, parent, false);
        return new TitleViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
        // Both lists are read at bind time, so a change in Globals shows only after the row is
        // rebound; position must be valid in both lists.
        titleViewHolder.textView1.setText(Globals.getOutputVideoCodecArray().get(position));
        titleViewHolder.textView2.setText(Globals.getOutputVideoCodecModeArray().get(position));

        // Colors are set again on every bind, not only when the holder is built, so a recycled
        // holder created under the other theme takes the current Globals.darkMode.
        if (Globals.darkMode) {
            ColorStateList colorStateList = ContextCompat.getColorStateList(holder.itemView.getContext(), R.color.dark_text_color_selector);
            titleViewHolder.textView1.setTextColor(colorStateList);

            colorStateList = ContextCompat.getColorStateList(holder.itemView.getContext(), R.color.dark_disable_text_color_selector);
            titleViewHolder.textView2.setTextColor(colorStateList);
        } else {
            ColorStateList colorStateList = ContextCompat.getColorStateList(holder.itemView.getContext(), R.color.light_text_color_selector);
            titleViewHolder.textView1.setTextColor(colorStateList);

            colorStateList = ContextCompat.getColorStateList(holder.itemView.getContext(), R.color.light_disable_text_color_selector);
            titleViewHolder.textView2.setTextColor(colorStateList);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes only from the first codec list.
        return Globals.getOutputVideoCodecArray().size();
    }

    /**
     * Holds the two text views of a row; they are public so VideoCodecFragment can recolor visible
     * rows directly.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView textView1 = null;
        public TextView textView2 = null;

        TitleViewHolder(View itemView, Listener listener) {
            super(itemView);

            // The row layout must contain views with the platform ids text1 and text2; otherwise
            // these stay null and binding fails.
            textView1 = itemView.findViewById(android.R.id.text1);
            textView2 = itemView.findViewById(android.R.id.text2);

            // Same coloring as onBindViewHolder, applied at build time, which also covers holders
            // created ahead of time for the pool.
            if (Globals.darkMode) {
                ColorStateList colorStateList = ContextCompat.getColorStateList(itemView.getContext(), R.color.dark_text_color_selector);
                textView1.setTextColor(colorStateList);

                colorStateList = ContextCompat.getColorStateList(itemView.getContext(), R.color.dark_disable_text_color_selector);
                textView2.setTextColor(colorStateList);
            } else {
                ColorStateList colorStateList = ContextCompat.getColorStateList(itemView.getContext(), R.color.light_text_color_selector);
                textView1.setTextColor(colorStateList);

                colorStateList = ContextCompat.getColorStateList(itemView.getContext(), R.color.light_disable_text_color_selector);
                textView2.setTextColor(colorStateList);
            }

            // forward item clicks to the listener
            itemView.setOnClickListener((view) -> {
                // Read at click time rather than captured at creation, so it stays correct after
                // the holder is reused for another row; during removal it can be
                // RecyclerView.NO_POSITION (-1), which is passed on unchanged.
                int position = getAbsoluteAdapterPosition();
                if (listener != null) {
                    listener.onUpdateVideoCodec(position);
                }
            });
        }
    }
}
