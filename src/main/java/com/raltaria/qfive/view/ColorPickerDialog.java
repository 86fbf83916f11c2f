/*
 * Builds its dialog in code: a preview strip above three seek bars, 0 to 255, seeded from the
 * colour given to setColor, so setColor only counts if called before the dialog is created. Each
 * bar move rebuilds the colour from all three bars and repaints the preview. Only the positive
 * button passes the current colour on, and only if a listener is set.
 */
package com.raltaria.qfive.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

/**
 * Lets the user pick any colour with red, green and blue bars, starting from the one set.
 */
public class ColorPickerDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {
    private final SeekBar[] bars = new SeekBar[3];
    private View preview;
    private int color = Color.BLACK;
    private OnColorSelectedListener listener;

    public void setColor(int color) {
        this.color = color;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        preview = new View(requireContext());
        root.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(requireContext());
            bars[i].setMax(255);
            // Red, green, blue: bits 16, 8 and 0 of the colour.
            bars[i].setProgress(color >> (16 - 8 * i) & 0xFF);
            // The listener is attached after setProgress, so seeding fires no callback while the
            // later bars are still null.
            bars[i].setOnSeekBarChangeListener(this);
            root.addView(bars[i]);
        }
        // The null SeekBar is harmless here because onProgressChanged reads only the bars.
        onProgressChanged(null, 0, false);
        return new AlertDialog.Builder(requireContext())
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                })
                .create();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Color.rgb makes the colour opaque, so any alpha in the start colour is lost.
        color = Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
        preview.setBackgroundColor(color);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
