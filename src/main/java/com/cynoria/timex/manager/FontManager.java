/*
 * Keeps one shared FontManager that loads typefaces by name, caches them and applies them to
 * TextViews. getInstance creates it lazily and keeps the first Context passed. setTypeFace checks
 * the cache, on a miss calls Utils.findTypeface with "font" and the name, stores and applies the
 * result, and falls back to Typeface.DEFAULT when nothing is found. getTypeface reads only the
 * cache, so it returns null for any name setTypeFace has not loaded yet.
 */
package com.cynoria.timex.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.cynoria.timex.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class FontManager {

    private static FontManager manager;
    private final Context context;
    private final ArrayList<String> fontNames = new ArrayList<>();
    private final HashMap<String, Typeface> typeFaceStore = new HashMap<>();

    private FontManager(Context context) {
        this.context = context;
    }

    public static FontManager getInstance(Context context) {
        if (manager == null) {
            manager = new FontManager(context);
        }
        return manager;
    }

    public Typeface getTypeface(String typeFaceName) {

        int index = this.fontNames.indexOf(typeFaceName);
        if (index == -1) {
            this.fontNames.add(typeFaceName);
        } else {
            typeFaceName = this.fontNames.get(index);
        }
        return this.typeFaceStore.get(typeFaceName);
    }


    public void setTypeFace(View view, String typeFaceName) {

        // Views that are not TextViews are left untouched.
        if (!(view instanceof TextView)) {
            return;
        }

        int index = this.fontNames.indexOf(typeFaceName);

        if (index == -1) {
            this.fontNames.add(typeFaceName);
        } else {
            typeFaceName = this.fontNames.get(index);
        }

        Typeface typeFace = this.typeFaceStore.get(typeFaceName);

        // A null result is stored too, but since this test runs again next time, a missing font is
        // looked up afresh on every call.
        if (typeFace == null) {

            typeFace = Utils.findTypeface(context,
                    "font", typeFaceName);

            this.typeFaceStore.put(typeFaceName, typeFace);
        }

        if (typeFace != null) {
            ((TextView) view).setTypeface(typeFace);
        } else {
            ((TextView) view).setTypeface(Typeface.DEFAULT);
        }
    }


}
