/*
 * Turns a user's choice between the camera and the picture library into the matching system
 * activity, and prepares the image files the camera and the cropper write into.
 * showOptionsTakePhotoOrOpenGallery shows the dialog and routes to openCamera or
 * loadPhotoFromGallery. Both start their activity on the fragment's host activity, so results come
 * back there under REQUEST_IMAGE_CAPTURE or REQUEST_PICK_GALLERY. Each first checks storage
 * permission through the lazily injected PermissionUtils and starts nothing if
 * isPermissionRequestNeeded returns true. decodeImageFromURI and cropImage then handle the
 * returned image.
 */
package com.cydafen.myseat.oldcode.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Pair;
import android.widget.Toast;

import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils;
import com.cydafen.myseat.oldcode.OnCameraLaunchListener;
import com.cydafen.myseat.oldcode.ui.fragment.BaseFragment;
import com.cydafen.myseat.services.ServicesManager;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import net.norlanex.localresmanager.ResourceManager;

import org.koin.java.standalone.KoinJavaComponent;

public class CameraAndGalleryUtils
{

    /**
     * Besides tagging log lines, this value names the folder that getPhotoFileUri creates under
     * external storage, so renaming it moves that folder.
     */
    private static final String TAG = "CameraAndGalleryUtils";
    private static final String PREFIX_CROP = "crop";
    private static final String PREFIX_JPEG = "JPEG_";
    private static final String IMAGE_EXTENSION = ".jpg";
    private static final String IMAGE_TYPE = "image/*";
    /**
     * These request codes are what the host activity's onActivityResult must compare against to
     * tell a library pick from a camera capture.
     */
    public static final int REQUEST_PICK_GALLERY = 2;
    public static final int REQUEST_IMAGE_CAPTURE = 355;
    public static final int CROP_PIC_REQUEST_CODE = 6709;

    /**
     * Koin resolves PermissionUtils on the first getValue call, not when the class loads.
     */
    private static Lazy<PermissionUtils> permissionUtils = KoinJavaComponent.inject(PermissionUtils.class);

    /**
     * Returns null when the Uri is null, when the stream cannot be decoded, or on an IOException.
     * Otherwise the longer side is always set to 900, so small images are enlarged too: 450x300
     * becomes 900x600.
     */
    public static Bitmap decodeImageFromURI(Context context, Uri imageUri)
    {

        Log.v(TAG, "imageUri is null " + imageUri);
        if (imageUri != null)
        {
            try
            {

                InputStream input = context.getContentResolver().openInputStream(imageUri);
                Log.v(TAG, "Input stream null: " + input);

                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();

                Log.v(TAG, "Bitmap null: " + bitmap);

                if (bitmap != null)
                {
                    // filter is false, so scaling is nearest-neighbour. The longer side becomes
                    // 900 and the aspect ratio is kept: 1800x1200 becomes 900x600.
                    float scale = 900f / Math.max(bitmap.getWidth(), bitmap.getHeight());
                    // The Math.max(1, ...) guards keep each side at least one pixel for very thin
                    // images: 9000x4 gives a scale of 0.1, and the height of 0.4 rounds to 0, so
                    // it is raised to 1.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), false);
                    // createScaledBitmap may hand back the source itself when no scaling is needed
                    if (scaledBitmap != bitmap)
                    {
                        bitmap.recycle();
                    }
                    return scaledBitmap;
                }
            }
            catch (IOException e)
            {
                Log.v(TAG, "Could not get image!");
                Log.e(TAG, e.getMessage());
            }
        }
        return null;
    }

    /**
     * Unlike the other members this is an instance method. It does nothing if any argument is
     * null, and it starts a square crop only when isPermissionRequestNeeded returns false. The
     * cropper reports back to the fragment passed to start.
     */
    public void cropImage(BaseFragment fragment, Uri source, Uri destination)
    {
        if (destination != null && source != null && fragment != null)
        {
            if (!permissionUtils.getValue().isPermissionRequestNeeded(fragment.getActivity(), fragment,
                    "android.permission.WRITE_EXTERNAL_STORAGE", PermissionUtils.REQUEST_GROUP_STORAGE))
            {
                Crop.of(source, destination).asSquare().start(fragment.getContext(), fragment);
            }
        }
    }

    /**
     * Creates an empty file in the app's external pictures folder and returns it as a Uri from
     * ApplicationUtils.getPath, ready to be the crop destination. It returns null on an
     * IOException. The folder comes from ServicesManager's context, not the context argument.
     */
    public static Uri createFileForCrop(Context context)
    {
        try
        {
            File file = File.createTempFile(
                    PREFIX_CROP,  /* prefix */
                    IMAGE_EXTENSION,         /* suffix */
                    ServicesManager.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
            );

            return ApplicationUtils.getPath(context, file);

        }
        catch (IOException e)
        {
            Log.e(TAG, "[ERROR]", e);
            return null;
        }
    }

    /**
     * createTempFile appends a unique part to the timestamp prefix, so two captures in the same
     * second still get separate files. Returns null if the file cannot be created.
     */
    private static Uri createFileForCamera(Context context)
    {
        // Create an image file name
        String timeStamp = TimestampUtils.getTimeFormat("yyyyMMddHHmmss", System.currentTimeMillis());
        String imageFileName = PREFIX_JPEG + timeStamp;
        File storageDir = ServicesManager.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try
        {
            File image = File.createTempFile(
                    imageFileName,  /* prefix */
                    IMAGE_EXTENSION,         /* suffix */
                    storageDir      /* directory */
            );
            return ApplicationUtils.getPath(context, image);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The first item is the camera and the second is the library. analyticsPage and deviceActions
     * are only passed on to the chosen branch for tracking.
     */
    public static void showOptionsTakePhotoOrOpenGallery(BaseFragment fragment, OnCameraLaunchListener listener, String analyticsPage, boolean deviceActions)
    {
        Context context = fragment.getContext();
        final CharSequence[] items = {
                ResourceManager.getInstance(context).getText("myseat_generic_alert_gallery_takephoto"),
                ResourceManager.getInstance(context).getText("myseat_generic_alert_gallery_choosefromlibrary")};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The tapped entry is matched by comparing its text with freshly fetched labels, not by
        // its index. If both labels resolve to the same text, the camera branch wins.
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals(ResourceManager.getInstance(ServicesManager.getContext())
                    .getText("myseat_generic_alert_gallery_takephoto")))
            {
                openCamera(fragment, listener, analyticsPage, deviceActions);
            }
            else if (items[item].equals(ResourceManager.getInstance(ServicesManager.getContext())
                    .getText("myseat_generic_alert_gallery_choosefromlibrary")))
            {
                loadPhotoFromGallery(fragment, analyticsPage, deviceActions);
            }
        });
        builder.show();
    }

    /**
     * The capture runs only if an app can handle ACTION_IMAGE_CAPTURE, no permission request is
     * needed, and the output file was created. When no camera app exists, the listener gets
     * onCameraNotFound instead.
     */
    private static void openCamera(BaseFragment fragment, OnCameraLaunchListener listener, String analyticsPage, boolean deviceActions)
    {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(fragment.getContext().getPackageManager()) != null)
        {
            if (!permissionUtils.getValue().isPermissionRequestNeeded(fragment.getActivity(), fragment,
                    "android.permission.WRITE_EXTERNAL_STORAGE", PermissionUtils.REQUEST_GROUP_STORAGE))
            {
                Uri photoURI = createFileForCamera(fragment.getContext());
                if (photoURI != null)
                {
                    // The listener learns the file Uri before the capture starts, because the
                    // camera writes into that file and its result carries no image of its own.
                    listener.onCameraLaunched(photoURI);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            photoURI);
                    fragment.getActivity().startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        }
        else
        {
            listener.onCameraNotFound();
        }

        List<Pair<String, Object>> props = new ArrayList<>();
        props.add(new Pair<>("externalLink.click", analyticsPage + "myseat_generic_alert_gallery_takephoto"));

        // Tracking happens whether or not the camera was started.
        if (deviceActions)
        {
            AnalyticsUtils.trackExternalLinkClick(analyticsPage , "myseat_generic_alert_gallery_takephoto");
        }
    }

    /**
     * Asks for read permission, then opens a document picker limited to openable images. If no app
     * can handle the picker, the user sees a toast. As with the camera, tracking runs regardless
     * of the outcome.
     */
    private static void loadPhotoFromGallery(BaseFragment fragment, String analyticsPage, boolean deviceActions)
    {

        if (!permissionUtils.getValue().isPermissionRequestNeeded(fragment.getActivity(), fragment,
                "android.permission.READ_EXTERNAL_STORAGE", PermissionUtils.REQUEST_GROUP_STORAGE))
        {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(IMAGE_TYPE);
            if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null)
            {
                fragment.getActivity().startActivityForResult(intent,
                        REQUEST_PICK_GALLERY);
            }
            else
            {
                Toast.makeText(fragment.getContext(), "Gallery not available", Toast.LENGTH_LONG).show();
            }
        }

        if (deviceActions)
        {
            AnalyticsUtils.trackExternalLinkClick(analyticsPage , "myseat_generic_alert_gallery_choosefromlibrary");
        }
    }

    /**
     * Returns a File path under the external storage root in a folder named after TAG. If the
     * folder is missing and cannot be created, this is only logged and the File is still returned,
     * so writing to it may fail later.
     */
    public static File getPhotoFileUri(String fileName)
    {
        File mediaStorageDir = new File(
                Environment.getExternalStorageDirectory().getPath(), TAG);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs())
        {
            Log.d(TAG, "failed to create directory");
        }
        return new File(mediaStorageDir.getPath() + File.separator + fileName);
    }

}
