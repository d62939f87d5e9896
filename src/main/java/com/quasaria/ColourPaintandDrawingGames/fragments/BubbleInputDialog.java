/*
 * Collects text, a swatch colour, one of four fonts, a shadow strength from 0 to 10 and a gradient
 * flag. On Done it turns these into paint values and stores them in static fields, which the
 * static getters read. It then calls the CompleteCallBack with the sticker that setBubbleTextView
 * gave it. The fields are static, so every instance shares them, they outlive the dialog and each
 * Done overwrites them.
 */
package com.quasaria.ColourPaintandDrawingGames.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasaria.ColourPaintandDrawingGames.Const;
import com.quasaria.ColourPaintandDrawingGames.R;
import com.quasaria.ColourPaintandDrawingGames.adapter.ColorAdapter;
import com.quasaria.ColourPaintandDrawingGames.interfaces.BrushColorListener;
import com.quasaria.ColourPaintandDrawingGames.view.StickerViewText;

import java.util.Arrays;

/**
 * The text dialog: a text field, colour swatches, a font, a shadow and a gradient. Done stores the
 * choices where the static getters read them, hands the text sticker and the text to the
 * CompleteCallBack and closes. Closing in any way releases the Text tab.
 */
public class BubbleInputDialog extends Dialog {

    public interface CompleteCallBack {
        void onComplete(View v, String title);
    }

    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.SERIF, Typeface.MONOSPACE, Typeface.DEFAULT_BOLD};
    private static final String[] FONT_NAMES = {"Sans", "Serif", "Mono", "Bold"};
    /**
     * This is the top of the shadow bar. A strength from 0 to MAX_SHADOW is scaled to a shadow
     * alpha from 0 to 255.
     */
    private static final int MAX_SHADOW = 10;

    /** How many colours the gradient runs through; 0 when there is none. */
    public static int length;
    private static String text = "";
    /**
     * This colour is used only until the first Done stores the chosen swatch.
     */
    private static int textColor = Color.parseColor("#f44336");
    private static Typeface textfont = Typeface.DEFAULT;
    private static int textShadow;
    private static float textShadowsize, shadowX, shadowY, textSize;
    private static Shader textShader;

    private StickerViewText bubbleTextView;
    private CompleteCallBack completeCallBack;
    private final String[] colors;
    /**
     * Both start at 0, which is the first swatch and Sans, matching the swatch that ColorAdapter
     * frames at first.
     */
    private int colorIndex, fontIndex;

    public BubbleInputDialog(Context context) {
        super(context);
        colors = context.getResources().getStringArray(R.array.material_colors);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bubble_input);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText input = findViewById(R.id.input_text);
        final Button font = findViewById(R.id.font_button);
        final SeekBar shadow = findViewById(R.id.shadow_bar);
        final CheckBox gradient = findViewById(R.id.gradient_check);
        RecyclerView colorList = findViewById(R.id.text_colors);
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(new ColorAdapter(getContext(), new BrushColorListener() {
            @Override
            public void onColorChanged(String colorCode) {
                // The swatch string is mapped back to its index in the same array that the adapter
                // reads, so Done can parse it and step on from it for the gradient.
                colorIndex = Arrays.asList(colors).indexOf(colorCode);
            }
        }));
        shadow.setMax(MAX_SHADOW);
        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index cycles 0, 1, 2, 3, 0, so after Bold (3) it wraps to Sans (0). The
                // button shows the chosen font in its own typeface.
                fontIndex = (fontIndex + 1) % FONTS.length;
                font.setTypeface(FONTS[fontIndex]);
                font.setText(FONT_NAMES[fontIndex]);
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = input.getText().toString();
                textColor = Color.parseColor(colors[colorIndex]);
                textfont = FONTS[fontIndex];
                // The input field's text size in pixels becomes the sticker's size and also sets
                // the gradient's width.
                textSize = input.getTextSize();
                int strength = shadow.getProgress();
                // Integer arithmetic: strength 3 gives 3 * 255 / 10 = 76 as the alpha, and
                // strength 10 gives 255.
                textShadow = strength * 255 / MAX_SHADOW;
                textShadowsize = strength;
                // The offset is half the strength on both axes, so strength 3 gives a shadow with
                // radius 3 that sits 1.5 px right and 1.5 px down.
                shadowX = strength / 2f;
                shadowY = strength / 2f;
                length = gradient.isChecked() ? 3 : 0;
                // The shader is cleared first so that an unchecked box drops a gradient left over
                // from an earlier Done.
                textShader = null;
                if (length > 0) {
                    int[] gradientColors = new int[length];
                    for (int i = 0; i < length; i++) {
                        // Takes the chosen swatch and the next two, wrapping at the end of the
                        // array; with n colours and the last one chosen, it uses indexes n-1, 0
                        // and 1.
                        gradientColors[i] = Color.parseColor(colors[(colorIndex + i) % colors.length]);
                    }
                    // With null positions the three colours are spread evenly over 4 text sizes
                    // from x = 0. MIRROR then runs the colours back and forth, so long text keeps
                    // cycling through them.
                    textShader = new LinearGradient(0, 0, 4 * textSize, 0, gradientColors, null, Shader.TileMode.MIRROR);
                }
                if (completeCallBack != null) {
                    completeCallBack.onComplete(bubbleTextView, text);
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        Const.text_select = false;
        super.dismiss();
    }

    public void setBubbleTextView(StickerViewText bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    /**
     * The getters return the values from the last Done of any instance. Before any Done they hold
     * the field defaults, such as empty text and a null shader.
     */
    public static String getText() {
        return text;
    }

    public static int getTextColor() {
        return textColor;
    }

    public static Typeface getTextfont() {
        return textfont;
    }

    public static int getTextShadow() {
        return textShadow;
    }

    public static float getTextShadowsize() {
        return textShadowsize;
    }

    public static float getShadowX() {
        return shadowX;
    }

    public static float getShadowY() {
        return shadowY;
    }

    public static Shader getTextShader() {
        return textShader;
    }

    public static float getTextSize() {
        return textSize;
    }
}
