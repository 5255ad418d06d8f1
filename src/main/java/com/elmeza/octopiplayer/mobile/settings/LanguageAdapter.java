/*
 * Shows each entry of Globals.LANGUAGES as one row in a RecyclerView and passes taps to a Listener
 * as a row index. Both the item count and the row text come from that array, so a row's position
 * is always an index into it. Row background and text colors come from the dark or light
 * selectors, chosen by Globals.darkMode. They are applied when a holder is created and again on
 * every bind.
 */
package com.elmeza.octopiplayer.mobile.settings;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeza.octopiplayer.mobile.Globals;
import com.elmeza.octopiplayer.mobile.R;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the index of the tapped row; it may be null, and then taps are ignored.
     */
    Listener listener;

    public LanguageAdapter(Listener _listener) {
        listener = _listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the row's layout params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new BodyViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BodyViewHolder model_holder = (BodyViewHolder) holder;
        // position stays within Globals.LANGUAGES because getItemCount returns that array's
        // length.
        model_holder.textViewName.setText(Globals.LANGUAGES[position]);

        // Colors are applied again on every bind, so a recycled holder that was created under the
        // other theme shows the current Globals.darkMode.
        if (Globals.darkMode) {
            Drawable drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.dark_background_color_selector);
            model_holder.layoutMain.setBackground(drawable);

            ColorStateList colorStateList = ContextCompat.getColorStateList(holder.itemView.getContext(), R.color.dark_text_color_selector);
            model_holder.textViewName.setTextColor(colorStateList);
        } else {
            Drawable drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.light_background_color_selector);
            model_holder.layoutMain.setBackground(drawable);

            ColorStateList colorStateList = ContextCompat.getColorStateList(holder.itemView.getContext(), R.color.light_text_color_selector);
            model_holder.textViewName.setTextColor(colorStateList);
        }
    }

    @Override
    public int getItemCount() {
        return Globals.LANGUAGES.length;
    }

    public static class BodyViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout layoutMain;

        public TextView textViewName;

        BodyViewHolder(@NonNull View itemView, Listener listener) {
            super(itemView);

            layoutMain = itemView.findViewById(R.id.layout_main);

            // The name text uses the platform id text1 inside item_language, not an app-defined
            // id.
            textViewName = itemView.findViewById(android.R.id.text1);

            // Same theme choice as onBindViewHolder; the bind pass sets these colors again.
            if (Globals.darkMode) {
                Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.dark_background_color_selector);
                layoutMain.setBackground(drawable);

                ColorStateList colorStateList = ContextCompat.getColorStateList(itemView.getContext(), R.color.dark_text_color_selector);
                textViewName.setTextColor(colorStateList);
            } else {
                Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.light_background_color_selector);
                layoutMain.setBackground(drawable);

                ColorStateList colorStateList = ContextCompat.getColorStateList(itemView.getContext(), R.color.light_text_color_selector);
                textViewName.setTextColor(colorStateList);
            }

            itemView.setOnClickListener(v -> {
                // The position is read at click time rather than stored at construction, so it
                // follows the row after items move or the holder is reused.
                int position = getAbsoluteAdapterPosition();

                if (listener == null)
                    return;

                listener.onChangeLanguage(position);
            });
        }
    }

    /**
     * onChangeLanguage gets the index into Globals.LANGUAGES of the tapped row.
     */
    public interface Listener {
        void onChangeLanguage(int position);
    }
}
