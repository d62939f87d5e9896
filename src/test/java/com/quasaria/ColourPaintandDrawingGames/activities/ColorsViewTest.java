/*
 * Drives the ColorsView painting screen under Robolectric as a user would. Each test resets the
 * shared statics, opens the screen through the launcher's intent, then taps, drags and clicks,
 * idling the main looper so posted and delayed work runs. Results are read from three places: the
 * fill view's page bitmap (mBitmap), its stroke layer (getPaintBit) or a bitmap rendered from a
 * view. Stickers and their controls are located by the centre of the pixels of a known colour.
 * Later tests cover saving to MediaStore and sharing, the exit and close dialogs, and the counter
 * that shows an interstitial ad on every fifth action.
 */
package com.quasaria.ColourPaintandDrawingGames.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.quasaria.ColourPaintandDrawingGames.Const;
import com.quasaria.ColourPaintandDrawingGames.R;
import com.quasaria.ColourPaintandDrawingGames.fragments.BubbleInputDialog;
import com.quasaria.ColourPaintandDrawingGames.util.PaintModeView;
import com.quasaria.ColourPaintandDrawingGames.view.StickerTextView;
import com.quasaria.ColourPaintandDrawingGames.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The screen's jobs, from the launcher on, as a user would do them. */
@RunWith(RobolectricTestRunner.class)
public class ColorsViewTest {

    /**
     * RED is the paint colour the screen starts with, and BLUE is the colour picked from position
     * 5 of both the fill and brush lists, as the tests below assert.
     */
    private static final int RED = Color.parseColor("#f44336");
    private static final int BLUE = Color.parseColor("#2196f3");
    /**
     * Pixels of exactly this colour appear when the sticker from position 4 of the sticker picker
     * is drawn, so centreOf can find that sticker.
     */
    private static final int STICK05 = Color.parseColor("#1E88E5");

    /**
     * Set by open() for each test: picture is the container that holds the page and the stickers
     * and receives touches, and fill is the first child of the work space.
     */
    private ColorsView activity;
    private ViewGroup picture;
    private ColorsView.FillPaintView fill;

    /**
     * Const and StickerView keep static state across tests in one JVM, so without this reset a
     * flag, a hand-in bitmap or an Ad_Ctr left near 4 would change the next test's flow.
     */
    @Before
    public void reset() {
        Const.text_select = Const.sticker_select = Const.save_select = Const.close_select = false;
        Const.Ad_Ctr = Const.textsticker = 0;
        Const.stickerbmp = Const.cropimg = Const.background_view = null;
        StickerView.islock = true;
    }

    private void open() {
        // The launcher starts the next screen during setup; passing its intent on gives ColorsView
        // the same extras it would get on a device.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        activity = Robolectric.buildActivity(ColorsView.class, started).setup().get();
        // Lets ColorsView's delayed start finish before the views are looked up and measured.
        idle();
        picture = activity.findViewById(R.id.for_text);
        fill = (ColorsView.FillPaintView) ((ViewGroup) activity.findViewById(R.id.work_space)).getChildAt(0);
    }

    private static void idle() {
        // Runs every main-looper task due within the next 600 ms, including delayed posts; shorter
        // delays in the code would be missed if this were cut below them.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time 0 and meta state 0; dispatching through the view, not calling onTouchEvent,
        // lets a parent route the event to its children as on screen.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        // Ten evenly spaced moves, so from x 100 to 400 the moves land at 130, 160 and so on up to
        // 400, giving move listeners a path rather than a single jump.
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void clickItem(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so the
        // positions used must be visible after setup.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Bitmap render(View view) {
        // Requires a laid-out view, since createBitmap rejects a zero width or height; draw paints
        // the view with all its children.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** Centre of the pixels of the given colour in the bitmap, or null when there are none. */
    private static float[] centreOf(Bitmap bitmap, int color) {
        // Sums are long so that large bitmaps cannot overflow them; only exact colour matches
        // count, so anti-aliased edges in other shades are ignored, e.g. matches at (2,1) and
        // (4,3) give (3,2).
        long sx = 0, sy = 0, n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    sx += x;
                    sy += y;
                    n++;
                }
            }
        }
        return n == 0 ? null : new float[]{(float) sx / n, (float) sy / n};
    }

    /**
     * Looks only at direct children of picture, in child order, so the last element is the last
     * view added.
     */
    private <T extends View> List<T> onPicture(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < picture.getChildCount(); i++) {
            if (type.isInstance(picture.getChildAt(i))) {
                found.add(type.cast(picture.getChildAt(i)));
            }
        }
        return found;
    }

    /** Inside the ring, on the ring, and outside it, on the launcher's page. */
    private float[] inside() {
        // Centre of the fill view, which the start test expects to be white.
        return new float[]{fill.getWidth() / 2f, fill.getHeight() / 2f};
    }

    private float[] ring() {
        // x at 305/360 of the width and mid height, e.g. 915 for a 1080-pixel view; the start test
        // asserts that the page is black there.
        return new float[]{fill.getWidth() * (180 + 125) / 360f, fill.getHeight() / 2f};
    }

    private int pixel(float[] at) {
        // Indexes the page bitmap with view coordinates, which works because the bitmap is as wide
        // as the image view, as the first test checks.
        return fill.mBitmap.getPixel((int) at[0], (int) at[1]);
    }

    @Test
    public void startShowsThePageInFillModeWithTheFirstSwatch() {
        open();
        assertEquals(activity.findViewById(R.id.main_image).getWidth(), fill.mBitmap.getWidth());
        assertEquals(Color.WHITE, pixel(inside()));
        assertEquals(Color.BLACK, pixel(ring()));
        assertEquals(RED, fill.getCurrentPaintColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.colors_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.brushLayout).getVisibility());
        // The outline still shows black when the whole container is drawn, so no layer above the
        // page covers it.
        assertEquals(Color.BLACK, render(picture).getPixel((int) ring()[0], (int) ring()[1]));
    }

    @Test
    public void fillColoursTheTappedRegionWithTheChosenColour() {
        open();
        // Touches go to the container, not the fill view, so the test checks the path a real tap
        // takes.
        tap(picture, inside()[0], inside()[1]);
        assertEquals(RED, pixel(inside()));
        // The corner stays white, showing that the fill stopped at the black outline.
        assertEquals(Color.WHITE, fill.mBitmap.getPixel(5, 5));

        clickItem(activity.findViewById(R.id.fill_colorlist), 5);
        tap(picture, 5, 5);
        assertEquals(BLUE, fill.mBitmap.getPixel(5, 5));
        assertEquals(RED, pixel(inside()));

        View slider = activity.findViewById(R.id.colorslider);
        // Sliding 40% along the colour slider sets a new colour, read back from the showfillcolor
        // swatch.
        drag(slider, 10, 10, slider.getWidth() * 0.4f, 10);
        int sliderColor = ((PaintModeView) activity.findViewById(R.id.showfillcolor)).getStokenColor();
        assertNotEquals(RED, sliderColor);
        // Tapping the outline itself recolours it, while the earlier fills stay as they were.
        tap(picture, ring()[0], ring()[1]);
        assertEquals(sliderColor, pixel(ring()));
        assertEquals(BLUE, fill.mBitmap.getPixel(5, 5));
        assertEquals(sliderColor, render(picture).getPixel((int) ring()[0], (int) ring()[1]));
    }

    @Test
    public void drawLeavesStrokesOverThePageInTheBrushColourAndWidth() {
        open();
        // Switches to draw mode, which shows the brush controls in place of the colour list.
        click(R.id.bgcolor1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.brushLayout).getVisibility());
        drag(picture, 100, 100, 400, 100);
        // Strokes go to the separate stroke layer, and the page underneath stays white.
        assertEquals(RED, fill.getPaintBit().getPixel(250, 100));
        assertEquals(Color.WHITE, fill.mBitmap.getPixel(250, 100));

        clickItem(activity.findViewById(R.id.rvColorBush), 5);
        drag(picture, 100, 200, 400, 200);
        assertEquals(BLUE, fill.getPaintBit().getPixel(250, 200));
        // 20 px below a default-width stroke is still transparent, so the default brush is thinner
        // than that.
        assertEquals(0, Color.alpha(fill.getPaintBit().getPixel(250, 220)));

        SeekBar width = activity.findViewById(R.id.brushSize);
        // Dragging the thumb from end to end sets the maximum, which the assertion ties to
        // paint_thumb's height.
        drag(width, 0, width.getHeight() / 2f, width.getWidth(), width.getHeight() / 2f);
        assertEquals(activity.findViewById(R.id.paint_thumb).getHeight(), width.getProgress());
        drag(picture, 100, 300, 400, 300);
        // After widening, a point 20 px off the line is painted.
        assertEquals(BLUE, fill.getPaintBit().getPixel(250, 320));

        // Touching the wheel at its right edge, mid height, selects hue 0 at full saturation,
        // which is Color.RED; OK then makes it the brush colour.
        AlertDialog picker = pick(1f, 0.5f);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        drag(picture, 100, 500, 400, 500);
        assertEquals(Color.RED, fill.getPaintBit().getPixel(250, 500));
        // Bottom middle selects a different hue, but Cancel discards it, so the brush keeps
        // Color.RED.
        pick(0.5f, 1f).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        drag(picture, 100, 600, 400, 600);
        assertEquals(Color.RED, fill.getPaintBit().getPixel(250, 600));
    }

    /** Opens the colour picker and touches its wheel at the given fractions of its size. */
    private AlertDialog pick(float x, float y) {
        click(R.id.moreselected);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The wheel is found by type inside the dialog's decor view, because it has no id.
        View wheel = find(picker.getWindow().getDecorView(), ColorPickerView.class);
        // Multiplying by size minus one keeps a touch at fraction 1 inside the view.
        tap(wheel, (wheel.getWidth() - 1) * x, (wheel.getHeight() - 1) * y);
        return picker;
    }

    private static View find(View root, Class<?> type) {
        // Depth-first search that returns the first match in child order, or null.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eraseRubsOutStrokesAndKeepsThePage() {
        open();
        click(R.id.bgcolor1);
        drag(picture, 100, 300, 500, 300);
        assertEquals(RED, fill.getPaintBit().getPixel(300, 300));
        click(R.id.erase);
        // Erasing from 200 to 400 clears x 300, while the stroke's start at 150 is untouched.
        drag(picture, 200, 300, 400, 300);
        assertEquals(0, Color.alpha(fill.getPaintBit().getPixel(300, 300)));
        assertEquals(RED, fill.getPaintBit().getPixel(150, 300));
        // The eraser works only on the stroke layer; the page stays white.
        assertEquals(Color.WHITE, fill.mBitmap.getPixel(300, 300));
    }

    private BubbleInputDialog writeText(String text, int swatch) {
        click(R.id.text);
        // The text button opens a BubbleInputDialog, which becomes the latest dialog.
        BubbleInputDialog dialog = (BubbleInputDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.input_text)).setText(text);
        clickItem(dialog.findViewById(R.id.text_colors), swatch);
        dialog.findViewById(R.id.font_button).performClick();
        ((SeekBar) dialog.findViewById(R.id.shadow_bar)).setProgress(4);
        // Done applies the text, colour, font and shadow; the idle lets the sticker be added.
        dialog.findViewById(R.id.done).performClick();
        idle();
        return dialog;
    }

    @Test
    public void textPutsAStyledTextStickerOnThePicture() {
        open();
        BubbleInputDialog dialog = writeText("Hello", 4);
        assertFalse(dialog.isShowing());
        List<StickerTextView> texts = onPicture(StickerTextView.class);
        assertEquals(1, texts.size());
        // getText is static and holds the last text entered.
        assertEquals("Hello", BubbleInputDialog.getText());
        Bitmap shot = render(texts.get(0));
        // The letters are found by the colour that swatch 4 gives them.
        float[] letters = centreOf(shot, Color.parseColor("#3f51b5"));
        assertNotNull(letters);
        // Red pixels belong to the selected sticker's edit controls.
        assertNotNull("in edit, with its controls", centreOf(shot, Color.RED));

        // Dragging from the letters moves the sticker 100 px right, within 2 px.
        drag(picture, letters[0], letters[1], letters[0] + 100, letters[1] + 100);
        float[] moved = centreOf(render(texts.get(0)), Color.parseColor("#3f51b5"));
        assertEquals(letters[0] + 100, moved[0], 2);
        writeText("Hi", 0);
        texts = onPicture(StickerTextView.class);
        assertEquals(2, texts.size());
        // Adding a second text sticker takes the edit frame off the first.
        assertNull(centreOf(render(texts.get(0)), Color.RED));
        // The second sticker's delete control is tapped through the container.
        float[] delete = centreOf(render(texts.get(1)), Color.RED);
        tap(picture, delete[0], delete[1]);
        assertEquals(1, onPicture(StickerTextView.class).size());
    }

    @Test
    public void emptyTextAddsNoSticker() {
        open();
        // Empty text closes the dialog without adding a sticker or setting text_select.
        writeText("", 3);
        assertEquals(0, onPicture(StickerTextView.class).size());
        assertFalse(Const.text_select);
    }

    private Dialog openStickers() {
        click(R.id.stickers);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        return picker;
    }

    private StickerView addSticker(int position) {
        Dialog picker = openStickers();
        clickItem(picker.findViewById(R.id.recycler_view), position);
        assertFalse(picker.isShowing());
        List<StickerView> stickers = onPicture(StickerView.class);
        return stickers.get(stickers.size() - 1);
    }

    @Test
    public void stickersArePickedMovedAndSelectedOverThePicture() {
        open();
        Dialog picker = openStickers();
        assertEquals("STICKERS", ((TextView) picker.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(30, ((RecyclerView) picker.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Going back closes the picker without choosing a sticker and leaves sticker_select false.
        picker.findViewById(R.id.imgBack).performClick();
        idle();
        assertFalse(Const.sticker_select);

        StickerView first = addSticker(4);
        float[] at = centreOf(render(first), STICK05);
        // A new sticker is placed centred horizontally on the picture.
        assertEquals(picture.getWidth() / 2f, at[0], 2);
        drag(picture, at[0], at[1], at[0] + 100, at[1] + 50);
        float[] moved = centreOf(render(first), STICK05);
        assertEquals(at[0] + 100, moved[0], 2);
        assertEquals(at[1] + 50, moved[1], 2);
        // The sticker that was dragged stays selected and keeps its red controls.
        assertNotNull(centreOf(render(first), Color.RED));

        addSticker(0);
        assertEquals(2, onPicture(StickerView.class).size());
        assertNull("the first lost its edit frame", centreOf(render(first), Color.RED));
        // A tap on an empty corner still reaches the page and fills it, so stickers take only
        // touches that land on them.
        tap(picture, 5, 5);
        assertEquals(RED, fill.mBitmap.getPixel(5, 5));
    }

    @Test
    public void aStickersDeleteControlRemovesIt() {
        open();
        StickerView sticker = addSticker(4);
        float[] delete = centreOf(render(sticker), Color.RED);
        tap(picture, delete[0], delete[1]);
        assertEquals(0, onPicture(StickerView.class).size());
        // Deleting the only sticker leaves islock true.
        assertTrue(StickerView.islock);
    }

    @Test
    public void handInsAtStartOpenTextAndPlaceTheStickerAndBackground() {
        // Hand-ins are set before opening: textsticker 1 opens the text dialog at start and is
        // then cleared, stickerbmp becomes a sticker, and cropimg becomes background_view.
        Const.textsticker = 1;
        Bitmap handed = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        handed.eraseColor(Color.MAGENTA);
        Const.stickerbmp = handed;
        Bitmap cropped = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Const.cropimg = cropped;
        open();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BubbleInputDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, Const.textsticker);
        assertSame(cropped, Const.background_view);
        StickerView sticker = onPicture(StickerView.class).get(0);
        float[] at = centreOf(render(picture), Color.MAGENTA);
        // Tapping the magenta sticker selects it so that its delete control is drawn.
        tap(picture, at[0], at[1]);
        float[] delete = centreOf(render(sticker), Color.RED);
        tap(picture, delete[0], delete[1]);
        assertNull(centreOf(render(picture), Color.MAGENTA));
    }

    private int savedImages() {
        // Counts the rows in the images table of Robolectric's media provider; try-with-resources
        // closes the cursor.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void saveWritesThePictureWithItsStickerAndShareSendsIt() throws Exception {
        open();
        // Fills the point at half the centre's x, which is checked later in the saved file.
        tap(picture, inside()[0] / 2, inside()[1]);
        addSticker(4);
        click(R.id.save);
        // Saving opens ShareNewActivity and inserts one image.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, savedImages());

        ActivityController<ShareNewActivity> share = Robolectric.buildActivity(ShareNewActivity.class, next).setup();
        ImageView shown = share.get().findViewById(R.id.share_image);
        // The share screen shows the very bitmap held in Const.bmp_view.
        assertSame(Const.bmp_view, ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap());
        share.get().findViewById(R.id.share_button).performClick();
        // Share wraps an ACTION_SEND of a PNG, with the image's URI as the stream, in a chooser.
        Intent chooser = shadowOf(share.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap saved;
        // Reads the file back through its URI to check that it holds both the fill and the
        // sticker.
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(RED, saved.getPixel((int) inside()[0] / 2, (int) inside()[1]));
        assertNotNull(centreOf(saved, STICK05));
        // Sharing does not insert another image.
        assertEquals(1, savedImages());

        share.get().onBackPressed();
        share.pause().stop().destroy();
        // Saving again after returning adds a second row, so each save inserts a new image.
        click(R.id.save);
        assertEquals(2, savedImages());
    }

    private Dialog exitDialog() {
        // Back does not leave at once; it shows the save prompt.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to save this image?", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        return dialog;
    }

    @Test
    public void exitDialogCancelStaysNoLeavesWithoutSaving() {
        open();
        tap(picture, inside()[0], inside()[1]);
        Dialog dialog = exitDialog();
        // button2 only closes the prompt, and the screen and its painting stay.
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(RED, pixel(inside()));

        // button1 leaves without saving and makes Const.bmp_view the same object as
        // Const.tempbitmap.
        exitDialog().findViewById(R.id.button1).performClick();
        assertTrue(activity.isFinishing());
        assertSame(Const.tempbitmap, Const.bmp_view);
        assertEquals(0, savedImages());
    }

    @Test
    public void closeTabYesSavesAndShares() {
        open();
        click(R.id.close);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In the close dialog, the button saves and then starts the share screen.
        dialog.findViewById(R.id.button).performClick();
        assertEquals(1, savedImages());
        assertEquals(ShareNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyFifthActionWaitsForTheAdThenRequestsANewOne() {
        open();
        for (int round = 0; round < 2; round++) {
            // At 4, the next action is the fifth: the click does not open the text dialog at once;
            // it opens only after an idle, with the counter back at 0. Two rounds check that this
            // repeats.
            Const.Ad_Ctr = 4;
            activity.findViewById(R.id.text).performClick();
            assertFalse(ShadowDialog.getLatestDialog() instanceof BubbleInputDialog && ShadowDialog.getLatestDialog().isShowing());
            idle();
            assertTrue(ShadowDialog.getLatestDialog() instanceof BubbleInputDialog);
            assertEquals(0, Const.Ad_Ctr);
            ShadowDialog.getLatestDialog().cancel();
        }
        // Below the threshold, the dialog opens at once and the counter rises to 1.
        activity.findViewById(R.id.text).performClick();
        assertTrue("under five, at once", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, Const.Ad_Ctr);
        ShadowDialog.getLatestDialog().cancel();

        for (int button : new int[] {R.id.text, R.id.stickers}) {
            // An ad whose show posts a failed-to-show callback, swapped into the private
            // mInterstitialAd field by reflection.
            InterstitialAd unshown = new InterstitialAd() {
                private FullScreenContentCallback callback;

                @Override
                public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                    this.callback = callback;
                }

                @Override
                public void show(Activity shownOn) {
                    new Handler(getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError("not shown")));
                }
            };
            ReflectionHelpers.setField(activity, "mInterstitialAd", unshown);
            Const.Ad_Ctr = 4;
            click(button);
            assertTrue("an ad that fails to show still lets the action run", ShadowDialog.getLatestDialog().isShowing());
            // After the failure, the activity holds a different, non-null ad.
            assertNotSame(unshown, ReflectionHelpers.getField(activity, "mInterstitialAd"));
            assertNotNull("and a new ad is requested", ReflectionHelpers.getField(activity, "mInterstitialAd"));
            ShadowDialog.getLatestDialog().cancel();
        }
    }
}
