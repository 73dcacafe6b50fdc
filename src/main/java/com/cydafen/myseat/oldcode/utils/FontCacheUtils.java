/*
 * Loads the app's font resources as Typeface objects and caches them by name in a static
 * Hashtable. get looks the name up in the cache first. On a miss it picks a font resource for the
 * name and loads it through getTypefaceFromFileStream, which copies the raw resource to a file,
 * builds the Typeface from that file and deletes it. Only successful loads are cached, so a failed
 * load is retried on the next call.
 */
package com.cydafen.myseat.oldcode.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.cydafen.myseat.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class FontCacheUtils {

    public static final String SEAT_BCN_BOLD = "seat_bcn_bold";
    public static final String SEAT_BCN_REGULAR = "seat_bcn_regular";
    public static final String SEAT_FONT_REDESIGN = "seat_font_redesign";

    private static final String SEAT_BCN_BLACK = "seat_bcn_black";
    private static final String SEAT_BCN_NORMAL_ITA = "seat_bcn_italic";
    private static final String SEAT_BCN_MEDIUM = "seat_bcn_medium";

    private static final Hashtable<String, Typeface> fontCache = new Hashtable<>();

    public static Typeface get(String name, Context context) {
        Typeface tempTypeface = fontCache.get(name);
        if (tempTypeface == null) {
            try {
                // Any name not listed, including null-safe unknown keys, falls back to the regular
                // font. SEAT_FONT_REDESIGN also maps to regular. Each name gets its own cache
                // entry, so the same font can be loaded once per name.
                switch (name) {
                    case SEAT_BCN_BLACK:
                        tempTypeface = getTypefaceFromFileStream(context, R.font.seat_bcn_black);
                        break;
                    case SEAT_BCN_BOLD:
                        tempTypeface = getTypefaceFromFileStream(context, R.font.seat_bcn_bold);
                        break;
                    case SEAT_BCN_MEDIUM:
                        tempTypeface = getTypefaceFromFileStream(context, R.font.seat_bcn_medium);
                        break;
                    case SEAT_BCN_REGULAR:
                        tempTypeface = getTypefaceFromFileStream(context, R.font.seat_bcn_regular);
                        break;
                    case SEAT_BCN_NORMAL_ITA:
                        tempTypeface = getTypefaceFromFileStream(context, R.font.seat_bcn_book_italic);
                        break;
                    case SEAT_FONT_REDESIGN:
                        tempTypeface = getTypefaceFromFileStream(context, R.font.seat_bcn_regular);
                        break;
                    default:
                        tempTypeface = getTypefaceFromFileStream(context, R.font.seat_bcn_regular);
                        break;
                }
            } catch (Exception e) {
                // Any exception while loading returns null without caching, so the same name is
                // attempted again on the next call.
                return null;
            }
            if (tempTypeface != null) {
                fontCache.put(name, tempTypeface);
            }
        }
        return tempTypeface;
    }

    private static Typeface getTypefaceFromFileStream(Context context, int resId) {
        // The font is copied to a single fixed file name in the app's files directory, and that
        // file is deleted after the Typeface is created.
        String outPath = context.getFilesDir().getPath() + "/temporary_font.raw";
        int size;
        try (InputStream inputStream = context.getResources().openRawResource(resId);
             BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outPath))) {
            // The buffer is sized from inputStream.available(). The loop keeps reading until read
            // returns 0 or -1, writing only the bytes actually read each time.
            byte[] buffer = new byte[inputStream.available()];
            while ((size = inputStream.read(buffer)) > 0)
                bufferedOutputStream.write(buffer, 0, size);
            // Closing explicitly flushes the buffered bytes to disk before Typeface reads the
            // file. The try-with-resources close that follows then has nothing left to write.
            bufferedOutputStream.close();
            Typeface typeface = Typeface.createFromFile(outPath);
            new File(outPath).delete();
            return typeface;
        } catch (IOException ex) {
            // An IOException while copying returns null, which get treats as "do not cache".
            return null;
        }
    }
}
