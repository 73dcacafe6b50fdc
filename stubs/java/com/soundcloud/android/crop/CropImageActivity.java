/* Stand-in for android-crop (com.soundcloud.android.crop), served only for the pre-AndroidX support library: only the members the app calls. */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image of the intent's data Uri to the largest centred area of the asked aspect
 * (the whole image when none is asked), writes it as JPEG to the EXTRA_OUTPUT Uri and finishes
 * with RESULT_OK and that Uri; it finishes with RESULT_CANCELED when the image can't be read or
 * written. It shows no crop frame to move.
 */
public class CropImageActivity extends Activity {

    private static final String TAG = "CropImageActivity";
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getData();
        Uri destination = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Bitmap image = decode(source);
            Bitmap cropped = crop(image, intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0), intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0));
            try (OutputStream out = getContentResolver().openOutputStream(destination)) {
                if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Cannot write " + destination);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, destination));
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Crop failed", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Reads the image, halved as often as needed so that no side is over MAX_SIDE. */
    private Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in, null, options);
        }
        if (image == null) {
            throw new IOException("Cannot read an image from " + source);
        }
        return image;
    }

    private static Bitmap crop(Bitmap image, int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0) {
            return image;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        if ((long) width * aspectY > (long) height * aspectX) {
            width = (int) ((long) height * aspectX / aspectY);
        } else {
            height = (int) ((long) width * aspectY / aspectX);
        }
        return Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
    }
}
