/*
 * Loads images into ImageViews through Glide and converts between bitmaps and Base64 strings.
 * loadSavedImageInto keeps a PNG copy of each downloaded image in an "images" folder under the
 * app's files directory, so a later call with the same URL reads that file instead of the network.
 * For Base64, reduceBitmapToMaxHeightOrWidth caps the longer side, convertBitmapToBase64 writes
 * JPEG bytes and encodes them with NO_WRAP, and convertBase64ToBitmap reverses this with the same
 * flag. getCircle draws small numbered badges and keeps them in a static map that every caller
 * shares. The view-loading methods, except loadImageBase64Into, return without doing anything when
 * ApplicationUtils.isValidContext rejects the context.
 */
package com.cydafen.myseat.oldcode.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.mikephil.charting.utils.Utils;
import com.cydafen.myseat.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public class ImageLoaderUtils {
	public static final int PHOTO_MAX_HEIGHT_OR_WIDTH = 900;
	//Holds loaded circle images
	private static final HashMap<String, Bitmap> circleImages = new HashMap<>();

	/**
	 * Shows errorImage on failure in both branches; on success from the network, the bitmap is
	 * also written to disk so later calls take the file branch.
	 */
	public static void loadSavedImageInto(final Context context, String url, final ImageView image, final int errorImage) {
		if(!ApplicationUtils.isValidContext(context)) return;

		// The same URL always yields the same file name, which is what makes the disk copy
		// findable on the next call.
		final String file_name = StringUtils.stringToMd5(url);

		File dir = new File(context.getFilesDir(), "images");

		//File create dir if it doesn't exist
		if(!dir.exists()) dir.mkdir();

		final File file = new File(dir, file_name);

		//If the file exist already just load it
		if (file.exists()) {
			// SIZE_ORIGINAL keeps the full decoded resolution instead of scaling to the view's
			// size.
			Glide.with(context).load(file.getAbsolutePath())
				.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
					.error(errorImage)
				.into(image);
		}
		else {
			// Loaded as a Bitmap so the listener below receives something it can compress to a
			// file.
			RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(url)
				.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
				.placeholder(R.color.msa_white)
				.error(errorImage);

			requestBuilder.listener(new RequestListener<Bitmap>() {
				@Override
				public boolean onLoadFailed(final GlideException exception, final Object model, final Target<Bitmap> target,
						final boolean isFirstResource) {
					// Returning false lets Glide go on and show the error drawable.
					return false;
				}

				@Override
				public boolean onResourceReady(final Bitmap resource, final Object model, final Target<Bitmap> target,
						final DataSource dataSource, final boolean isFirstResource) {

					try {
						//Save the image in file
						FileOutputStream out = new FileOutputStream(file);
						// PNG is lossless, so the quality value 90 has no effect; the write runs
						// before Glide hands the bitmap to the view.
						resource.compress(Bitmap.CompressFormat.PNG, 90, out);
						out.close();
					}
					catch (FileNotFoundException fileNotFoundException) {
						fileNotFoundException.printStackTrace();
					}
					catch (IOException ioException) {
						ioException.printStackTrace();
					}

					// Returning false lets Glide still place the bitmap into the ImageView after
					// the file is written.
					return false;
				}
			});
			requestBuilder.into(image);
		}
	}

	public static void loadResource(final Context context, final ImageView image) {
		if(!ApplicationUtils.isValidContext(context)) return;
		// Always shows the car_empty drawable; no URL is involved.
		Glide.with(context).load(R.drawable.car_empty).into(image);
	}

	public static void loadImageInto(final Context context, final String url, final ImageView image) {
		// Passes null, so a failed load shows no error drawable.
		loadImageInto(context, url, image, null);
	}

	public static void loadImageInto(final Context context, final String url, final ImageView image, final Integer resource) {
		if(!ApplicationUtils.isValidContext(context)) return;
		RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url)
			.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

		// The boxed Integer lets null mean "no error image"; any non-null value is used as a
		// drawable resource.
		if(resource != null) {
			requestBuilder.error(resource);
		}

		requestBuilder.into(image);
	}

	public static void loadImageInto(final Context context, final String url, final ImageView image, @DrawableRes final int drawable,
			final boolean fadeAnimation) {
		// Fixes memory caching on and disk caching to DiskCacheStrategy.ALL.
		loadImageInto(context, url, image, drawable, false, DiskCacheStrategy.ALL, fadeAnimation);
	}

	public static void loadImageInto(final Context context, final String url, final ImageView image, @DrawableRes final int drawable, final boolean skipMemoryCache,
			final DiskCacheStrategy diskCacheStrategy,
			final boolean fadeAnimation) {
		if(!ApplicationUtils.isValidContext(context)) return;

		// A raw RequestBuilder lets both the drawable transition and the RequestOptions be applied
		// without type arguments.
		RequestBuilder requestBuilder = Glide.with(context).load(url);

		if(fadeAnimation) requestBuilder.transition(DrawableTransitionOptions.withCrossFade());

		RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
			.placeholder(R.color.msa_white)
			.skipMemoryCache(skipMemoryCache)
			.diskCacheStrategy(diskCacheStrategy)
			.error(drawable);

		// The white placeholder shows until the load finishes; drawable is shown if it fails.
		requestBuilder.apply(options).into(image);
	}

	public static void loadImageInto(final Context context, final Uri uri, final ImageView imageView) {
		if(!ApplicationUtils.isValidContext(context)) return;

		// Without override, Glide sizes the image to the target view, unlike the URL variants.
		Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
	}

	/**
	 * Base64.decode throws IllegalArgumentException on malformed input; if the bytes are not a
	 * decodable image, decodeByteArray returns null and the view is cleared.
	 */
	public static Bitmap loadImageBase64Into(final String encodedImage, final ImageView imageView)  {
		byte[] decodedString = Base64.decode(encodedImage, Base64.NO_WRAP);
		final Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		imageView.setImageBitmap(decodedByte);

		return decodedByte;
	}

	/**
	 * Blocks the calling thread until Glide finishes, and Glide refuses this get on the main
	 * thread; load failures surface as ExecutionException. There is no context check here.
	 */
	public static Bitmap convertUriToBitmap(final Context context, final Uri uri) throws ExecutionException, InterruptedException {
		FutureTarget<Bitmap> futureTarget =
			Glide.with(context)
				.asBitmap()
				.load(uri)
				.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL); // Width and height

		return futureTarget.get();

	}


	/**
	 * 1,048,576 bytes, compared against the bitmap's in-memory size, not its compressed size.
	 */
	private static final double SIZE_1MB = 1024*1024;

	/**
	 * It converts a bitmap to base64 string
	 * @param reduce If true the bitmap will be reduced to 1MB
	 */
	public static String convertBitmapToBase64(Bitmap image, boolean reduce) {
		Log.d("Byte Bitmap", image.getByteCount() + "");
		// Example: a 4000x3000 ARGB_8888 bitmap is 48,000,000 bytes, so reduceSize is about 45.78.
		// 12,000,000 pixels divided by that gives 262,144, which at 4:3 gives 591x443. The
		// recursive call then sees 591x443x4 = 1,047,252 bytes, which is not above 1MB, so it
		// stops. The result keeps the aspect ratio.
		if (image.getByteCount() > SIZE_1MB && reduce) {
			//Getting how much we need to reduce the bitmap
			double reduceSize = image.getByteCount() / SIZE_1MB;
			//Current pixel count
			int current_size = image.getWidth() * image.getHeight();
			//Pixel count after the reduction
			double reduced_size = current_size / reduceSize;
			//Getting the reduced height and width
			int new_width = (int) Math.sqrt(reduced_size * image.getWidth() / image.getHeight());
			int new_height = (int) Math.sqrt(reduced_size * image.getHeight() / image.getWidth());
			//Resize the bitmap based on the reduced values and call to convertBitmapToBase64 again
			return convertBitmapToBase64(Bitmap.createScaledBitmap(image, new_width, new_height, true), true);
		}
		else {
			Log.d("Byte Bitmap Reduced", image.getByteCount() + "");
			ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
			// The 1MB limit applies to the decoded pixels only; the JPEG output size is not
			// bounded. JPEG has no alpha channel, so transparency is lost.
			image.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOS);
			byte[] bytes = byteArrayOS.toByteArray();
			// NO_WRAP gives a single line without newlines, which matches the flag used by
			// convertBase64ToBitmap.
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		}
	}

	/**
	 * It reduces a bitmap based on the maxHeightOrWidth
	 */
	public static Bitmap reduceBitmapToMaxHeightOrWidth(Bitmap bitmap, int maxHeightOrWidth) {
		Bitmap scaledBitmap = null;

		if (bitmap == null) {
			return null;
		}

		// Portrait bitmaps are limited by height; square and landscape ones by width. Example with
		// limit 900: 1200x1800 becomes 1200*900/1800 = 600 wide by 900 high. Integer division
		// truncates. A bitmap already within the limit is returned as the same instance.
		if (bitmap.getWidth() < bitmap.getHeight()) {
			if (bitmap.getHeight() > maxHeightOrWidth) {
				scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxHeightOrWidth / bitmap.getHeight(), maxHeightOrWidth, true);
				return scaledBitmap;
			}
		}
		else {
			if (bitmap.getWidth() > maxHeightOrWidth) {
				scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxHeightOrWidth, bitmap.getHeight() * maxHeightOrWidth / bitmap.getWidth(), true);
				return scaledBitmap;
			}
		}

		return bitmap;

	}

	/**
	 * Encodes without any size reduction, then recycles the bitmap, so the caller must not use it
	 * afterwards.
	 */
	private static String convertBitmapToBase64(Bitmap image) {
		String imageBase64 = convertBitmapToBase64(image, false);
		image.recycle();

		return imageBase64;
	}

	/**
	 * The bitmap must not be null, and it cannot be used after this call. Example: 1800x1200 with
	 * limit 900 is encoded at 900x600. When no scaling is needed, both recycle calls hit the same
	 * instance.
	 */
	public static String convertBitmapToBase64WithMaxHeightOrWidth(Bitmap bitmap, int maxHeightOrWidth) {
		Bitmap scaledBitmap = reduceBitmapToMaxHeightOrWidth(bitmap, maxHeightOrWidth);

		String imageBase64 = convertBitmapToBase64(scaledBitmap);
		bitmap.recycle();

		return imageBase64;
	}

	public static Bitmap convertBase64ToBitmap(String imageBase64) {
		byte[] decodedString = Base64.decode(imageBase64, Base64.NO_WRAP);
		return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
	}

	/**
	 * Draws a 19dp red disc, then a white disc 1dp smaller so a red ring remains, then the number
	 * in bold black text centred on it. A second call with the same text returns the cached
	 * bitmap, so callers must not recycle or draw on it.
	 */
	public static Bitmap getCircle(final Context context, final String number) {
		//If it's already created return it
		if(circleImages.containsKey(number)) return circleImages.get(number);

		// MPAndroidChart's Utils is initialised with the context before its dp-to-pixel
		// conversions are used.
		Utils.init(context);
		float size = Utils.convertDpToPixel(19);
		float borderSize = Utils.convertDpToPixel(1);
		Paint paint = new Paint();
		// ARGB_4444 keeps an alpha channel, so the corners outside the circle stay transparent.
		Bitmap output = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(output);

		paint.setAntiAlias(true);
		paint.setColor(ContextCompat.getColor(context, R.color.msa_seat_red));
		canvas.drawCircle(size / 2, size / 2, size / 2, paint);

		paint.setColor(Color.WHITE);
		canvas.drawCircle(size / 2, size / 2, size / 2 - borderSize, paint);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		int paddingTopTextView = 0;

		// One character after trimming gets 11sp text; anything longer uses 8sp so it fits inside
		// the circle.
		if(number.trim().length() <= 1) {
			paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, context.getResources().getDisplayMetrics()));
			// The y value is a text baseline. Because ascent is negative and descent is positive,
			// subtracting their average centres the glyphs vertically. Example: height 57, ascent
			// -30, descent 8 gives 28 + 11 = 39.
			paddingTopTextView = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
		}
		else {
			paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, context.getResources().getDisplayMetrics()));
			paddingTopTextView = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
		}

		paint.setFakeBoldText(true);
		canvas.drawText(number, canvas.getWidth() / 2, paddingTopTextView, paint);

		//Add the new one to the HashMap
		circleImages.put(number, output);

		return output;

	}

	public static String translateUri(final Context context, final Uri uri){
		// When the URI has a MediaStore DATA column, returns that file path; in every other case
		// it returns uri.getPath().
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		if (cursor == null)
			return uri.getPath();
		else {
			try {
				int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				// moveToFirst is false for an empty result, and idx is -1 when the column does not
				// exist; both cases fall back to the URI path.
				if (cursor.moveToFirst() && idx >= 0) return cursor.getString(idx);
				return uri.getPath();
			}
			finally {
				// The cursor is closed on every path, including the early return.
				cursor.close();
			}
		}
	}

}
