// Stand-in for the maker's colour picker library (com.ColorPicker): a small working replacement written from what this app calls.
package com.ColorPicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * A colour dialog built in code: hue, saturation and value sliders, an optional alpha slider, an
 * optional hex field, a swatch of the old and the new colour, OK and Cancel. OK hands the chosen
 * ARGB colour to the listener; Cancel keeps the last chosen one. The dialog may be shown again and
 * then starts from the last chosen colour.
 */
public class ColorPickerDialog extends Dialog {

    /** Told the colour picked with OK. */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private OnColorChangedListener listener;
    private int chosenColor;
    private int color;
    private boolean alphaVisible;
    /** Set while the views are being filled in, so their own callbacks change nothing. */
    private boolean updating;

    private View oldSwatch;
    private View newSwatch;
    private SeekBar hueBar;
    private SeekBar satBar;
    private SeekBar valBar;
    private SeekBar alphaBar;
    private View alphaRow;
    private EditText hexField;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        chosenColor = initialColor;
        color = initialColor;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildLayout(context));
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaVisible = visible;
        alphaRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the hex row, where a colour can be typed as #RRGGBB or #AARRGGBB. */
    public void setOptionEnabled(boolean enabled) {
        hexField.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /** The colour the sliders show now (not yet confirmed with OK). */
    public int getColor() {
        return color;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each showing starts from the last colour picked with OK.
        color = alphaVisible ? chosenColor : (chosenColor | 0xFF000000);
        oldSwatch.setBackgroundColor(chosenColor);
        refreshViews(true, true);
    }

    /** Sets the current colour from the sliders. */
    private void readSliders() {
        int alpha = alphaVisible ? alphaBar.getProgress() : 255;
        color = hsvToColor(alpha, hueBar.getProgress(), satBar.getProgress() / 100f,
                valBar.getProgress() / 100f);
        refreshViews(false, true);
    }

    /** Shows the current colour; the hex text is left alone while it is being typed. */
    private void refreshViews(boolean moveSliders, boolean writeHex) {
        updating = true;
        if (moveSliders) {
            float[] hsv = colorToHsv(color);
            hueBar.setProgress(Math.round(hsv[0]));
            satBar.setProgress(Math.round(hsv[1] * 100));
            valBar.setProgress(Math.round(hsv[2] * 100));
            alphaBar.setProgress(Color.alpha(color));
        }
        newSwatch.setBackgroundColor(color);
        if (writeHex) {
            hexField.setText(toHex(color));
        }
        updating = false;
    }

    /** Confirms the current colour: tells the listener and closes. */
    public void confirm() {
        chosenColor = color;
        if (listener != null) {
            listener.onColorChanged(color);
        }
        dismiss();
    }

    /**
     * HSV to ARGB: hue in degrees (0 to 360), saturation and value from 0 to 1, alpha 0 to 255.
     */
    public static int hsvToColor(int alpha, float hue, float sat, float val) {
        float h = ((hue % 360f) + 360f) % 360f / 60f;
        int sector = (int) Math.floor(h);
        float f = h - sector;
        float p = val * (1 - sat);
        float q = val * (1 - sat * f);
        float t = val * (1 - sat * (1 - f));
        float r;
        float g;
        float b;
        switch (sector) {
            case 0: r = val; g = t; b = p; break;
            case 1: r = q; g = val; b = p; break;
            case 2: r = p; g = val; b = t; break;
            case 3: r = p; g = q; b = val; break;
            case 4: r = t; g = p; b = val; break;
            default: r = val; g = p; b = q; break;
        }
        return (clamp(alpha) << 24) | (clamp(Math.round(r * 255)) << 16)
                | (clamp(Math.round(g * 255)) << 8) | clamp(Math.round(b * 255));
    }

    /** ARGB to {hue in degrees, saturation 0 to 1, value 0 to 1}; alpha is ignored. */
    public static float[] colorToHsv(int color) {
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = (color & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float hue = 0f;
        if (delta > 0) {
            if (max == r) {
                hue = 60f * (((g - b) / delta) % 6f);
            } else if (max == g) {
                hue = 60f * ((b - r) / delta + 2f);
            } else {
                hue = 60f * ((r - g) / delta + 4f);
            }
            if (hue < 0) {
                hue += 360f;
            }
        }
        return new float[]{hue, max == 0 ? 0f : delta / max, max};
    }

    /** "#AARRGGBB" in capitals. */
    public static String toHex(int color) {
        return String.format(Locale.ROOT, "#%08X", color);
    }

    /**
     * Reads "#RRGGBB" (opaque) or "#AARRGGBB", the "#" optional, any case. Returns null when the
     * text is not such a colour.
     */
    public static Integer parseHex(String text) {
        String s = text.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        if ((s.length() != 6 && s.length() != 8) || !s.matches("[0-9a-fA-F]+")) {
            return null;
        }
        long value = Long.parseLong(s, 16);
        if (s.length() == 6) {
            value |= 0xFF000000L;
        }
        return (int) value;
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }

    private int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private View buildLayout(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 16);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout swatches = new LinearLayout(context);
        oldSwatch = new View(context);
        newSwatch = new View(context);
        swatches.addView(oldSwatch, new LinearLayout.LayoutParams(0, dp(context, 48), 1f));
        swatches.addView(newSwatch, new LinearLayout.LayoutParams(0, dp(context, 48), 1f));
        root.addView(swatches);

        SeekBar.OnSeekBarChangeListener onSlide = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!updating) {
                    readSliders();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        hueBar = addSlider(context, root, "Hue", 360, onSlide);
        satBar = addSlider(context, root, "Saturation", 100, onSlide);
        valBar = addSlider(context, root, "Brightness", 100, onSlide);
        alphaBar = addSlider(context, root, "Opacity", 255, onSlide);
        alphaRow = (View) alphaBar.getParent();
        alphaRow.setVisibility(View.GONE);

        hexField = new EditText(context);
        hexField.setSingleLine(true);
        hexField.setHint("#AARRGGBB");
        hexField.setVisibility(View.GONE);
        hexField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Integer typed = parseHex(s.toString());
                if (!updating && typed != null) {
                    color = alphaVisible ? typed : (typed | 0xFF000000);
                    refreshViews(true, false);
                }
            }
        });
        root.addView(hexField, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** Adds a labelled slider row (label above the bar) and returns the bar. */
    private SeekBar addSlider(Context context, LinearLayout root, String label, int max,
                              SeekBar.OnSeekBarChangeListener onSlide) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(label);
        row.addView(text);
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setOnSeekBarChangeListener(onSlide);
        row.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(row, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }
}
