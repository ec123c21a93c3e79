package com.cynoria.timex;

import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import android.widget.TextView;

import com.cynoria.timex.manager.FontManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J24: a typeface by name, falling back to the default one when the assets have no such font.
 */
public class FontManagerTest extends AppTest {

    @Test
    public void aMissingFontFallsBackToTheDefault() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setTypeface(Typeface.MONOSPACE);
        FontManager.getInstance(RuntimeEnvironment.getApplication()).setTypeFace(view, "Roboto-Light");
        assertSame(Typeface.DEFAULT, view.getTypeface());
    }
}
