/*
 * Covers the account screens for a customer who is already logged in: reset wipes StandInBackend
 * and runs AccountSupport.loggedIn, so the backend holds the registered profile and the app holds
 * tokens before every test. The profile test waits for the backend's name to reach the screen and
 * the local store, then fetches the ID portal's address over HTTP. The image test chains activity
 * results by hand, gallery pick and then crop, and decodes the stored avatar to check its shape.
 * The help tests click call buttons and check that the modal screen opens, once with the profile's
 * phone cleared.
 */
package com.cydafen.myseat.account;

import static com.cydafen.myseat.coderedesign.presentation.start.StartFlow.assertShowsNoKeys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.component.InlineDescriptionComponent;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.HelpActivity;
import com.cydafen.myseat.coderedesign.presentation.myaccount.profile.EditProfileImageActivity;
import com.cydafen.myseat.coderedesign.presentation.myaccount.profile.ProfileActivity;
import com.cydafen.myseat.database.entities.UserEntity;
import com.cydafen.myseat.oldcode.controller.UserProfileManager;
import com.cydafen.myseat.oldcode.utils.ImageLoaderUtils;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.backend.StandInBackend;

/** My account: the profile shown and stored and its ID portal opened, a new profile image cropped and saved, help's contact. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    /**
     * Runs once for the class; each test's backend state is wiped in reset.
     */
    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    /**
     * Every test starts logged in; the helper has already destroyed its login screen, so no late
     * answer to that screen starts an activity during these tests.
     */
    @Before
    public void reset() throws Exception {
        StandInBackend.reset();
        AccountSupport.forgetEarlierServers();
        AccountSupport.loggedIn();
    }

    @Test
    public void theProfileIsShownFromTheBackendAndStoredAndOpensTheIdPortal() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        InlineDescriptionComponent name = profile.findViewById(R.id.manageProfileNameID);

        // The profile arrives from the backend asynchronously, so this waits for the registered
        // first name; after that the surname and the stored profile can be read directly.
        assertTrue(AccountSupport.settle(() -> "Alex".equals(name.getDesText())));
        assertEquals("Driver", ((InlineDescriptionComponent) profile.findViewById(R.id.manageProfileSurnameID)).getDesText());
        assertEquals("Alex", UserProfileManager.getUserProfile().getName1());
        assertShowsNoKeys(profile.getWindow().getDecorView());

        // The portal button starts an ACTION_VIEW intent for an outside address rather than a
        // screen of the app; its data string is fetched with OkHttp to check that the page answers
        // 200.
        profile.findViewById(R.id.manageProfileSeatIdPortalBtn).performClick();
        Intent portal = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(portal.getDataString()).build()).execute()) {
            assertEquals(200, page.code());
        }
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedAndSavedAsTheAvatar() throws Exception {
        // Granted through the application shadow before the screen is built, so the flow never
        // stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // Gives the GET_CONTENT image intent one matching activity in Robolectric's package
        // manager, which otherwise resolves none.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "gallery";
        picker.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(gallery, picker);
        EditProfileImageActivity edit = Robolectric.buildActivity(EditProfileImageActivity.class).setup().get();

        edit.findViewById(R.id.editProfileImageSelectBtn).performClick();
        ShadowActivity.IntentForResult chosen = shadowOf(edit).getNextStartedActivityForResult();
        // The picked image is a 40 by 20 PNG, wider than tall, so a square avatar later shows that
        // the crop step changed it.
        shadowOf(edit).receiveResult(chosen.intent, Activity.RESULT_OK, new Intent().setData(photo(40, 20)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // The crop activity is built from the intent the edit screen started and taken only
        // through create; the result code and intent it has set by then are handed back to the
        // edit screen as the crop's result.
        ActivityController<CropImageActivity> cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create();
        ShadowActivity cropped = shadowOf(cropper.get());
        shadowOf(edit).receiveResult(crop.intent, cropped.getResultCode(), cropped.getResultIntent());

        // The image view becomes visible only after the cropped image is handled, which happens
        // asynchronously.
        assertTrue(AccountSupport.settle(() -> edit.findViewById(R.id.editProfileImageIV).getVisibility() == View.VISIBLE));
        String stored = UserProfileManager.getUserProfile().getAvatar();
        Bitmap avatar = ImageLoaderUtils.convertBase64ToBitmap(stored);
        // Equal sides can only come from the 40 by 20 source if the stored avatar is the cropped
        // image rather than the original.
        assertEquals(avatar.getWidth(), avatar.getHeight());
    }

    @Test
    public void helpOpensOnContactAndTheEmergencyCallOpensCustomerCare() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The result is not asserted; this only idles the looper until the call button exists, for
        // up to 20 seconds.
        AccountSupport.settle(() -> help.findViewById(R.id.emergencyCallBtn) != null);
        assertShowsNoKeys(help.getWindow().getDecorView());

        help.findViewById(R.id.emergencyCallBtn).performClick();

        // The modal screen is started asynchronously after the click.
        assertTrue(AccountSupport.settle(() -> shadowOf(help).peekNextStartedActivity() != null));
        assertEquals(ModalParentActivity.class.getName(),
                shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roadAssistanceWithNoPhoneInTheProfileOpensCustomerCareWithoutAPhone() throws Exception {
        // The phone is cleared in the stored profile before the help screen is built, so the
        // screen reads a profile without one.
        UserEntity user = UserProfileManager.getUserProfile();
        user.setPhone(null);
        UserProfileManager.createOrUpdateUser(user);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        AccountSupport.settle(() -> help.findViewById(R.id.roadAssistanceCallBtn) != null);
        // Empties the queue of started activities so that the intent checked next comes from the
        // click and not from the screen's setup.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        help.findViewById(R.id.roadAssistanceCallBtn).performClick();

        assertTrue(AccountSupport.settle(() -> shadowOf(help).peekNextStartedActivity() != null));
        Intent modal = shadowOf(help).getNextStartedActivity();
        assertEquals(ModalParentActivity.class.getName(), modal.getComponent().getClassName());
        // With no phone in the profile the extra is absent altogether, not an empty string.
        assertNull(modal.getStringExtra("EXTRA_USER_PHONE"));
    }

    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a PNG at quality 100 to the cache
     * directory, replacing any earlier photo.png, and returns its file URI as a gallery's result
     * data.
     */
    private static Uri photo(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
