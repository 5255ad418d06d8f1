/*
 * Shows the language choices in a list and switches the app locale when one is picked.
 * onCreateView inflates the layout, takes the host activity as a MainActivityListener when it
 * implements that interface, attaches a LanguageAdapter with this fragment as its listener, and
 * fills a view pool ahead of time. A pick arrives in onChangeLanguage, which maps the row index to
 * a language tag, applies it app-wide through AppCompatDelegate, and then tells the activity
 * through onUpdateLanguage.
 */
package com.elmeza.octopiplayer.mobile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.elmeza.octopiplayer.mobile.Globals;
import com.elmeza.octopiplayer.mobile.MainActivityListener;
import com.elmeza.octopiplayer.mobile.R;
import com.elmeza.octopiplayer.mobile.settings.LanguageAdapter;

public class LanguageFragment extends Fragment implements LanguageAdapter.Listener {
    View root = null;
    /**
     * Null when the host activity does not implement MainActivityListener; every use checks for
     * null.
     */
    MainActivityListener mainActivityListener = null;
    private RecyclerView recyclerViewBody = null;
    private LanguageAdapter adapter = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_language, container, false);

        if (getActivity() instanceof MainActivityListener) {
            mainActivityListener = (MainActivityListener) getActivity();
        }

        recyclerViewBody = root.findViewById(R.id.recyclerview_body);
        adapter = new LanguageAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerViewBody.setLayoutManager(layoutManager);
        recyclerViewBody.setAdapter(adapter);
        // Builds one holder of view type 0 per entry in Globals.LANGUAGES into a fresh pool, so
        // the first layout can take holders from it instead of inflating; holders beyond the
        // pool's per-type cap are dropped.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        for (int i = 0; i < Globals.LANGUAGES.length; i++) {
            pool.putRecycledView(adapter.createViewHolder(recyclerViewBody, 0));
        }
        recyclerViewBody.setRecycledViewPool(pool);
        // Turning off change animations keeps the notifyItemChanged calls in updateDarkTheme from
        // cross-fading each row.
        if (recyclerViewBody.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerViewBody.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // Applies the current theme as soon as the list exists.
        updateDarkTheme(Globals.darkMode);

        return root;
    }

    public void updateDarkTheme(boolean darkMode) {
        // Does nothing without a context, as when the fragment is detached, or without a view yet,
        // since it uses recyclerViewBody and adapter from onCreateView.
        if (root != null && getContext() != null) {
            int backgroundColor;
            if (darkMode) {
                backgroundColor = ContextCompat.getColor(getContext(), R.color.dark_background);
            } else {
                backgroundColor = ContextCompat.getColor(getContext(), R.color.light_background);
            }
            recyclerViewBody.setBackgroundColor(backgroundColor);

            // Only the background is colored here; marking every row as changed makes the adapter
            // rebind each one.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onChangeLanguage(int languageSelectedIndex) {
        // Index 0 and any index outside 1 to 4 fall back to "en"; for example, 3 gives "zh-CN" and
        // -1 gives "en". This order must match the order in which LanguageAdapter lists the
        // languages.
        String language_code = "en";
        if (languageSelectedIndex == 1) {
            language_code = "ja";
        } else if (languageSelectedIndex == 2) {
            language_code = "ko";
        } else if (languageSelectedIndex == 3) {
            language_code = "zh-CN";
        } else if (languageSelectedIndex == 4) {
            language_code = "zh-TW";
        }
        // Sets the per-app locale list through AppCompat before the activity is told, so the
        // activity's handler runs with the new locale already requested.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language_code));

        if (mainActivityListener != null) {
            mainActivityListener.onUpdateLanguage();
        }
    }
}
