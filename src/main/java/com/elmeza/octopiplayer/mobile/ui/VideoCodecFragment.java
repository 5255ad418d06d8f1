/*
 * Shows the video codec choices through VideoCodecAdapter and records the picked row in
 * Globals.videoCodecSelectedIndex. onCreateView builds the list, takes the host activity as a
 * MainActivityListener when it implements that interface, fills a pool with one holder per codec,
 * and colors everything for the current theme. A tap comes back through onUpdateVideoCodec, which
 * stores the index before telling the activity, so the activity can read the new value from
 * Globals.
 */
package com.elmeza.octopiplayer.mobile.ui;

import android.content.res.ColorStateList;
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

import com.elmeza.octopiplayer.mobile.Globals;
import com.elmeza.octopiplayer.mobile.MainActivityListener;
import com.elmeza.octopiplayer.mobile.R;
import com.elmeza.octopiplayer.mobile.settings.VideoCodecAdapter;

public class VideoCodecFragment extends Fragment implements VideoCodecAdapter.Listener {
    View root = null;

    /**
     * Null unless the host activity implements MainActivityListener; it is checked before use.
     */
    MainActivityListener mainActivityListener = null;

    RecyclerView recyclerViewBody = null;
    VideoCodecAdapter adapter = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_video_codec, container, false);

        if (getActivity() instanceof MainActivityListener) {
            mainActivityListener = (MainActivityListener) getActivity();
        }

        recyclerViewBody = root.findViewById(R.id.recyclerview_body);
        adapter = new VideoCodecAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerViewBody.setLayoutManager(layoutManager);
        recyclerViewBody.setAdapter(adapter);
        // Builds one holder of view type 0 per entry in the first codec list, which matches the
        // adapter's single holder type. Each holder is colored when it is built, and any beyond
        // the pool's per-type cap are dropped.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        for (int i = 0; i < Globals.getOutputVideoCodecArray().size(); i++) {
            pool.putRecycledView(adapter.createViewHolder(recyclerViewBody, 0));
        }
        recyclerViewBody.setRecycledViewPool(pool);

        updateDarkTheme(Globals.darkMode);

        return root;
    }

    public void updateDarkTheme(boolean darkMode) {
        // Needs both the view built by onCreateView (root non-null) and an activity for color
        // lookups, so it can be called early without effect.
        if (root != null && getActivity() != null) {
            int backgroundColor;
            if (darkMode) {
                backgroundColor = ContextCompat.getColor(getActivity(), R.color.dark_background);
            } else {
                backgroundColor = ContextCompat.getColor(getActivity(), R.color.light_background);
            }
            recyclerViewBody.setBackgroundColor(backgroundColor);

            // Only laid-out rows have a holder; null holders fail the instanceof test and are
            // skipped. No notifyItemChanged is sent here, so rows that are off screen take their
            // colors from onBindViewHolder when they next bind.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerViewBody.findViewHolderForAdapterPosition(i);
                if (holder instanceof VideoCodecAdapter.TitleViewHolder) {
                    VideoCodecAdapter.TitleViewHolder titleViewHolder = (VideoCodecAdapter.TitleViewHolder) holder;
                    // Row colors are chosen from Globals.darkMode, the same flag the adapter reads
                    // on bind; the darkMode argument only picks the background.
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
            }
        }
    }

    @Override
    public void onUpdateVideoCodec(int videoCodecSelectedIndex) {
        // Stored before the activity is notified, so its handler sees the new index. The value is
        // the adapter position and can be -1 when the tapped row was being removed.
        Globals.videoCodecSelectedIndex = videoCodecSelectedIndex;

        if (mainActivityListener != null) {
            mainActivityListener.onUpdateVideoCodec();
        }
    }
}
