/*
 * Drives step one of creating a challenge: a title, a photo from the gallery or camera, an
 * optional place from PickPlaceActivity, then Next into ChallengeFragmentStep2. For each activity
 * the fragment starts for a result, the helpers feed a result back into HomeActivity.
 * ChallengeStepTwoTest reuses stepOne to reach step two. The tests check that Next refuses a
 * missing title or photo, and that a cancelled camera or a gallery row without a file path leaves
 * no usable photo. They also check that a completed step saves its values in ChallengeManger's
 * shared state.
 */
package com.ralrobex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.AppTestBase;
import com.ralrobex.dtos.ChallengeDto;
import com.ralrobex.io.ChallengeManger;
import com.sollelor.R;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class ChallengeStepOneTest extends AppTestBase {

    /** The media provider the camera's file:// output needs under Robolectric (the host's part). */
    public static class Media extends ContentProvider {
        /**
         * Every operation is a stub: call returns an empty Bundle, queries and inserts return
         * null, and updates and deletes report 0 rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A gallery that serves cache/photo.png but leaves its DATA column empty. */
    public static class Gallery extends Media {
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // The single row has a null DATA column, so a path lookup through the cursor finds
            // nothing even though the file itself can be opened.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[] {null});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            // Opening serves the real PNG from the cache read-only, so the picture can still be
            // decoded and shown.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "photo.png"), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    static ChallengeFragment openChallenge(HomeActivity home) {
        home.findViewById(R.id.challenge_layout).performClick();
        return waitForContent(home, ChallengeFragment.class);
    }

    static void writePng(File file) {
        try {
            // An 8 by 8 RGB image is enough for a decodable bitmap; an IOException is rethrown
            // unchecked so the helpers need not declare it.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps the upload button, then take_picture or open_gallery_view; answers the request the activity started. */
    static IntentForResult choosePhoto(HomeActivity home, View step, int source) {
        step.findViewById(R.id.uplaod_btn).performClick();
        // The chooser is a DialogFragment added under the tag "dialog"; its view is awaited
        // separately because it is created after the fragment is found.
        DialogFragment dialog = waitFor(() -> (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog"));
        waitFor(() -> dialog.getView() != null);
        dialog.getView().findViewById(source).performClick();
        // The request the chosen button started is returned so the caller can check its request
        // code and answer it.
        return waitFor(() -> shadowOf(home).getNextStartedActivityForResult());
    }

    /** Step one with a title and a photo from the gallery, a place near India Gate when asked, then Next. */
    static void stepOne(HomeActivity home, View step, String title, boolean place) {
        ((EditText) step.findViewById(R.id.title_edt_txt)).setText(title);
        File png = new File(home.getCacheDir(), "photo.png");
        writePng(png);
        IntentForResult gallery = choosePhoto(home, step, R.id.open_gallery_view);
        assertEquals(1000, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertShown(step);
        if (place) {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(28.6128);
            here.setLongitude(77.2296);
            LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
            // The same location is set on every provider, so whichever provider the app asks
            // returns it.
            for (String provider : locations.getAllProviders()) {
                shadowOf(locations).setLastKnownLocation(provider, here);
            }
            step.findViewById(R.id.text_field_tv).performClick();
            // Tapping the place field must start PickPlaceActivity; that intent is then used to
            // build the activity directly.
            Intent pickIntent = nextStarted(home, PickPlaceActivity.class);
            assertNotNull("place picker started", pickIntent);
            PickPlaceActivity pick = Robolectric.buildActivity(PickPlaceActivity.class, pickIntent).setup().get();
            ListView places = (ListView) pick.findViewById(R.id.place_picker_fragment);
            waitFor(() -> places.getAdapter() != null);
            assertEquals("India Gate", places.getAdapter().getItem(0));
            // Choosing the first row must finish the picker; its result code and intent are passed
            // back to home as the answer to the request.
            shadowOf(places).performItemClick(0);
            assertTrue(pick.isFinishing());
            shadowOf(home).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
            assertEquals("India Gate", ((TextView) step.findViewById(R.id.place_txt)).getText().toString());
        }
        step.findViewById(R.id.next_btn).performClick();
    }

    static void assertShown(View step) {
        // The upload button shows the chosen photo as its background, so a non-bitmap background
        // fails here on the cast and a missing bitmap fails the assertion.
        BitmapDrawable shown = (BitmapDrawable) step.findViewById(R.id.uplaod_btn).getBackground();
        assertNotNull(shown.getBitmap());
    }

    @Test
    public void titleAndPhotoFromGalleryAndPlaceAreSavedAndOpenStepTwo() {
        HomeActivity home = openHome(PERSON);
        helpSeen();
        ChallengeFragment one = openChallenge(home);
        View step = one.getView();
        EditText title = (EditText) step.findViewById(R.id.title_edt_txt);
        // Next with an empty title must mark the field with the input_error background.
        step.findViewById(R.id.next_btn).performClick();
        assertEquals(R.drawable.input_error, shadowOf(title.getBackground()).getCreatedFromResId());
        title.setText("Clean the lake");
        // With a title but no photo, Next must show the toast instead of moving on.
        step.findViewById(R.id.next_btn).performClick();
        assertEquals("Choose photo or video", ShadowToast.getTextOfLatestToast());
        // Settling lets any pending transaction run, so the check proves Next did not move on.
        settle();
        assertTrue(content(home) instanceof ChallengeFragment);

        ((EditText) step.findViewById(R.id.choose_edt_txt)).setText("Before and after");
        stepOne(home, step, "Clean the lake", true);
        assertNotNull(waitForContent(home, ChallengeFragmentStep2.class));
        // The saved file must be the PNG picked through the gallery.
        File photo = ChallengeManger.getInstance().currentFile;
        assertEquals(new File(home.getCacheDir(), "photo.png").getAbsolutePath(), photo.getAbsolutePath());
        ChallengeDto saved = ChallengeManger.getInstance().getChallenge();
        assertEquals("Clean the lake", saved.title);
        assertEquals("India Gate", saved.place);
        assertEquals("Before and after", saved.photoDescription);
        assertEquals(photo.getAbsolutePath(), saved.path);
        // The selected place's id is checked as well as its name.
        assertEquals("201001", ChallengeManger.getInstance().getSelectedPlace().getId());
    }

    @Test
    public void cameraPhotoCountsOnlyOnceTaken() {
        // The camera output needs a provider under the "media" authority, so the stub is
        // registered before home opens.
        Robolectric.setupContentProvider(Media.class, "media");
        HomeActivity home = openHome(PERSON);
        helpSeen();
        View step = openChallenge(home).getView();
        ((EditText) step.findViewById(R.id.title_edt_txt)).setText("Clean the lake");
        IntentForResult camera = choosePhoto(home, step, R.id.take_picture);
        // The camera must use request code 200 and ACTION_IMAGE_CAPTURE; a cancelled result with
        // no data must leave Next refusing.
        assertEquals(200, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        step.findViewById(R.id.next_btn).performClick();
        assertEquals("Choose photo or video", ShadowToast.getTextOfLatestToast());

        camera = choosePhoto(home, step, R.id.take_picture);
        // The camera result brings no data and the app reads currentFile, so the PNG is written
        // there before the OK result is delivered.
        writePng(ChallengeManger.getInstance().currentFile);
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertShown(step);
        step.findViewById(R.id.next_btn).performClick();
        assertNotNull(waitForContent(home, ChallengeFragmentStep2.class));
    }

    @Test
    public void galleryPhotoWithoutAFilePathDoesNotCount() {
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        HomeActivity home = openHome(PERSON);
        helpSeen();
        View step = openChallenge(home).getView();
        ((EditText) step.findViewById(R.id.title_edt_txt)).setText("Clean the lake");
        writePng(new File(home.getCacheDir(), "photo.png"));
        IntentForResult gallery = choosePhoto(home, step, R.id.open_gallery_view);
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/photos/1")));
        // The picture is shown because the file opens, yet Next must still refuse because no file
        // path was found.
        assertShown(step);
        step.findViewById(R.id.next_btn).performClick();
        assertEquals("Choose photo or video", ShadowToast.getTextOfLatestToast());
    }
}
