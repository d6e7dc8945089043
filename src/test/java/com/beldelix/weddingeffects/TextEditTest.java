/*
 * Each test opens the image editor over a blank 400x600 bitmap, clicks its text tool and builds
 * TextEditActivity from the very intent the editor started. Saving then adds the text to the
 * editor's static stickerView, which the tests inspect through ImageEditTest's handles helper. The
 * first test walks the font, colour, background, opacity and shadow panels before saving; the
 * second saves with no text.
 */
package com.beldelix.weddingeffects;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.Activity.TextEditActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.beldelix.weddingeffects.ImageEditTest.frames;
import static com.beldelix.weddingeffects.ImageEditTest.handles;
import static com.beldelix.weddingeffects.ImageEditTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the text editor, opened from the image editor's text tool, adds its text as a sticker there. */
@RunWith(RobolectricTestRunner.class)
public class TextEditTest {
    private ImageEditActivity editor;
    private TextEditActivity text;

    @Before
    public void setUp() throws Exception {
        Device.setUp(true);
        MyApplication.selectedImages.clear();
        // The image editor opens over the first entry of the shared static list, so the list is
        // reset here for every test.
        MyApplication.selectedImages.add(android.graphics.Bitmap.createBitmap(400, 600, android.graphics.Bitmap.Config.ARGB_8888));
        editor = ImageEditTest.openEditor(false);
        editor.textButton.performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(TextEditActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the started intent keeps the extras the editor put in it.
        text = Robolectric.buildActivity(TextEditActivity.class, intent).setup().get();
        frames();
    }

    @Test
    public void styledTextIsAddedAsAStickerToTheImageEditor() {
        text.editText.setText("Hello");
        assertEquals(View.VISIBLE, text.fontStyleLayout.getVisibility());
        Typeface before = text.editText.getTypeface();
        // Choosing the second font row must change the typeface from the one set before.
        tap(text.fontStyleRecycler, text.fontStyleRecycler.getChildAt(1));
        assertNotEquals(before, text.editText.getTypeface());

        text.colorLayout.performClick();
        frames();
        assertEquals(View.GONE, text.fontStyleLayout.getVisibility());
        tap(text.textColorRecycler, text.textColorRecycler.getChildAt(2));
        // The third colour row sets opaque ARGB 0xFFE53935.
        assertEquals(0xFFE53935, text.editText.getCurrentTextColor());

        text.backgroundLayout.performClick();
        frames();
        tap(text.backgroundRecycler, text.backgroundRecycler.getChildAt(3));
        // The fourth background row gives the text a ColorDrawable of 0xFFFFCDD2.
        assertEquals(0xFFFFCDD2, ((ColorDrawable) text.editText.getBackground()).getColor());

        text.opacityLayout.performClick();
        assertEquals(View.VISIBLE, text.shadowOpacityLayout.getVisibility());
        text.opacitySeekBar.setProgress(51);
        // Opacity is progress over 255: 51 / 255 = 0.2.
        assertEquals(0.2f, text.editText.getAlpha(), 0.001f);

        text.shadowLayout.performClick();
        assertEquals(View.VISIBLE, text.textOpacityLayout.getVisibility());
        // The first click turns a shadow on (radius 3, black), the second turns it off (radius 0),
        // and a third toggles it again before saving.
        assertEquals(3f, text.editText.getShadowRadius(), 0);
        assertEquals(Color.BLACK, text.editText.getShadowColor());
        text.shadowLayout.performClick();
        assertEquals(0f, text.editText.getShadowRadius(), 0);
        text.shadowLayout.performClick();

        // The count of drawn handles is taken before saving, so the later assert shows the new
        // sticker arrived on the image editor.
        int drawnBefore = handles(ImageEditActivity.stickerView);
        text.saveLayout.performClick();
        assertTrue(text.isFinishing());
        // The saved preview bitmap has the text layout's exact width and height.
        assertEquals(text.editTextLayout.getWidth(), TextEditActivity.previewBitmap.getWidth());
        assertEquals(text.editTextLayout.getHeight(), TextEditActivity.previewBitmap.getHeight());
        assertTrue("the text sticker is drawn, selected, on the image editor", handles(ImageEditActivity.stickerView) > drawnBefore);
    }

    @Test
    public void emptyTextAsksForTextAndStays() {
        text.saveLayout.performClick();
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        // With no text, nothing is added, so no handles are drawn on the image editor.
        assertEquals(0, handles(ImageEditActivity.stickerView));
    }
}
