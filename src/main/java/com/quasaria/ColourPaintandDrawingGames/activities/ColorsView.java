/*
 * Runs a coloring screen over a scaled copy of Const.bmp_view, shown in the inner FillPaintView.
 * When isFillPaint is true a touch-down flood-fills that base bitmap; otherwise a drag draws or
 * erases strokes on a separate overlay bitmap. Tool buttons switch modes, restyle the bottom-bar
 * icons and labels, and share selection flags, the sticker bitmap and the output snapshot with
 * other screens through static Const fields. Stickers and text items become children of vg and are
 * tracked in mViews, mCurrentView and tCurrentTextView. Saving captures mVgLayout into
 * Const.bmp_view, writes a PNG to shared storage and opens ShareNewActivity, and several actions
 * first pass an interstitial-ad gate counted in Const.Ad_Ctr.
 */
package com.quasaria.ColourPaintandDrawingGames.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.quasaria.ColourPaintandDrawingGames.Const;
import com.quasaria.ColourPaintandDrawingGames.R;
import com.quasaria.ColourPaintandDrawingGames.adapter.ColorAdapter;
import com.quasaria.ColourPaintandDrawingGames.adapter.sts_ofline1;
import com.quasaria.ColourPaintandDrawingGames.fragments.BubbleInputDialog;
import com.quasaria.ColourPaintandDrawingGames.interfaces.BrushColorListener;
import com.quasaria.ColourPaintandDrawingGames.model.newMovie1;
import com.quasaria.ColourPaintandDrawingGames.util.MultiTouchListener;
import com.quasaria.ColourPaintandDrawingGames.util.PaintModeView;
import com.quasaria.ColourPaintandDrawingGames.util.QueueLinearFloodFiller;
import com.quasaria.ColourPaintandDrawingGames.view.BubbleTextView;
import com.quasaria.ColourPaintandDrawingGames.view.StickerTextView;
import com.quasaria.ColourPaintandDrawingGames.view.StickerView;
import com.quasaria.ColourPaintandDrawingGames.view.StickerViewText;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements three listener roles: onClick serves the stroke preview and the color button, onTouch
 * never consumes events, and onColorChanged is the BrushColorListener callback. Both ColorAdapter
 * instances are constructed with this activity.
 */
public class ColorsView extends AppCompatActivity implements View.OnClickListener,View.OnTouchListener,BrushColorListener {

    private ImageView mainImage, ivDrawColor;
    private RelativeLayout colorsList, fillColorLayout;
    private RecyclerView recyclerFillColors, recyclerPaintColors;
    private LinearLayout first,drawPaint;
    private LinearLayout save, close, bgs1, cut,  erase,
            mEffects, mOverlays,  colorbg,
            text, stickers, setwal,flip,
            adjust, duplicate;
    private ImageView fillPaint, drawPaint1, addText, addStickers;
    private ImageView resetDrawPaint;
    private PaintModeView mPaintModeView, fillModeColor;
    private ColorSeekBar colorSeekBar;
    private ColorAdapter colorAdapterFill, colorAdapterDraw;
    private Bitmap myBitmap;
    public static HorizontalScrollView bglist;
    public static boolean colorclick = false;
    private Dialog mVooldialg1;
    AlertDialog.Builder mVoolalert;
    private LinearLayout mFilters;
    private Bitmap mVoolsticker;
    private SeekBar mStokenWidthSeekBar;
    private RelativeLayout mTextVg;
    private RelativeLayout mVgLayout;
    public static ScrollView mVoolblurbar, mVoolimgfadebar, mVoolfadebar;
    public int contrast;
    public int hueint;
    public int satur;
    public static SeekBar barimgOpacity;
    /**
     * The save prompt on close or back is built only while this is false; the no-branch sets it to
     * false again before finishing.
     */
    boolean imagesaved = false;
    /**
     * Parent of mTextVg, resolved once in onCreate. Stickers and text items are added to and
     * removed from this group, so it must be set before addStickerbitmsp or showTextDialog runs.
     */
    private ViewGroup vg;
    private Bitmap mVool_fr, setwall;
    private int currentBackgroundColor = -1;
    static int mVoolwidth;
    static int mVoolheight;
    /**
     * Static list of the StickerViews currently placed, in insertion order. Delete callbacks
     * remove entries and onTop moves one to the end. onCreate replaces the list, so a new activity
     * starts empty.
     */
    public static ArrayList<View> mViews;
    /**
     * The sticker currently in edit mode. setCurrentEdit assigns it each time a sticker is added,
     * and nothing in this class sets it back to null.
     */
    public static StickerView mCurrentView;
    public static BubbleTextView mCurrentEditTextView;
    /**
     * Created in the 150 ms delayed runnable in onCreate, so it is null until then. The color
     * seek-bar listener checks for null; the other handlers assume the delay has passed.
     */
    private FillPaintView FillPaintView;
    private TextView adtextEf3;
    public static FrameLayout frametest;
    private RelativeLayout brushDrawLayout;

    //MENU
    public static StickerViewText tCurrentTextView;
    private newMovie1 menustck;
    public static ImageView sStickersIv, sSaveIv, sTextIv, sBackIv, sEraserIv, sBgColorIv, sCutIv, sEffectsIv, sBgroundsIv, sSetWallIv, sBgColorIv1;
    public static TextView sStickersTv, sSaveTv, sTextTv, sBackTv, sEraserTv, sBgColorTv, sCutTv, sEffectsTv, sBgroundsTv, sSetWallTv, sBgColorTv1;
    private ImageView mSave, mBack, mEraserView;

    private List<Object> movies2;
    /**
     * Thirty labels, "1" to "10" repeated three times, read by index alongside stickerDrawables
     * when the sticker list is built.
     */
    String[] stickerNames = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "1", "2", "3", "4", "5", "6",
            "7", "8", "9", "10", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    /**
     * Thirty drawable ids; index i pairs with stickerNames[i] in the sticker picker entries.
     */
    int[] stickerDrawables = {R.drawable.stick01, R.drawable.stick02, R.drawable.stick03, R.drawable.stick04,
            R.drawable.stick05, R.drawable.stick06, R.drawable.stick07, R.drawable.stick08, R.drawable.stick09,
            R.drawable.stick10, R.drawable.stick11, R.drawable.stick12, R.drawable.stick13, R.drawable.stick14,
            R.drawable.stick15, R.drawable.stick16, R.drawable.stick17, R.drawable.stick18, R.drawable.stick19,
            R.drawable.stick20, R.drawable.stick21, R.drawable.stick22, R.drawable.stick23, R.drawable.stick24,
            R.drawable.stick25, R.drawable.stick26, R.drawable.stick27, R.drawable.stick28, R.drawable.stick29,
            R.drawable.stick30};
    private boolean stickuse = true;
    /**
     * Rebuilt from scratch on every sticker-button tap and handed to showStickerPicker.
     */
    private List<Object> mRecyclerViewItems1 = new ArrayList<>();
    /**
     * Chooses the touch behavior of FillPaintView and where onColorChanged sends a color. True
     * means a touch-down flood-fills the base bitmap. False means a drag draws with the brush or
     * eraser on the overlay.
     */
    private boolean isFillPaint = false;
    public boolean isEraser = false;

    static {
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Holds a loaded interstitial, or null. loadIntAd fills it asynchronously, and each gated
     * action clears it after showing or failing to show. The gates test it for null before using
     * Const.Ad_Ctr.
     */
    private InterstitialAd mInterstitialAd;
    private static final String TAG = "Interstitial_Ad";
    private AdView adView;

    private FrameLayout adContainerView;

    /**
     * Asks the runtime to run pending finalizers and then collect garbage. Both calls are requests
     * the runtime may defer, so no memory figure is guaranteed afterwards.
     */
    public void freeMemory() {
        System.runFinalization();


        Runtime.getRuntime().gc();
        System.gc();

    }
    /**
     * Recursively deletes the app cache directory. The boolean from deleteDir is ignored and any
     * exception is swallowed, so callers continue whatever happens.
     */
    public void deleteCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: a directory is removed only after each child is deleted. The first
     * child that fails stops the walk, returns false and leaves the later entries in place. A null
     * path, or one that is neither file nor directory, returns false. Example: for cache/a.png and
     * cache/sub/b.png it deletes a.png, then b.png, then sub, then cache.
     */
    public boolean deleteDir(File file) {

        if (file != null && file.isDirectory()) {

            String[] listFiles2 = file.list();
            for (int i = 0; i < listFiles2.length; i++) {
                if (!deleteDir(new File(file, listFiles2[i]))) {
                    return false;
                }
            }

            return file.delete();

        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }

    }

    /**
     * Setup order matters. Views are looked up first and the static selection flags reset. Then
     * the ad load starts, the handlers are wired, and FillPaintView is created after a delay.
     * Pending state left in Const by other screens (text request, cropped image, sticker bitmap)
     * is applied last, once vg and mViews exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colorpaint);

        sBackIv = findViewById(R.id.sBackIV);
        sEraserIv = findViewById(R.id.sEraseIV);
        sBgColorIv = findViewById(R.id.sBgColorIV);
        sBgColorIv1 = findViewById(R.id.sBgColorIV1);
        sSaveIv = findViewById(R.id.sSaveIV);
        sStickersIv = findViewById(R.id.sStickersIV);
        sTextIv = findViewById(R.id.sTextIV);
        sBackTv = findViewById(R.id.sBackTV);
        sEraserTv = findViewById(R.id.sEraseTV);
        sBgColorTv = findViewById(R.id.sBgColorTV);
        sBgColorTv1 = findViewById(R.id.sBgColorTV1);
        sSaveTv = findViewById(R.id.sSaveTV);
        sStickersTv = findViewById(R.id.sStickersTV);
        sTextTv = findViewById(R.id.sTextTV);




        // Each tool handler sets its Const flag on entry and ignores taps while it stays true, so
        // a new screen starts with every tool tappable and no fill mode.
        Const.text_select = false;
        Const.bg_select = false;
        Const.sticker_select = false;
        Const.save_select = false;
        Const.close_select = false;
        isFillPaint = false;

        ivDrawColor = findViewById(R.id.moreselected);
        mainImage = findViewById(R.id.main_image);
        colorsList = findViewById(R.id.colors_list);
        mPaintModeView = findViewById(R.id.paint_thumb);
        fillColorLayout = findViewById(R.id.work_space);
        recyclerPaintColors = findViewById(R.id.rvColorBush);
        mStokenWidthSeekBar = findViewById(R.id.brushSize);
        mTextVg = findViewById(R.id.text_vg);
        mVgLayout = findViewById(R.id.for_text);
        brushDrawLayout = findViewById(R.id.brushLayout);
        fillModeColor = findViewById(R.id.showfillcolor);
        recyclerFillColors = findViewById(R.id.fill_colorlist);
        colorSeekBar = findViewById(R.id.colorslider);
        drawPaint = findViewById(R.id.bgcolor1);
        fillColorLayout = findViewById(R.id.work_space);
        mTextVg = findViewById(R.id.text_vg);
        mVgLayout = findViewById(R.id.for_text);



         // The load is asynchronous, so mInterstitialAd can still be null when the first gated
         // action runs; that action then skips the ad and proceeds at once.
         loadIntAd();
        deleteCache(this);
        freeMemory();


        mPaintModeView.setOnClickListener(this);
        // performClick goes through onClick to setStokeWidth, which installs the seek-bar listener
        // before the first layout pass.
        mPaintModeView.performClick();
        ivDrawColor.setOnClickListener(this);

        // FillPaintView's constructor scales Const.bmp_view to mainImage's width and height, which
        // are non-zero only after layout, so creation waits 150 ms. The runnable then clicks
        // colorbg, which calls FillPaintView.changePaintColor, so that click must come after the
        // view is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FillPaintView = new FillPaintView(ColorsView.this);
                fillColorLayout.addView(FillPaintView);
                colorbg.performClick();
                // Seeds the brush preview with red at width 10 and copies both values into
                // FillPaintView through updatePaintView.
                initStokeWidthPopWindow();
            }
        }, 150);
        // fillModeColor is only a preview swatch of the fill color; its 50 px width does not
        // affect the fill itself.
        fillModeColor.setPaintStrokeWidth(50);

        brushDrawLayout.setVisibility(View.GONE);
        vg = (ViewGroup)mTextVg.getParent();
        // A fresh list each time the activity is created, so stickers tracked by an earlier
        // instance are dropped from the static field.
        mViews = new ArrayList<>();
        mViews.clear();

        // Sets up the fill-color slider: positions run from 0 to 100, the hues come from the
        // material_colors array, and both the color bar and the alpha bar start at position 0.
        colorSeekBar.setMaxPosition(100);
        colorSeekBar.setColorSeeds(R.array.material_colors);
        colorSeekBar.setColorBarPosition(0);
        colorSeekBar.setAlphaBarPosition(0);
        colorSeekBar.setShowAlphaBar(true);
        colorSeekBar.setBarHeight(8f);
        colorSeekBar.setThumbHeight(30);
        colorSeekBar.setBarMargin(10);


        // Two horizontal lists of the same color adapter: this one is for the brush, the one below
        // for fills. onColorChanged tells them apart only through isFillPaint.
        recyclerPaintColors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerPaintColors.setHasFixedSize(true);
        // define and set colors adapter
        recyclerPaintColors.setAdapter(new ColorAdapter(getApplicationContext(),this));

        recyclerFillColors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerFillColors.setHasFixedSize(true);
        // define and set colors adapter
        recyclerFillColors.setAdapter(new ColorAdapter(getApplicationContext(),this));

        // Screen size in pixels, stored in static fields and logged; nothing else in this class
        // reads them.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        mVoolwidth = displaymetrics.widthPixels;
        mVoolheight = displaymetrics.heightPixels;

        Log.d("mVoolwidth" + mVoolwidth, "mVoolheight" + mVoolheight);

        movies2 = new ArrayList<>();
        save = findViewById(R.id.save);
        close = findViewById(R.id.close);
        erase = findViewById(R.id.erase);
        colorbg = findViewById(R.id.bgcolor);
        text = findViewById(R.id.text);
        stickers = findViewById(R.id.stickers);


        // A slider change updates the fill preview and, once FillPaintView exists, the color its
        // next flood fill uses. It does not change the brush color.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                colorSeekBar.getAlphaValue();
                fillModeColor.setPaintStrokeColor(color);

                if (FillPaintView != null) {
                    FillPaintView.changePaintColor(color);
                }
            }
        });
        //DRAW
        drawPaint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The active tool gets its highlighted icon and btntextcolor2 label;
                            // every other tool gets its gray icon and graytextcolor label. The
                            // same pattern repeats in each tool handler.
                            sBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                            sBgColorIv.setImageDrawable(getResources().getDrawable(R.drawable.bgcolorng));
                            sEraserIv.setImageDrawable(getResources().getDrawable(R.drawable.erase));
                            sBgColorIv1.setImageDrawable(getResources().getDrawable(R.drawable.draw));
                            sStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                            sSaveIv.setImageDrawable(getResources().getDrawable(R.drawable.saveng));
                            sTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));

                            sBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                            sEraserTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                            sBgColorTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                            sBgColorTv1.setTextColor(getResources().getColor(R.color.btntextcolor2));
                            sStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                            sSaveTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                            sTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                            showColorBrush();
                            brushDrawLayout.setVisibility(View.VISIBLE);
                            isFillPaint = false;
                            colorsList.setVisibility(View.GONE);
                            FillPaintView.setEraser(false);
                        }
                    });

        //TEXT
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Const.text_select blocks repeated taps while a text entry is opening; this class
                // clears it only in onCreate.
                if(!Const.text_select) {
                    Const.text_select = true;
                    deleteCache(ColorsView.this);
                    freeMemory();
                    if (mCurrentView != null)
                        mCurrentView.setInEdit(false);
                    if (tCurrentTextView != null) {
                        tCurrentTextView.setInEdit(false);
                        tCurrentTextView.setControlsVisibility(false);
                    }
                    Const.Ad_Ctr++;
                    // The ad counter is shared through Const. At 5 or more with a loaded ad, the
                    // action waits until the ad closes or fails to show; otherwise it runs at once.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                showTextDialog();
                                loadIntAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                // On a show failure the deferred action runs at once and a new ad
                                // is requested; the counter is kept, so the next action tries it.
                                Log.d("TAG", "The ad failed to show.");
                                showTextDialog();
                                loadIntAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        showTextDialog();
                    }
                }
            }
        });
        //STICKERS
        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Const.sticker_select){
                    Const.sticker_select = true;
                    sBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    sStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersnc));
                    sSaveIv.setImageDrawable(getResources().getDrawable(R.drawable.saveng));
                    sTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));

                    sBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    sStickersTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                    sSaveTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    sTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                    deleteCache(ColorsView.this);
                    freeMemory();
                    if (mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }
                    if (tCurrentTextView != null) {
                        tCurrentTextView.setInEdit(false);
                        tCurrentTextView.setControlsVisibility(false);
                    }

                    Log.d("start: " + stickuse, "start:; " + movies2.size());
                    if (mRecyclerViewItems1 != null) {
                        // Clearing first keeps the list at 30 entries no matter how often the
                        // picker is opened.
                        mRecyclerViewItems1.clear();
                    }
                    // This loop builds one entry per drawable in stickerDrawables, 30 in all, and
                    // stops after the last index. stickerNames must be at least as long,
                    // and an empty stickerDrawables would throw at index 0.
                    for (int i = 0; ; i++) {
                        String name = stickerNames[i];
                        int k = stickerDrawables[i];
                        Log.d("contdada " + i, "k:asasas " + k);
                        // Each entry gets its index, its label and the same drawable id in both of
                        // the last two arguments.
                        menustck = new newMovie1(i, name, k, k);
                        mRecyclerViewItems1.add(menustck);
                        if (i == stickerDrawables.length - 1) {
                            break;
                        }
                    }
                    // Same ad gate as the text button: the counter grows by one per tap, and at 5
                    // or more with a loaded ad the picker opens from the ad callbacks.
                    Const.Ad_Ctr++;
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                showStickerPicker(mRecyclerViewItems1);
                                loadIntAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                showStickerPicker(mRecyclerViewItems1);
                                loadIntAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        showStickerPicker(mRecyclerViewItems1);
                    }
                }

            }
        });

        //BACKGROUND
        colorbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isFillPaint = true;

                Const.Ad_Ctr++;
                // The button is disabled for 500 ms so that a quick double tap cannot run this
                // setup twice.
                colorbg.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        colorbg.setClickable(true);
                    }
                }, 500);
                // Selects index 0 in the fill list and scrolls to it. notifyDataSetChanged redraws
                // the rows so the old highlight disappears.
                colorAdapterFill = ((ColorAdapter) recyclerFillColors.getAdapter());
                if (colorAdapterFill != null) {
                    colorAdapterFill.setSelectedColorIndex(0);
                }
                recyclerFillColors.scrollToPosition(0);
                if (colorAdapterFill != null) {
                    colorAdapterFill.notifyDataSetChanged();
                }

                isFillPaint = true;
                // Color.parseColor("#f44336") yields the opaque int 0xFFF44336. That value becomes
                // the flood-fill color and the swatch color.
                FillPaintView.changePaintColor(Color.parseColor("#f44336"));
                fillModeColor.setPaintStrokeColor(Color.parseColor("#f44336"));

                colorsList.setVisibility(View.VISIBLE);
                brushDrawLayout.setVisibility(View.GONE);
                fillColorLayout.setVisibility(View.VISIBLE);
                deleteCache(ColorsView.this);
                freeMemory();
                sBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                sBgColorIv.setImageDrawable(getResources().getDrawable(R.drawable.bgcolorngc));
                sEraserIv.setImageDrawable(getResources().getDrawable(R.drawable.erase));
                sBgColorIv1.setImageDrawable(getResources().getDrawable(R.drawable.draww));
                sStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                sSaveIv.setImageDrawable(getResources().getDrawable(R.drawable.saveng));
                sTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));

                sBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sEraserTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sBgColorTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                sBgColorTv1.setTextColor(getResources().getColor(R.color.graytextcolor));
                sStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sSaveTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                if (tCurrentTextView != null) {
                    tCurrentTextView.setInEdit(false);
                    tCurrentTextView.setControlsVisibility(false);
                }
            }
        });

        //ERASER
        erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCache(ColorsView.this);
                freeMemory();
                brushDrawLayout.setVisibility(View.GONE);
                colorsList.setVisibility(View.GONE);
                sBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                sBgColorIv.setImageDrawable(getResources().getDrawable(R.drawable.bgcolorng));
                sEraserIv.setImageDrawable(getResources().getDrawable(R.drawable.erasernc));
                sBgColorIv1.setImageDrawable(getResources().getDrawable(R.drawable.draww));
                sStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                sSaveIv.setImageDrawable(getResources().getDrawable(R.drawable.saveng));
                sTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));

                sBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sEraserTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                sBgColorTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sBgColorTv1.setTextColor(getResources().getColor(R.color.graytextcolor));
                sStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sSaveTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                if (tCurrentTextView != null) {
                    tCurrentTextView.setInEdit(false);
                    tCurrentTextView.setControlsVisibility(false);
                }

                Const.Ad_Ctr++;
                unSelectOptions();
                // With eraser on and isFillPaint false, drags draw with mEraserPaint at its fixed
                // 40 px width. This clears overlay pixels only; flood-filled pixels live in the
                // base bitmap and stay.
                FillPaintView.setEraser(true);
                isFillPaint = false;
            }
        });

        // CLOSE
        close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The counter grows here but no ad is shown on this path, so closing
                            // only brings the next gated action nearer the threshold of 5.
                            Const.Ad_Ctr++;
                            if(!Const.close_select) {
                                Const.close_select = true;
                                sBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backnc));
                                // The back icon shows its pressed state for 500 ms, then returns
                                // to its normal drawable.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sBackIv.setImageDrawable(getResources().getDrawable(R.drawable.back));
                                        sBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                    }
                                }, 500);
                                sStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                                sSaveIv.setImageDrawable(getResources().getDrawable(R.drawable.saveng));
                                sTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));

                                sBackTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                                sStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                sSaveTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                sTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                deleteCache(ColorsView.this);
                                freeMemory();
                                Const.viewstop = true;
                                Const.stop = true;
                                if (mCurrentView != null)
                                    mCurrentView.setInEdit(false);
                                if (tCurrentTextView != null) {
                                    tCurrentTextView.setInEdit(false);
                                    tCurrentTextView.setControlsVisibility(false);
                                }
                                    // Only an unsaved drawing gets the save prompt; otherwise this
                                    // tap changes no screen.
                                    if (!imagesaved) {
                                        final Dialog dialog = new Dialog(ColorsView.this);

                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.exit);
                                        TextView textView = dialog.findViewById(R.id.textView);
                                        textView.setText("Do you want to save this image?");
                                        textView.setGravity(Gravity.CENTER);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        final Button yes = dialog.findViewById(R.id.button);
                                        Button no = dialog.findViewById(R.id.button1);
                                        Button cancel = dialog.findViewById(R.id.button2);


                                        // Saves the current composition, then opens the share
                                        // screen on top. The coloring activity is not finished
                                        // here.
                                        yes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            Const.close_select = false;
                                            colorclick = false;
                                            // Disabling the button keeps a second tap from saving
                                            // the same image twice before the dialog closes.
                                            yes.setClickable(false);

                                            dialog.cancel();
                                            Const.stickerbmp = null;
                                            // The capture is a cached bitmap of mVgLayout, so it
                                            // includes the base picture, strokes, stickers and
                                            // text drawn inside that layout.
                                            mVgLayout.setDrawingCacheEnabled(true);
                                            mVgLayout.buildDrawingCache();
                                            Bitmap bmap = mVgLayout.getDrawingCache();
                                            // The cache is copied before destroyDrawingCache
                                            // releases it, so Const.bmp_view keeps valid pixels.
                                            Const.bmp_view = Bitmap.createBitmap(bmap, 0, 0, bmap.getWidth(), bmap.getHeight());
                                            mVgLayout.destroyDrawingCache();

                                            Const.background_view = null;
                                            Const.bgval = 0;

                                            saveBitmap(Const.bmp_view);
                                            mVoolsticker = null;
                                            Intent intent = new Intent(ColorsView.this, ShareNewActivity.class);
                                                startActivity(intent);
                                        }
                                    });
                                        // Discards the drawing. The sticker and background state
                                        // in Const is cleared, Const.bmp_view goes back to
                                        // Const.tempbitmap, and the activity finishes without
                                        // saving.
                                        no.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            Const.mDismiss = true;
                                            Const.close_select = false;
                                            colorclick = false;
                                            Const.background_view = null;
                                            Const.bglock = 0;
                                            Const.stlock = 0;
                                            Const.stickerbmp = null;
                                            mVoolsticker = null;

                                            Const.background_view = null;

                                            Const.bmp_view = Const.tempbitmap;
                                            imagesaved = false;

                                            dialog.cancel();

                                            finish();
                                        }
                                    });

                                        // Keeps the user on the screen and leaves the back item
                                        // highlighted. dialog.cancel then runs the dismiss
                                        // listener below.
                                        cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Const.close_select = false;
                                                sBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backnc));
                                                sStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                                                sSaveIv.setImageDrawable(getResources().getDrawable(R.drawable.saveng));
                                                sTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));

                                                sBackTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                                                sStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                                sSaveTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                                sTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                                dialog.cancel();
                                            }
                                        });

                                        // Every button ends with dialog.cancel, which dismisses
                                        // the dialog, so this listener always clears
                                        // Const.close_select and lets the close button work again.
                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                Const.close_select = false;
                                                sBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                                sBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                                            }
                                        });

                                        dialog.show();

                                }
                            }
                        }
                    });

        //SAVE
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Const.save_select) {
                    Const.save_select = true;

                            colorclick = false;
                            // The save icon shows its pressed state for 500 ms, then returns to
                            // gray.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sSaveIv.setImageDrawable(getResources().getDrawable(R.drawable.saveng));
                                    sSaveTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                }
                            }, 500);
                            sSaveIv.setImageDrawable(getResources().getDrawable(R.drawable.savenc));
                            sSaveTv.setTextColor(getResources().getColor(R.color.btntextcolor2));

                            // Edit mode is switched off on the current sticker and text before
                            // capture, so the capture is taken with neither in edit mode.
                            if (mCurrentView != null)
                                mCurrentView.setInEdit(false);
                            if (tCurrentTextView != null) {
                                tCurrentTextView.setInEdit(false);
                                tCurrentTextView.setControlsVisibility(false);
                            }
                            mVgLayout.setDrawingCacheEnabled(true);
                            mVgLayout.buildDrawingCache();
                            Bitmap bmap = mVgLayout.getDrawingCache();
                            Const.bmp_view = Bitmap.createBitmap(bmap, 0, 0, bmap.getWidth(), bmap.getHeight());
                            mVgLayout.destroyDrawingCache();

                            Const.background_view = null;
                            Const.bgval = 0;

                            // The image is written before the ad gate, so dismissing or failing an
                            // ad only delays opening the share screen.
                            saveBitmap(Const.bmp_view);
                            mVoolsticker = null;
                            Const.stickerbmp = null;
                            Const.background_view = null;
                            Const.Ad_Ctr++;
                            // At 5 or more counted actions with a loaded ad, the share screen
                            // opens from the ad callbacks and a dismissed ad resets the counter to
                            // 0. Unlike the other gated actions, these callbacks do not call
                            // loadIntAd.
                            if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                                mInterstitialAd.show(ColorsView.this);
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                        Log.d("TAG", "The ad was dismissed.");
                                        Const.Ad_Ctr = 0;
                                        Intent intent = new Intent(ColorsView.this, ShareNewActivity.class);
                                        startActivity(intent);

                                    }

                                    // A show failure drops the ad reference and opens the share
                                    // screen at once; Const.Ad_Ctr keeps its value.
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                        Log.d("TAG", "The ad failed to show.");
                                        Intent intent = new Intent(ColorsView.this, ShareNewActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                            } else {
                                Intent intent = new Intent(ColorsView.this, ShareNewActivity.class);
                                startActivity(intent);
                            }
                        }

            }

        });

        //for existing text
        if (Const.textsticker == 1) {
            showTextDialog();
            Const.textsticker = 0;
        }

        // A cropped image left in Const.cropimg is passed to showImage, which stores it in
        // Const.background_view.
        if (Const.cropimg != null) {
            showImage(Const.cropimg);
        }

        mVoolalert = new AlertDialog.Builder(ColorsView.this);
        // A sticker bitmap left in Const.stickerbmp by another screen is placed as a full-size
        // sticker below, after vg and mViews have been set.
        mVoolsticker = Const.stickerbmp;
        if (Const.bgtouch) {
            if (mCurrentView != null)
                mCurrentView.setInEdit(false);
            if (tCurrentTextView != null) {
                tCurrentTextView.setInEdit(false);
                tCurrentTextView.setControlsVisibility(false);
            }
            mVoolblurbar.getVisibility();
        }
        if (mVoolsticker != null) {
            addStickerbitmsp(mVoolsticker);
        }
    }

    /**
     * Shows the brush controls and resets the brush to the first list color. The matching seek bar
     * gets a range from the preview's layout height and a starting width of 20.
     */
    public void showColorBrush() {
        mStokenWidthSeekBar.setVisibility(View.VISIBLE);
        recyclerPaintColors.setVisibility(View.VISIBLE);
        recyclerPaintColors.scrollToPosition(0);
        colorAdapterDraw = (ColorAdapter) recyclerPaintColors.getAdapter();
        if (colorAdapterDraw != null) {
            colorAdapterDraw.setSelectedColorIndex(0);
        }
        if (colorAdapterDraw != null) {
            colorAdapterDraw.notifyDataSetChanged();
        }
        // Same #f44336 as list index 0, so the highlighted swatch matches the brush color.
        setPaintColor(Color.parseColor("#f44336"));
        // The preview is first measured only after this, so its layout height sets the range.
        mStokenWidthSeekBar.setMax(mPaintModeView.getLayoutParams().height);
        // If the progress actually changes, onProgressChanged sets the preview and the brush to
        // width 20. Setting the same value again fires no callback.
        mStokenWidthSeekBar.setProgress(20);
    }

    /**
     * The stroke preview is where brush settings live: the color is set on it first, then
     * updatePaintView copies its color and width into FillPaintView.
     */
    protected void setPaintColor(int color) {
        mPaintModeView.setPaintStrokeColor(color);
        updatePaintView();
    }

    /**
     * Seeds the brush with red at width 10. Called once, from the delayed runnable in onCreate,
     * after FillPaintView exists.
     */
    private void initStokeWidthPopWindow() {

        mPaintModeView.setPaintStrokeColor(Color.RED);
        mPaintModeView.setPaintStrokeWidth(10);
        updatePaintView();

    }

    /**
     * Copies the preview's color and stroke width into the drawing view's brush paint. It needs
     * FillPaintView to be non-null.
     */
    private void updatePaintView() {
        isEraser = false;
        FillPaintView.setColor(mPaintModeView.getStokenColor());
        FillPaintView.setWidth(mPaintModeView.getStokenWidth());
    }

    /**
     * Back mirrors the close button: the save prompt is built only while Const.close_select is
     * false and imagesaved is false. Unlike close, it does not touch the ad counter.
     */
    @Override
    public void onBackPressed() {

            if(!Const.close_select) {
                Const.close_select = true;
                colorclick = false;
                sBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                sStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                sSaveIv.setImageDrawable(getResources().getDrawable(R.drawable.saveng));
                sTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));

                sBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sSaveTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                // Gives the close button the bgstickers background; nothing in this class restores
                // the previous one.
                close.setBackgroundResource(R.drawable.bgstickers);
                deleteCache(ColorsView.this);
                freeMemory();
                Const.viewstop = true;
                Const.stop = true;
                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                if (tCurrentTextView != null) {
                    tCurrentTextView.setInEdit(false);
                    tCurrentTextView.setControlsVisibility(false);
                }
                if (!imagesaved) {
                    final Dialog dialog = new Dialog(ColorsView.this);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.exit);
                    TextView textView = dialog.findViewById(R.id.textView);
                    textView.setText("Do you want to save this image?");
                    textView.setGravity(Gravity.CENTER);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final Button yes = dialog.findViewById(R.id.button);
                    Button no = dialog.findViewById(R.id.button1);
                    Button cancel = dialog.findViewById(R.id.button2);


                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same flow as the close dialog's yes button: capture mVgLayout, save
                            // the PNG, clear the sticker state, then open the share screen without
                            // finishing.
                            yes.setClickable(false);
                            Const.close_select = false;
                            dialog.cancel();
                            Const.stickerbmp = null;
                            mVgLayout.setDrawingCacheEnabled(true);
                            mVgLayout.buildDrawingCache();
                            Bitmap bmap = mVgLayout.getDrawingCache();
                            Const.bmp_view = Bitmap.createBitmap(bmap, 0, 0, bmap.getWidth(), bmap.getHeight());
                            mVgLayout.destroyDrawingCache();

                            Const.background_view = null;
                            Const.bgval = 0;

                            saveBitmap(Const.bmp_view);
                            mVoolsticker = null;
                            Const.stickerbmp = null;
                            Intent intent = new Intent(ColorsView.this, ShareNewActivity.class);
                            startActivity(intent);
                        }
                    });
                    // Discards the drawing and finishes; Const.bmp_view goes back to
                    // Const.tempbitmap and the sticker and lock state in Const is cleared.
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Const.mDismiss = true;
                            Const.close_select = false;
                            Const.background_view = null;
                            Const.bglock = 0;
                            Const.stlock = 0;
                            Const.stickerbmp = null;
                            mVoolsticker = null;

                            Const.bmp_view = Const.tempbitmap;
                            imagesaved = false;

                            dialog.cancel();

                            finish();
                        }
                    });

                    // Returns every bottom-bar item to its gray look, then cancels the dialog,
                    // which also runs the dismiss listener.
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Const.close_select = false;
                            sBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                            sStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                            sSaveIv.setImageDrawable(getResources().getDrawable(R.drawable.saveng));
                            sTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));

                            sBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                            sStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                            sSaveTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                            sTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                            dialog.cancel();
                        }
                    });

                    // Runs after any of the three buttons, because each calls cancel, so the back
                    // gate always reopens.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Const.close_select = false;

                        }
                    });
                    dialog.show();
                }
            }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Opens a cancelable dialog with a two-column grid of sticker entries. Picking one, canceling
     * or dismissing resets Const.sticker_select and the sticker button's look.
     */
    private void showStickerPicker(List<Object> stickerItems) {
        // Reset on every open; only a pick in this dialog sets it, and addStickerofline reads it
        // to choose the image.
        stickerPicked = false;
        mVooldialg1 = new Dialog(this, R.style.dialog_style);
        mVooldialg1.setContentView(R.layout.recycle);
        mVooldialg1.setCancelable(true);
        mVooldialg1.setCanceledOnTouchOutside(true);
        mVooldialg1.show();
        final TextView textView1 = mVooldialg1.findViewById(R.id.txtTitle);

        LinearLayout cancelBtn = mVooldialg1.findViewById(R.id.imgBack);
        textView1.setText("STICKERS");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                sStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                Const.sticker_select = false;
                mVooldialg1.cancel();

            }
        });
        // Cancel and a tap outside both end here. The cancel call inside dismisses an already
        // closing dialog again, which has no further effect.
        mVooldialg1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                sStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                Const.sticker_select = false;
                mVooldialg1.cancel();
            }
        });
        m_Recycler1 = mVooldialg1.findViewById(R.id.recycler_view);
        m_Recycler1.setVisibility(View.VISIBLE);
        // Two vertical columns whose item heights may differ.
        StaggeredGridLayoutManager gridLayoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(gridLayoutManager1);
        m_Recycler1.setHasFixedSize(true);
        stadapter = new sts_ofline1(ColorsView.this, stickerItems);
        m_Recycler1.setAdapter(stadapter);
        // The click listener is set on stadapter, so this call must follow the adapter's creation
        // just above.
        setStickerPickListener();
        mVooldialg1.show();
    }

    private RecyclerView m_Recycler1;
    private sts_ofline1 stadapter;
    private boolean stickerPicked;

    /**
     * On a pick, the id is stored in Const.stickerid. The sticker is then added directly or after
     * an ad, and the ad callbacks read that static field later.
     */
    private void setStickerPickListener() {
        stadapter.setOnItemClickListener(new sts_ofline1.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int id, int ids) {
                stickerPicked = true;
                // addStickerofline passes this id to setImageResource, so it must be a drawable
                // resource id.
                Const.stickerid = id;
                Log.d("ImagesPng+ " + id, "ids," + ids);
                Const.sticker_select = false;
                sStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                sStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                Const.Ad_Ctr++;
                // Same gate as the other actions: 5 or more counted actions plus a loaded ad delay
                // the sticker until the ad closes or fails, and both callbacks then request a new
                // ad.
                if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                    mInterstitialAd.show(ColorsView.this);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad was dismissed.");
                            Const.Ad_Ctr = 0;
                            addStickerofline(Const.stickerid);
                            loadIntAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad failed to show.");
                            addStickerofline(Const.stickerid);
                            loadIntAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    addStickerofline(Const.stickerid);
                }

            }
        });
    }

    /**
     * Creates a sticker view, adds it to vg sized like mainImage, records it in mViews, makes it
     * the one in edit mode, and closes the picker dialog.
     */
    private void addStickerofline(int id) {
        StickerView stickeriView = new StickerView(ColorsView.this);
        stickeriView.setOnTouchListener(null);
        // stickerPicked false means no pick was made, and stick01 is used.
        if (!stickerPicked) {
            stickeriView.setImageResource(R.drawable.stick01);
        } else {
            stickeriView.setImageResource(id);
        }
        Log.d("mViews: " + mViews, "mViews: " + mViews);
        stickeriView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from both mViews and vg, so the list always matches
                // the stickers on screen.
                mViews.remove(stickeriView);
                vg.removeView(stickeriView);
                // Once the last sticker is gone, mTextVg gets a new MultiTouchListener and
                // StickerView.islock is set back to true.
                if (mViews.size() == 0) {
                    mTextVg.setOnTouchListener(new MultiTouchListener());
                    StickerView.islock = true;
                }
            }

            @Override
            public void onEdit(StickerView stickerView) {

                if (tCurrentTextView != null) {
                    tCurrentTextView.setInEdit(false);
                    tCurrentTextView.setControlsVisibility(false);
                }
                // mCurrentView is non-null here because setCurrentEdit assigned it when this
                // sticker was added. The previous item leaves edit mode before the touched one
                // enters it.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);

            }

            // Moves the sticker to the end of mViews and returns early if it is already last.
            // Example: [A,B,C] with A on top becomes [B,C,A]. Only the list order changes; vg's
            // children are not reordered here.
            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickeriView = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickeriView);
            }
        });

        // The sticker view is sized to mainImage's current width and height, so it covers the same
        // area as the picture.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mainImage.getWidth(), mainImage.getHeight());
        vg.addView(stickeriView, layoutParams);
        mViews.add(stickeriView);
        setCurrentEdit(stickeriView);
        // Placing a sticker installs a new MultiTouchListener on mTextVg and clears
        // StickerView.islock; deleting the last one sets the lock again.
        mTextVg.setOnTouchListener(new MultiTouchListener());
        StickerView.islock = false;
        // Canceling the picker runs its dismiss listener, which resets Const.sticker_select and
        // the sticker button's look.
        mVooldialg1.cancel();
    }

    /**
     * Writes the bitmap as PNG into shared pictures storage. On Android 10 (Q) and later it goes
     * through a MediaStore insert. On older versions it writes a file under external storage and
     * then registers its path. Failures are only logged, and callers go on to the share screen
     * either way.
     */
    private void saveBitmap(Bitmap bm) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            ContentValues cv = contentValues();
            cv.put(MediaStore.Images.ImageColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/" + "PaintGallery");
            // IS_PENDING=true keeps the new entry hidden from other apps while the bytes are
            // written.
            cv.put(MediaStore.Images.Media.IS_PENDING, true);

            Uri uri = this.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);

            // A null uri means the insert failed; nothing is written and no error is raised.
            if (uri != null) {
                try {
                    saveImageToStream(bm, this.getContentResolver().openOutputStream(uri));
                    // Reuses the same ContentValues with IS_PENDING=false. The update makes the
                    // finished image visible under Pictures/PaintGallery.
                    cv.put(MediaStore.Images.Media.IS_PENDING, false);
                    this.getContentResolver().update(uri, cv, null, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Before Android 10 the folder sits directly under the external storage root, and
            // mkdirs creates it and any missing parents.
            File folder = new File(Environment.getExternalStorageDirectory().toString() + "/" + "PaintGallery");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The file name is the current epoch milliseconds plus .png, for example
            // 1700000000000.png, so two saves within one millisecond would target the same file.
            String fileName = System.currentTimeMillis() + ".png";
            File file = new File(folder, fileName);
            try {
                saveImageToStream(bm, new FileOutputStream(file));
                ContentValues values = new ContentValues();
                // Registers the written file's absolute path in the media store so gallery apps
                // can list it.
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the shared MIME type and date columns. DATE_ADDED is in seconds, for example
     * 1700000000000 ms becomes 1700000000. DATE_TAKEN, set only on Android 10 (Q) and later, stays
     * in milliseconds.
     */
    private ContentValues contentValues(){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        }
        return values;
    }

    /**
     * Compresses to PNG and closes the stream. A null stream is skipped silently, and any
     * compression or close exception is only printed. PNG is lossless, so the quality argument of
     * 100 does not change the output.
     */
    private void saveImageToStream(Bitmap bitmap, OutputStream outputStream) {
        if (outputStream != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Places an arbitrary bitmap as a sticker filling vg. Unlike addStickerofline, it neither
     * changes mTextVg's touch listener nor closes a dialog, so it can be called from onCreate.
     */
    public void addStickerbitmsp(Bitmap sticker) {

        StickerView stickeriView = new StickerView(ColorsView.this);
        stickeriView.setOnTouchListener(null);
        stickeriView.setBitmap(sticker);

        Log.d("mViews: " + mViews, "mViews: " + mViews);
        stickeriView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from mViews and from the picture.
                mViews.remove(stickeriView);
                vg.removeView(stickeriView);

            }

            @Override
            public void onEdit(StickerView stickerView) {

                // Relies on mCurrentView having been set by setCurrentEdit when this sticker was
                // added.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);

            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickeriView = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickeriView);
            }
        });

        // MATCH_PARENT makes the sticker view span the whole of vg instead of mainImage's measured
        // size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vg.addView(stickeriView, layoutParams);
        mViews.add(stickeriView);
        setCurrentEdit(stickeriView);
    }

    /**
     * Stores the bitmap as the shared background in Const.background_view.
     */
    private void showImage(Bitmap bitmap) {
        new BitmapDrawable(getResources(), bitmap);
        Const.background_view = bitmap;

    }

    private int targetColor;

    /**
     * Holds the inputs for one flood fill: the bitmap to modify, the start point, the color to
     * replace and the new color. run() does the whole fill with QueueLinearFloodFiller on whatever
     * thread calls it.
     */
    public static class FloodFillThread extends Thread {
        public FloodFillThread(final Bitmap _bm, final Point _pt,
                                final int targetColor, final int newColor) {
            mBitmap = _bm;
            mPoint = _pt;
            mTargetColor = targetColor;
            mNewColor = newColor;
        }

        @Override
        public void run() {
            // The filler writes into the given bitmap itself, so the caller sees the result in
            // that same object once floodFill returns.
            QueueLinearFloodFiller filler = new QueueLinearFloodFiller(mBitmap,
                    mTargetColor, mNewColor);
            // The filler is given a tolerance of 10 before the fill starts at mPoint.
            filler.setTolerance(10);
            filler.floodFill(mPoint.x, mPoint.y);
        }

        int mNewColor, mTargetColor;
        Point mPoint = null;
        Bitmap mBitmap = null;
    }

    /**
     * Draws two layers: mBitmap, the scaled base picture that flood fills change, with mDrawBit, a
     * transparent overlay for brush and eraser strokes, on top. Touch handling picks the layer by
     * the outer isFillPaint flag.
     */
    public class FillPaintView extends View {
        public ProgressDialog pd;
        /**
         * Draws mBitmap in onDraw and holds the current fill color; changePaintColor and
         * getCurrentPaintColor read and write its color.
         */
        public Paint paint;
        public Bitmap mBitmap;
        public Path path;
        public Canvas canvas;
        public Point p1 = new Point();
        /**
         * The stroke overlay, created at the view's measured size on the first onMeasure and
         * replaced by reset.
         */
        private Bitmap mDrawBit;
        private Canvas mPaintCanvas = null;
        private Paint mPaint, mEraserPaint;
        private float last_x, last_y;
        private boolean eraser;
        /**
         * The last brush color, kept so setEraser(false) can restore it after the eraser set the
         * brush paint to transparent.
         */
        private int mColor;

        /**
         * Needs Const.bmp_view to be non-null and mainImage to be laid out, since the base bitmap
         * is scaled to mainImage's width and height. The scale uses no filtering (false).
         */
        public FillPaintView(Context context) {
            super(context);
            paint = new Paint();
            paint.setAntiAlias(true);
            pd = new ProgressDialog(context);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);

            paint.setStrokeWidth(5);
            mBitmap = Const.bmp_view;
            // createScaledBitmap returns a separate bitmap unless the size already matches. In
            // that case it may return the source itself, and fills would then change
            // Const.bmp_view too.
            mBitmap = Bitmap.createScaledBitmap(Const.bmp_view, mainImage.getWidth(), mainImage.getHeight(), false);
            path = new Path();
            init();
        }

        /**
         * The overlay is created only once, when the first measure pass finds it null. Later size
         * changes keep the original overlay size.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (null == mDrawBit) {
                generatorBit();
            }
        }

        /**
         * The ARGB_8888 overlay starts fully transparent, so until strokes are drawn the base
         * picture shows through everywhere.
         */
        private void generatorBit() {
            // 創建繪圖版bitmap
            mDrawBit = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            // 創建繪圖版canvas
            mPaintCanvas = new Canvas(mDrawBit);

        }

        /**
         * mPaint is the brush: anti-aliased red with round joins and caps, so each line segment
         * ends in a rounded tip and consecutive moves join smoothly.
         */
        private void init() {
            // 創建mPaint
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.RED);

            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);

            // 創建橡皮檫
            mEraserPaint = new Paint();
            // With alpha 0 and DST_IN, each eraser stroke keeps destination pixels only where the
            // source is opaque. The stroked area of the overlay becomes transparent and shows the
            // base picture.
            mEraserPaint.setAlpha(0);
            mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            mEraserPaint.setAntiAlias(true);
            mEraserPaint.setDither(true);
            mEraserPaint.setStyle(Paint.Style.STROKE);
            mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
            mEraserPaint.setStrokeCap(Paint.Cap.ROUND);
            // The eraser width stays 40 px; setWidth changes only the brush paint, so the seek bar
            // never resizes the eraser.
            mEraserPaint.setStrokeWidth(40);
        }


        /**
         * Stores the color in mColor as well as in the brush paint, so the eraser toggle can
         * restore it.
         */
        public void setColor(int pencolor) {
            mColor = pencolor;
            mPaint.setColor(pencolor);
        }

        public void setWidth(float width) {
            mPaint.setStrokeWidth(width);
        }

        /**
         * Recycles the overlay when the view leaves the window; after that the view must not draw
         * or touch-paint again without reset.
         */
        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // 釋放bitmap
            if (null != mDrawBit && !mDrawBit.isRecycled()) {
                mDrawBit.recycle();
            }
        }

        // 夾帶橡皮檫
        public void setEraser(boolean eraser) {
            this.eraser = eraser;
            mPaint.setColor(eraser ? Color.TRANSPARENT : mColor);
        }

        public Bitmap getPaintBit() {
            return mDrawBit;
        }

        /**
         * Recycles the current overlay and makes a new empty one at the current measured size,
         * which removes every stroke but keeps all fills in mBitmap.
         */
        public void reset() {
            if (null != mDrawBit && !mDrawBit.isRecycled()) {
                mDrawBit.recycle();
            }
            generatorBit();
            invalidate();
        }

        /**
         * Base first, overlay second, so strokes always appear above fills. mBitmap is drawn with
         * the fill paint, so that paint's alpha also applies to the base picture.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            this.canvas = canvas;
            canvas.drawBitmap(mBitmap, 0, 0, paint);
            if (mDrawBit != null) {
                canvas.drawBitmap(mDrawBit, 0, 0, null);
            }

        }

        /**
         * In fill mode only ACTION_DOWN does work and returns true. In draw mode DOWN returns true
         * so the view keeps getting MOVE events, and UP and CANCEL return false.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            boolean superval = super.onTouchEvent(event);
            float evx = event.getX();
            float evy = event.getY();
            if (isFillPaint) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        p1.x = (int) evx;
                        p1.y = (int) evy;

                        // The color under the finger is the one the filler replaces. The touch
                        // point must lie inside mBitmap, because getPixel requires in-range
                        // coordinates.
                        final int sourceColor = mBitmap.getPixel((int) evx, (int) evy);
                        final int newColor = paint.getColor();

                        //Run floodfill algorithm
                        FloodFillThread thread = new FloodFillThread(mBitmap, p1, sourceColor, newColor);
                        // run() is called directly instead of start(), so the fill finishes
                        // synchronously on this touch thread before invalidate() redraws the
                        // result.
                        thread.run();

                        invalidate();
                        break;
                    default:
                        return superval;
                }
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        last_x = evx;
                        last_y = evy;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each move draws one straight segment from the previous point, then makes
                        // the current point the start of the next. Example: DOWN at (10,10), then
                        // MOVE to (15,12) draws (10,10)-(15,12).
                        mPaintCanvas.drawLine(last_x, last_y, evx, evy, eraser ? mEraserPaint : mPaint);
                        last_x = evx;
                        last_y = evy;
                        postInvalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        return false;
                    default:
                        return superval;
                }
            }

            return true;
        }

        public void clear() {
            path.reset();
            invalidate();
        }

        /**
         * Returns the fill color, not the brush color, which lives in mPaint.
         */
        public int getCurrentPaintColor() {
            return paint.getColor();
        }

        /**
         * Changes only the fill color used by the next flood fill; brush strokes are unaffected.
         */
        public void changePaintColor(int color) {
            paint.setColor(color);
        }
    }

    /**
     * Keeps a single item in edit mode: the current sticker and the current text both leave edit
     * mode before the new sticker becomes mCurrentView and enters it.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (tCurrentTextView != null) {
            tCurrentTextView.setInEdit(false);
            tCurrentTextView.setControlsVisibility(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Opens the text input dialog, then after 100 ms adds an empty text sticker to vg and makes it
     * current. onComplete later fills in or removes it from the dialog's values.
     */
    private void showTextDialog() {
        final BubbleInputDialog mBubbleInputDialog = new BubbleInputDialog(
                ColorsView.this);
        mBubbleInputDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final StickerViewText tv_sticker = new StickerTextView(ColorsView.this);
                tv_sticker.setControlsVisibility(false);
                tv_sticker
                        .setOperationListener(new StickerViewText.OperationListener() {
                            @Override
                            public void onTop(StickerViewText stickerViewText) {
                            }

                            @Override
                            public void onEdit(
                                    StickerViewText stickerViewText) {
                                if (mCurrentView != null)
                                    mCurrentView.setInEdit(false);
                                // tCurrentTextView was set by setCurrentEdit when this text
                                // sticker was added, so it is non-null when a text item reports an
                                // edit.
                                tCurrentTextView.setInEdit(false);
                                tCurrentTextView.setControlsVisibility(false);

                                tCurrentTextView = stickerViewText;
                                tCurrentTextView.setInEdit(true);
                                tCurrentTextView.setControlsVisibility(true);
                            }

                            @Override
                            public void onDeleteClick() {
                            }
                        });
                mBubbleInputDialog.setBubbleTextView(tv_sticker);
                mBubbleInputDialog
                        .setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {

                            @Override
                            public void onComplete(View v, String title) {
                                tv_sticker.setControlsVisibility(true);
                                // Empty input removes the new text sticker from its parent and
                                // sets Const.textclose to 0; otherwise the entered title becomes
                                // the text of the view passed in as v.
                                if (BubbleInputDialog.getText().equals("")) {
                                    ViewGroup parent = (ViewGroup) tv_sticker.getParent();
                                    parent.removeView(tv_sticker);
                                    Const.textclose = 0;
                                } else {
                                    StickerTextView tv_sticker = (StickerTextView) v;
                                    tv_sticker.setText(title);
                                }

                                // The style values are read from BubbleInputDialog's static
                                // getters and applied to the view passed in as v, including on the
                                // empty-text branch.
                                int color = BubbleInputDialog.getTextColor();
                                int opacity = BubbleInputDialog.getTextShadow();
                                float size = BubbleInputDialog.getTextShadowsize();
                                float xvalue = BubbleInputDialog.getShadowX();
                                float yvalue = BubbleInputDialog.getShadowY();
                                Typeface font = BubbleInputDialog.getTextfont();
                                Shader shader = BubbleInputDialog.getTextShader();
                                BubbleInputDialog.getTextSize();

                                StickerTextView tv_sticker = (StickerTextView) v;
                                tv_sticker.setColor(color);

                                tv_sticker.setTextFont(font);
                                tv_sticker.setShader(shader);
                                tv_sticker.setShadow(opacity, xvalue, yvalue, size);
                            }
                        });
                Const.taxtval = 0;
                // Added after the callbacks are wired, then made the current item, so the previous
                // sticker or text leaves edit mode first.
                vg.addView(tv_sticker);
                setCurrentEdit(tv_sticker);

            }
        }, 100);

    }

    /**
     * The text counterpart of the sticker overload: the current sticker and the current text leave
     * edit mode, then the new text item takes edit mode and shows its controls.
     */
    private void setCurrentEdit(StickerViewText stickerViewText) {
        if (mCurrentView != null)
            mCurrentView.setInEdit(false);
        if (tCurrentTextView != null) {
            tCurrentTextView.setInEdit(false);
            tCurrentTextView.setControlsVisibility(false);
        }

        tCurrentTextView = stickerViewText;
        tCurrentTextView.setInEdit(true);
        tCurrentTextView.setControlsVisibility(true);
    }

    /**
     * Only the two views registered in onCreate are handled: the stroke preview opens stroke-width
     * setup and the color swatch opens the color wheel.
     */
    @Override
    public void onClick(View view) {
        if (view == mPaintModeView) {
            setStokeWidth();
        }
        else if (view == ivDrawColor) {
            toggleColorView();
        }
    }

    /**
     * Points the width seek bar at the preview. The progress is set to the preview's current
     * stroke width, and the listener installed here pushes each change into both the preview and
     * the drawing view.
     */
    protected void setStokeWidth() {
        // The seek-bar range is the preview's measured height. Before layout that is 0, so the bar
        // is clamped to 0 until setStokeWidth runs again or showColorBrush sets it.
        mStokenWidthSeekBar.setMax(mPaintModeView.getMeasuredHeight());
        mStokenWidthSeekBar.setProgress((int) mPaintModeView.getStokenWidth());
        mStokenWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                sBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                sBgColorIv.setImageDrawable(getResources().getDrawable(R.drawable.bgcolorng));
                sEraserIv.setImageDrawable(getResources().getDrawable(R.drawable.erase));
                sBgColorIv1.setImageDrawable(getResources().getDrawable(R.drawable.draw));
                sStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                sSaveIv.setImageDrawable(getResources().getDrawable(R.drawable.saveng));
                sTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));

                sBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sEraserTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sBgColorTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sBgColorTv1.setTextColor(getResources().getColor(R.color.btntextcolor2));
                sStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sSaveTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                sTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                // callOnClick runs setStokeWidth again from within the drag. The range is re-read
                // from the measured height, which is non-zero after layout.
                mPaintModeView.callOnClick();
            }

            // Any progress change, from the user or from code, turns the eraser off and copies the
            // new width to the brush. Example: progress 20 gives a 20 px brush line.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mPaintModeView.setPaintStrokeWidth(progress);
                FillPaintView.setEraser(false);
                updatePaintView();
            }
        });

    }

    private void toggleColorView() {
        chooseDrawColor();
    }

    /**
     * Shows a flower-style color wheel starting at red with density 12. The empty selection
     * listener means a color takes effect only when OK is pressed.
     */
    private void chooseDrawColor() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(Color.RED)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    // OK turns the eraser off and applies the chosen color to the preview and the
                    // brush through setPaintColor.
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        ivDrawColor.setImageResource(R.drawable.coloricon);
                        FillPaintView.setEraser(false);
                        setPaintColor(selectedColor);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ivDrawColor.setImageResource(R.drawable.coloricon);
                    }
                })
                .build()
                .show();
    }

    private void unSelectOptions() {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState); // Always call the superclass first

        // Clearing after the super call removes everything the framework just stored, so a
        // recreated activity gets no saved view state.
        outState.clear();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        Runtime.getRuntime().gc();

    }

    /**
     * Receives a color code such as "#f44336" and parses it. In fill mode it sets the next fill
     * color. In brush mode it turns the eraser off and sets the brush color through the preview.
     */
    @Override
    public void onColorChanged(String colorCode) {

        int colorInt = Color.parseColor(colorCode);
        if (isFillPaint) {
            FillPaintView.changePaintColor(colorInt);
        } else {
            FillPaintView.setEraser(false);
            setPaintColor(colorInt);
        }

    }

    /**
     * Returning false leaves every event to the view's own handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Requests an interstitial with the ad unit id from the interstial string resource. The result
     * arrives later on a callback that stores the ad or leaves the field null.
     */
    public void loadIntAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                // A failed load leaves the field null, so the gated actions run directly until a
                // later loadIntAd succeeds.
                mInterstitialAd = null;

            }
        });

    }

}
