/*
 * Measures the soft keyboard height with an invisible popup that has zero width and full height
 * and resizes with the input method. It compares the bottom of the popup's visible frame with the
 * tallest bottom seen so far. start must run once the activity's content view exists. After that,
 * each global layout of the popup reports a height and an open flag to the listener. destroy
 * detaches and dismisses the popup.
 */
package com.elmeza.octopiplayer.mobile;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Invisible PopupWindow that tracks the visible display frame to detect the soft keyboard height.
 */
public class KeyboardProvider extends PopupWindow {

    KeyboardListener listener;
    Activity activity;
    View popupView;
    View rootView;
    /**
     * The largest visible-frame bottom seen; it only grows and does not change while
     * Globals.isFullScreen is set, so it serves as the keyboard-closed baseline.
     */
    int maxHeight = 0;

    /**
     * Constructor of KeyboardProvider
     */
    public KeyboardProvider(Activity activity, KeyboardListener listener) {

        super(activity);

        this.activity = activity;
        this.listener = listener;
        this.popupView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);

        this.popupView.setLayoutParams(layoutParams);
        setContentView(this.popupView);
        // ADJUST_RESIZE shrinks the popup window when the keyboard appears, and that change is
        // what the visible-frame check measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        rootView = activity.findViewById(android.R.id.content);
    }

    /**
     * Start listening keyboard
     */
    public void start() {
        if (!isShowing() && rootView != null) {
            // Showing is posted and rechecked in the task, because showAtLocation needs a window
            // token that the content view may not have yet, and destroy may have run meanwhile.
            rootView.post(() -> {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && rootView.getWindowToken() != null) {
                    showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
                    Log.i("TAG", "showAtLocation");
                }
            });
        }
    }

    @Override
    public void update() {
        if (isShowing()) {
            // Resets the popup to zero width and full height, then measures at once instead of
            // waiting for the next layout pass.
            update(0, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT);
            handleOnGlobalLayout();
        }
    }

    /**
     * Destroy this class
     * Better to call when your activity destroy.
     */
    public void destroy() {
        if (isShowing()) {
            popupView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            dismiss();
        }
        activity = null;
        rootView = null;
    }

    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = this::handleOnGlobalLayout;

    void handleOnGlobalLayout() {
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        if (rect.bottom > maxHeight && !Globals.isFullScreen)
            maxHeight = rect.bottom;

        Log.i("TAG", "maxHeight = " + maxHeight + " popupView height = " + rect.bottom);

        int keyboardHeight = maxHeight - rect.bottom;
        // Differences of 100 px or less count as closed and are reported as 0. With a baseline of
        // 2000, a bottom of 1200 reports 800 and open, while a bottom of 1950 reports 0 and
        // closed.
        boolean isOpen = keyboardHeight > 100;
        if (listener != null) {
            listener.onKeyboardHeightChanged(isOpen ? keyboardHeight : 0, isOpen);
        }
    }

    /**
     * KeyboardListener interface
     */
    public interface KeyboardListener {

        /**
         * Callback called when the height of keyboard changed.
         * This will be triggered even if keyboard height is zero when keyboard closed.
         */
        void onKeyboardHeightChanged(int height, boolean isOpen);
    }
}
