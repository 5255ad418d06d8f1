/*
 * Renders a list of SettingsItemModel rows in a RecyclerView using three row layouts: a title, a
 * name/value pair, and a name with a switch. Each model's Type ordinal is its view type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then casts the model's data to
 * the subtype that goes with that holder. Text colors follow Globals.darkMode both when a holder
 * is created and when it is bound. Taps and switch changes go to a single Listener, and some rows
 * are recognized by fixed position.
 */
package com.elmeza.octopiplayer.mobile.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeza.octopiplayer.mobile.Globals;
import com.elmeza.octopiplayer.mobile.R;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; updateItem replaces elements in place, so any other holder of
     * this list sees the change.
     */
    List<SettingsItemModel> dataList;

    Listener listener;

    public SettingsAdapter(List<SettingsItemModel> _dataList, Listener _listener) {
        dataList = _dataList;
        listener = _listener;
    }

    /**
     * Positions outside 0..size-1 are ignored. Otherwise the element is replaced and only that row
     * is rebound; for example, updateItem(5, m) on a six-item list redraws row 5 alone.
     */
    public void updateItem(int position, SettingsItemModel data) {
        if (position < 0 || position >= dataList.size()) return;
        dataList.set(position, data);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type, and onCreateViewHolder compares against the same
        // ordinals, so the two stay matched even if Type is reordered.
        return dataList.get(position).getType().ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SettingsItemModel.Type.TITLE.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
            return new TitleViewHolder(v);
        } else if (viewType == SettingsItemModel.Type.TEXT_WITH_TEXT.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_with_text, parent, false);
            return new TextWithTextViewHolder(v, listener);
        } else if (viewType == SettingsItemModel.Type.TEXT_WITH_SWITCH.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_with_switch, parent, false);
            return new TextWithSwitchViewHolder(v, listener);
        } else {
            // Reached only for a view type that is not one of the three Type ordinals.
            throw new AssertionError("impossible viewType: " + this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SettingsItemModel data = dataList.get(position);

        // Default text color for the current theme; disabled name/value rows switch to the other
        // one below.
        int textColor;

        if (Globals.darkMode) {
            textColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.dark_text);
        } else {
            textColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.light_text);
        }

        if (holder instanceof TitleViewHolder) {
            // Each branch assumes the model's data subtype matches its Type (TITLE with
            // SettingsTitleData, and so on); a mismatched pair throws ClassCastException at the
            // cast.
            SettingsTitleData model_data = (SettingsTitleData) data.getData();
            TitleViewHolder model_holder = (TitleViewHolder) holder;
            model_holder.textViewName.setText(model_data.getTitle());

            model_holder.textViewName.setTextColor(textColor);
        } else if (holder instanceof TextWithTextViewHolder) {
            SettingsTextWithTextData model_data = (SettingsTextWithTextData) data.getData();
            TextWithTextViewHolder model_holder = (TextWithTextViewHolder) holder;
            // Disabling the layout stops it from reacting as enabled, but the click listener on
            // itemView is still set.
            model_holder.layoutMain.setEnabled(!model_data.isDisable);

            // A disabled row takes the opposite theme's text color; for example, with darkMode
            // true it is drawn with light_text instead of dark_text.
            if(model_data.isDisable)
            {
                if (Globals.darkMode) {
                    textColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.light_text);
                } else {
                    textColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.dark_text);
                }
            }

            model_holder.textViewName.setText(model_data.getName());

            // Rows 4 and 5 show the current codec settings instead of the stored value
            if(position == 4)
            {
                model_holder.textViewValue.setText(Globals.getOutputVideoCodec());
            }
            else if(position == 5)
            {
                model_holder.textViewValue.setText(Globals.getOutputVideoCodecGpu());
            }
            else {
                model_holder.textViewValue.setText(model_data.getValue());
            }

            // Name and value always share one color, so a disabled row changes both.
            model_holder.textViewName.setTextColor(textColor);
            model_holder.textViewValue.setTextColor(textColor);
        } else if (holder instanceof TextWithSwitchViewHolder) {
            SettingsTextWithSwitchData model_data = (SettingsTextWithSwitchData) data.getData();
            TextWithSwitchViewHolder model_holder = (TextWithSwitchViewHolder) holder;
            model_holder.textViewName.setText(model_data.getName());

            model_holder.textViewName.setTextColor(textColor);
        } else {
            throw new AssertionError("impossible viewType: " + this);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewName;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);

            // This color is set again in onBindViewHolder, which runs for every bind.
            textViewName = itemView.findViewById(R.id.textview_name);

            int textColor;

            if (Globals.darkMode) {
                textColor = ContextCompat.getColor(itemView.getContext(), R.color.dark_text);
            } else {
                textColor = ContextCompat.getColor(itemView.getContext(), R.color.light_text);
            }

            textViewName.setTextColor(textColor);
        }
    }

    public static class TextWithTextViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout layoutMain;

        public TextView textViewName;

        public TextView textViewValue;

        TextWithTextViewHolder(@NonNull View itemView, Listener listener) {
            super(itemView);

            layoutMain = itemView.findViewById(R.id.layout_main);

            textViewName = itemView.findViewById(R.id.textview_name);

            textViewValue = itemView.findViewById(R.id.textview_value);

            int textColor;

            if (Globals.darkMode) {
                textColor = ContextCompat.getColor(itemView.getContext(), R.color.dark_text);
            } else {
                textColor = ContextCompat.getColor(itemView.getContext(), R.color.light_text);
            }

            // At creation the enabled state is whatever item_text_with_text inflates with;
            // onBindViewHolder later sets it from isDisable and picks the color again.
            if(!layoutMain.isEnabled())
            {
                if (Globals.darkMode) {
                    textColor = ContextCompat.getColor(itemView.getContext(), R.color.light_text);
                } else {
                    textColor = ContextCompat.getColor(itemView.getContext(), R.color.dark_text);
                }
            }

            textViewName.setTextColor(textColor);
            textViewValue.setTextColor(textColor);

            // Row 1 opens the language list, row 4 the video codec list
            itemView.setOnClickListener(v -> {
                // RecyclerView.NO_POSITION matches neither branch below, so a tap while the row
                // has no adapter position does nothing.
                int position = getAbsoluteAdapterPosition();

                if (listener == null)
                    return;

                if(position == 1)
                    listener.onShowLanguage();
                if(position == 4)
                    listener.onShowVideoCodec();
            });
        }
    }

    public static class TextWithSwitchViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewName;

        SwitchCompat switchDarkTheme;

        TextWithSwitchViewHolder(@NonNull View itemView, Listener listener) {
            super(itemView);

            textViewName = itemView.findViewById(R.id.textview_name);

            switchDarkTheme = itemView.findViewById(R.id.switchcompat_dark_theme);

            int textColor;

            if (Globals.darkMode) {
                textColor = ContextCompat.getColor(itemView.getContext(), R.color.dark_text);
            } else {
                textColor = ContextCompat.getColor(itemView.getContext(), R.color.light_text);
            }

            textViewName.setTextColor(textColor);

            // The switch starts from Globals.darkMode, and the change listener is attached
            // afterwards, so this initial setChecked does not call onChangeDarkTheme.
            switchDarkTheme.setChecked(Globals.darkMode);

            switchDarkTheme.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (listener == null)
                    return;

                listener.onChangeDarkTheme(isChecked);
            });
        }
    }

    /**
     * Implemented by the screen hosting the list; all three calls come from holders made in
     * onCreateViewHolder, and onChangeDarkTheme gets the switch's new state.
     */
    public interface Listener {
        void onChangeDarkTheme(boolean isChecked);
        void onShowLanguage();

        void onShowVideoCodec();
    }
}
