/*
 * Checks how a PermissionCheckerDelegate screen turns gallery results into the callbacks
 * registered on the CallbackManager singleton. Before each test, MainActivity is built, its top
 * fragment is taken as the screen, and two callbacks are registered that write into received. The
 * tests call onActivityResult directly. For cropping, they answer the crop intent the screen
 * started through the activity's shadow, then check which slot got which URI.
 */
package com.zenrolix.kangwu.delegates;

import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.util.callback.Callback;
import com.zenrolix.kangwu.util.callback.CallbackManager;
import com.zenrolix.kangwu.util.callback.CallbackType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A photo picked in the gallery reaches the screen that asked for it through CallbackManager, cropped or not. */
@RunWith(RobolectricTestRunner.class)
public class PhotoResultTest {
    static {
        AppTestSupport.init();
    }

    /**
     * Serves only as an identity to compare against; the tests never resolve this content URI.
     */
    private final Uri photo = Uri.parse("content://media/external/images/media/7");
    /**
     * Slot 0 holds what ON_CHOICE_PHOTO received and slot 1 what ON_CROP_PHOTO received. JUnit
     * makes a new instance per test, so both start null each time.
     */
    private final Object[] received = new Object[2];
    private MainActivity main;
    private PermissionCheckerDelegate screen;

    @Before
    public void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast requires the first screen MainActivity shows to be a PermissionCheckerDelegate,
        // otherwise a ClassCastException ends the setup.
        screen = (PermissionCheckerDelegate) topFragment(main);
        // register returns an object with register on it, which lets the two registrations chain.
        CallbackManager.getInstance()
                .register(CallbackType.ON_CHOICE_PHOTO, new Callback<Uri>() {
                    @Override
                    public void accept(Uri uri) {
                        received[0] = uri;
                    }
                })
                .register(CallbackType.ON_CROP_PHOTO, new Callback<Uri>() {
                    @Override
                    public void accept(Uri uri) {
                        received[1] = uri;
                    }
                });
    }

    @Test
    public void galleryPhotoReachesTheChoiceCallbackOnlyWhenPicked() {
        // The same request code with RESULT_CANCELED must leave slot 0 null, while RESULT_OK with
        // the same data delivers the URI.
        screen.onActivityResult(7, Activity.RESULT_CANCELED, new Intent().setData(photo));
        assertNull(received[0]);
        screen.onActivityResult(7, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, received[0]);
    }

    @Test
    public void galleryPhotoForCropGoesThroughTheCropperToTheCropCallback() {
        // With request code 5 the screen starts a crop activity for result rather than reporting
        // the pick; the activity's shadow records that start.
        screen.onActivityResult(5, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        // The output URI the screen put into the crop intent is read back, so the crop callback
        // can be checked against exactly that value.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // receiveResult looks up the request code recorded for this intent and delivers RESULT_OK
        // to the activity. The crop callback fires only if the activity passes the result on to
        // the screen.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals(output, received[1]);
        // Slot 0 staying null shows that a pick meant for cropping is reported only through the
        // crop callback.
        assertNull(received[0]);
    }
}
