/*
 * Builds the settings screen as a list of nine rows of three kinds (section titles,
 * label-with-value rows and one switch row), held in itemModels and drawn by
 * SettingsAdapter. The row order is fixed, and updateLanguage, updateVideoCodecValue and the
 * enable and disable methods address rows by these positions. Taps in the adapter come back
 * through the Listener methods and are forwarded to the host activity, which in turn calls the
 * public update methods to refresh text, theme and codec rows. Those update methods use the views
 * and adapter built in onCreateView, so they need it to have run first.
 */
package com.elmeza.octopiplayer.mobile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.elmeza.octopiplayer.mobile.Globals;
import com.elmeza.octopiplayer.mobile.MainActivityListener;
import com.elmeza.octopiplayer.mobile.R;
import com.elmeza.octopiplayer.mobile.settings.SettingsAdapter;
import com.elmeza.octopiplayer.mobile.settings.SettingsItemModel;
import com.elmeza.octopiplayer.mobile.settings.SettingsTextWithSwitchData;
import com.elmeza.octopiplayer.mobile.settings.SettingsTextWithTextData;
import com.elmeza.octopiplayer.mobile.settings.SettingsTitleData;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends Fragment implements SettingsAdapter.Listener {
    View root = null;
    /**
     * Set only when the host activity implements MainActivityListener; each forwarding method
     * checks it for null.
     */
    MainActivityListener mainActivityListener = null;
    private RecyclerView recyclerViewBody = null;
    private SettingsAdapter adapter = null;
    /**
     * Passed to the adapter at construction; updateLanguage replaces its entries by index and then
     * notifies the adapter.
     */
    private List<SettingsItemModel> itemModels = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_settings, container, false);

        if (getActivity() instanceof MainActivityListener) {
            mainActivityListener = (MainActivityListener) getActivity();
        }

        recyclerViewBody = root.findViewById(R.id.recyclerview_body);

        itemModels = new ArrayList<>();
        adapter = new SettingsAdapter(itemModels, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Nine matches the number of rows added below; the hint is used only when this list is
        // prefetched as a nested child of another RecyclerView.
        layoutManager.setInitialPrefetchItemCount(9);
        recyclerViewBody.setLayoutManager(layoutManager);
        recyclerViewBody.setAdapter(adapter);

        itemModels.add(new SettingsItemModel(SettingsItemModel.Type.TITLE, new SettingsTitleData(getResources().getString(R.string.general_name))));
        itemModels.add(new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_TEXT, new SettingsTextWithTextData(getResources().getString(R.string.language_name), getResources().getString(R.string.language_value_name))));
        itemModels.add(new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_SWITCH, new SettingsTextWithSwitchData(getResources().getString(R.string.dark_theme_name))));
        itemModels.add(new SettingsItemModel(SettingsItemModel.Type.TITLE, new SettingsTitleData(getResources().getString(R.string.output_name))));
        itemModels.add(new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_TEXT, new SettingsTextWithTextData(getResources().getString(R.string.video_codec_name), "")));
        itemModels.add(new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_TEXT, new SettingsTextWithTextData(getResources().getString(R.string.video_codec_gpu_name), "")));
        itemModels.add(new SettingsItemModel(SettingsItemModel.Type.TITLE, new SettingsTitleData(getResources().getString(R.string.about_name))));
        itemModels.add(new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_TEXT, new SettingsTextWithTextData(getResources().getString(R.string.version_name), getResources().getString(R.string.version_value_name))));
        itemModels.add(new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_TEXT, new SettingsTextWithTextData(getResources().getString(R.string.copyright_name), "")));

        // With change animations off, the many notifyItemChanged calls in the update methods
        // redraw rows in place instead of cross-fading them.
        if (recyclerViewBody.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerViewBody.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // View type numbers are the ordinals of SettingsItemModel.Type, so the adapter's view
        // types must equal those ordinals. The caps are set before filling because putRecycledView
        // drops a holder once its type is full; 3 titles, 5 label-with-value rows and 1 switch
        // match the nine rows exactly.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(SettingsItemModel.Type.TITLE.ordinal(), 3);
        pool.setMaxRecycledViews(SettingsItemModel.Type.TEXT_WITH_TEXT.ordinal(), 5);
        pool.setMaxRecycledViews(SettingsItemModel.Type.TEXT_WITH_SWITCH.ordinal(), 1);
        // One pooled holder per row, nine in all, so the first layout can bind without inflating
        // any view.
        pool.putRecycledView(adapter.createViewHolder(recyclerViewBody, SettingsItemModel.Type.TITLE.ordinal()));
        pool.putRecycledView(adapter.createViewHolder(recyclerViewBody, SettingsItemModel.Type.TEXT_WITH_TEXT.ordinal()));
        pool.putRecycledView(adapter.createViewHolder(recyclerViewBody, SettingsItemModel.Type.TEXT_WITH_SWITCH.ordinal()));
        pool.putRecycledView(adapter.createViewHolder(recyclerViewBody, SettingsItemModel.Type.TITLE.ordinal()));
        pool.putRecycledView(adapter.createViewHolder(recyclerViewBody, SettingsItemModel.Type.TEXT_WITH_TEXT.ordinal()));
        pool.putRecycledView(adapter.createViewHolder(recyclerViewBody, SettingsItemModel.Type.TEXT_WITH_TEXT.ordinal()));
        pool.putRecycledView(adapter.createViewHolder(recyclerViewBody, SettingsItemModel.Type.TITLE.ordinal()));
        pool.putRecycledView(adapter.createViewHolder(recyclerViewBody, SettingsItemModel.Type.TEXT_WITH_TEXT.ordinal()));
        pool.putRecycledView(adapter.createViewHolder(recyclerViewBody, SettingsItemModel.Type.TEXT_WITH_TEXT.ordinal()));
        recyclerViewBody.setRecycledViewPool(pool);

        // Colors the list for the current theme now that the adapter and pool exist.
        updateDarkTheme(Globals.darkMode);

        return root;
    }

    /**
     * Rebuilds all nine row models from resources, which return text in the new language after a
     * locale change, then marks every row as changed. Because it uses set rather than add, the
     * list must already hold the nine rows from onCreateView, and getResources needs the fragment
     * to be attached.
     */
    public void updateLanguage() {
        itemModels.set(0, new SettingsItemModel(SettingsItemModel.Type.TITLE, new SettingsTitleData(getResources().getString(R.string.general_name))));
        itemModels.set(1, new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_TEXT, new SettingsTextWithTextData(getResources().getString(R.string.language_name), getResources().getString(R.string.language_value_name))));
        itemModels.set(2, new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_SWITCH, new SettingsTextWithSwitchData(getResources().getString(R.string.dark_theme_name))));
        itemModels.set(3, new SettingsItemModel(SettingsItemModel.Type.TITLE, new SettingsTitleData(getResources().getString(R.string.output_name))));
        itemModels.set(4, new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_TEXT, new SettingsTextWithTextData(getResources().getString(R.string.video_codec_name), "")));
        itemModels.set(5, new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_TEXT, new SettingsTextWithTextData(getResources().getString(R.string.video_codec_gpu_name), "")));
        itemModels.set(6, new SettingsItemModel(SettingsItemModel.Type.TITLE, new SettingsTitleData(getResources().getString(R.string.about_name))));
        itemModels.set(7, new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_TEXT, new SettingsTextWithTextData(getResources().getString(R.string.version_name), getResources().getString(R.string.version_value_name))));
        itemModels.set(8, new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_TEXT, new SettingsTextWithTextData(getResources().getString(R.string.copyright_name), "")));
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.notifyItemChanged(i);
        }
    }

    public void updateDarkTheme(boolean darkMode) {
        // Does nothing when the fragment has no activity or no view yet, since it uses
        // recyclerViewBody and adapter from onCreateView.
        if (root != null && getActivity() != null) {
            int backgroundColor;
            if (darkMode) {
                backgroundColor = ContextCompat.getColor(getActivity(), R.color.dark_background);
            } else {
                backgroundColor = ContextCompat.getColor(getActivity(), R.color.light_background);
            }
            recyclerViewBody.setBackgroundColor(backgroundColor);

            // One color is used for all text in the chosen theme.
            int textColor;
            if (darkMode) {
                textColor = ContextCompat.getColor(getActivity(), R.color.dark_text);
            } else {
                textColor = ContextCompat.getColor(getActivity(), R.color.light_text);
            }

            // Only rows that are laid out have a holder; findViewHolderForAdapterPosition returns
            // null for the others, and null fails every instanceof test, so those rows are
            // recolored only when they are rebound.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerViewBody.findViewHolderForAdapterPosition(i);
                if (holder instanceof SettingsAdapter.TitleViewHolder) {
                    SettingsAdapter.TitleViewHolder titleViewHolder = (SettingsAdapter.TitleViewHolder) holder;
                    titleViewHolder.textViewName.setTextColor(textColor);
                } else if (holder instanceof SettingsAdapter.TextWithTextViewHolder) {
                    SettingsAdapter.TextWithTextViewHolder textWithTextViewHolder = (SettingsAdapter.TextWithTextViewHolder) holder;
                    textWithTextViewHolder.textViewName.setTextColor(textColor);
                    textWithTextViewHolder.textViewValue.setTextColor(textColor);
                } else if (holder instanceof SettingsAdapter.TextWithSwitchViewHolder) {
                    SettingsAdapter.TextWithSwitchViewHolder textWithSwitchViewHolder = (SettingsAdapter.TextWithSwitchViewHolder) holder;
                    textWithSwitchViewHolder.textViewName.setTextColor(textColor);
                }
                // Every row, with or without a holder, is also marked as changed so the adapter
                // rebinds it.
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Rebinds only the two video codec rows (positions 4 and 5); no model changes, so the rows
     * show whatever the adapter reads at bind time.
     */
    public void updateVideoCodecValue() {
        adapter.notifyItemChanged(4);
        adapter.notifyItemChanged(5);
    }

    public void enableVideoCodecLayout() {
        // Replaces rows 4 and 5 through the adapter with new models whose third argument is false;
        // disableVideoCodecLayout does the same with true. Both reset the value text to empty.
        adapter.updateItem(4, new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_TEXT, new SettingsTextWithTextData(getResources().getString(R.string.video_codec_name), "", false)));
        adapter.updateItem(5, new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_TEXT, new SettingsTextWithTextData(getResources().getString(R.string.video_codec_gpu_name), "", false)));
    }

    public void disableVideoCodecLayout() {
        adapter.updateItem(4, new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_TEXT, new SettingsTextWithTextData(getResources().getString(R.string.video_codec_name), "", true)));
        adapter.updateItem(5, new SettingsItemModel(SettingsItemModel.Type.TEXT_WITH_TEXT, new SettingsTextWithTextData(getResources().getString(R.string.video_codec_gpu_name), "", true)));
    }

    @Override
    public void onChangeDarkTheme(boolean darkMode) {
        // Forwards the switch change to the host activity; the fragment keeps no theme state of
        // its own, and nothing happens when no listener is set.
        if (mainActivityListener != null) {
            mainActivityListener.onChangeDarkTheme(darkMode);
        }
    }

    @Override
    public void onShowLanguage() {
        // Navigation is left to the activity; the fragment only passes the tap on.
        if (mainActivityListener != null) {
            mainActivityListener.onShowLanguageFragment();
        }
    }

    @Override
    public void onShowVideoCodec() {
        // As with the language row, opening the codec list is left to the activity.
        if (mainActivityListener != null) {
            mainActivityListener.onShowVideoCodecFragment();
        }
    }
}
