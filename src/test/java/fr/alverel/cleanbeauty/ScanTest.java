/*
 * Runs picture recognition end to end: it renders label text into a PNG, hands it to the camera
 * fragment by file path or through a gallery pick, and checks the result screen, the upload to the
 * test scan server and the failure paths. DeviceMediaStore makes MediaStore decode from the
 * content resolver's stream, so a gallery pick works with a stream registered by the test. The
 * servers rule supplies the recognition and scan servers, and the tests stop servers.vision to
 * make recognition fail.
 */
package fr.alverel.cleanbeauty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.alverel.cleanbeauty.CameraSubFragments.AnalyseResultFragment;
import fr.alverel.cleanbeauty.InformationSubFragments.GlossaryFragment;
import fr.alverel.cleanbeauty.NavigationFragments.CameraFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanTest.DeviceMediaStore.class)
public class ScanTest {

    /** Reads the picked picture from its content stream, as a device does. */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Bytes that BitmapFactory cannot decode give a null bitmap, which is turned into an
            // IOException; this is how the empty-file test gets an unreadable picture.
            try (InputStream in = resolver.openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("not an image: " + uri);
                }
                return bitmap;
            }
        }
    }

    @Rule
    public TestSupport servers = new TestSupport();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A PNG of the lines printed big and black on white. */
    private File picture(String... lines) throws IOException {
        // Height is 130 per line plus 100, so three lines give 1400x490; each line's baseline sits
        // at 130 times its one-based index, 50 px from the left.
        Bitmap bitmap = Bitmap.createBitmap(1400, 130 * lines.length + 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(80);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 50, 130 * (i + 1), paint);
        }
        // The file lives in the TemporaryFolder rule's folder, which the rule deletes after the
        // test.
        File file = tmp.newFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void keptFileIsReadAnalysedShownAndUploaded() throws Exception {
        MainActivity main = TestSupport.startMain();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File label = picture("Ingredients: Aqua, Glycerin,", "Methylparaben, Limonene,", "Triclosan, Linalool.");
        CameraFragment camera = new CameraFragment();
        Bundle args = new Bundle();
        // A filePath argument makes the fragment use this file instead of the camera.
        args.putString("filePath", label.getPath());
        camera.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, camera).commit();

        TestSupport.waitFor(() -> TestSupport.shown(main) instanceof AnalyseResultFragment);
        // Rows read "heading|ingredient", with an empty heading for each further ingredient in the
        // same group.
        assertArrayEquals(new String[] {"Controversial ingredients|Methylparaben", "|Triclosan",
                "Allergens|Limonene", "|Linalool"}, TestSupport.resultRows(main.findViewById(R.id.lv_bad_ingredients)));

        // The upload writes two files: a JSON record, and the picture, named as the record without
        // .json.
        TestSupport.waitFor(() -> servers.scans.list().length == 2);
        File json = servers.scans.listFiles((dir, name) -> name.endsWith(".json"))[0];
        JsonObject stat = new JsonParser().parse(new String(Files.readAllBytes(json.toPath()))).getAsJsonObject();
        // Ingredients keep the order they appear on the label, and the google field carries the
        // recognized text.
        assertEquals("[\"Methylparaben\",\"Limonene\",\"Triclosan\",\"Linalool\"]", stat.get("ingredients").toString());
        assertTrue(stat.get("google").getAsString().contains("Methylparaben"));
        assertEquals("1400x490", stat.getAsJsonObject("file").get("size").getAsString());
        BitmapFactory.Options sent = new BitmapFactory.Options();
        sent.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(servers.scans, json.getName().replace(".json", "")).getPath(), sent);
        // Uploaded as a JPEG 1920 wide with the aspect kept: 490 × 1920 / 1400 = 672.
        assertEquals("image/jpeg 1920x672", sent.outMimeType + " " + sent.outWidth + "x" + sent.outHeight);
    }

    /** Shows a camera screen that keeps the file at once, and leaves it while recognition runs. */
    private static void keepAndLeave(MainActivity main, File label) {
        CameraFragment camera = new CameraFragment();
        Bundle args = new Bundle();
        args.putString("filePath", label.getPath());
        camera.setArguments(args);
        // commitNow runs each transaction at once, so the fragment is removed before recognition
        // can finish.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, camera).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(camera).commitNow();
    }

    @Test
    public void recognitionEndingAfterScreenLeftIsUploadedAndShowsNothing() throws Exception {
        MainActivity main = TestSupport.startMain();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        keepAndLeave(main, picture("Aqua, Triclosan."));
        // The first scan is still uploaded even though its screen was removed.
        TestSupport.waitFor(() -> servers.scans.list((dir, name) -> name.endsWith(".json")).length == 1);

        servers.vision.stop();
        keepAndLeave(main, picture("Aqua."));
        // The progress dialog of the second scan, whose recognition fails now that the server is
        // stopped.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !progress.isShowing());
        // The sleep and idle give any late error dialog time to appear; the latest dialog must
        // still be the progress one.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    /** Opens the camera tab and picks the picture from the gallery. */
    private MainActivity pickFromGallery(File picture) throws IOException {
        // Skipping the tutorial puts the camera screen itself in tab 1, so its select-picture
        // button exists.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("should_skip_camera_tutorial", true).commit();
        MainActivity main = TestSupport.startMain();
        main.<TabLayout>findViewById(R.id.tabLayout).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        TestSupport.click(main.findViewById(R.id.btn_select_picture));

        // The button must start a chooser for result that wraps a GET_CONTENT request for any
        // image type.
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content uri resolves to the file only because its stream is registered here;
        // DeviceMediaStore then reads it.
        shadowOf(main.getContentResolver()).registerInputStream(uri, new FileInputStream(picture));
        // Delivers RESULT_OK with the uri as data, the way a gallery answers the chooser.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return main;
    }

    @Test
    public void galleryPictureIsReadAndAnalysed() throws Exception {
        MainActivity main = pickFromGallery(picture("Aqua, Hydroquinone."));
        TestSupport.waitFor(() -> TestSupport.shown(main) instanceof AnalyseResultFragment);
        assertArrayEquals(new String[] {"Controversial ingredients|Hydroquinone"},
                TestSupport.resultRows(main.findViewById(R.id.lv_bad_ingredients)));
    }

    @Test
    public void unreadableGalleryPictureIsNotAnalysed() throws Exception {
        // An empty file fails to decode, so the fragment stays on the camera screen and opens no
        // dialog.
        MainActivity main = pickFromGallery(tmp.newFile());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.shown(main) instanceof CameraFragment);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void galleryPictureWithoutTextOffersGlossary() throws Exception {
        // No lines gives a plain white 1400x100 picture with no text to find; the dialog tagged
        // "dialog" then offers the glossary.
        MainActivity main = pickFromGallery(picture());
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.tv_dialog_text_image).getVisibility());
        TestSupport.click(dialog.getView().findViewById(R.id.btn_go_to_glossary));
        TestSupport.waitFor(() -> TestSupport.shown(main) instanceof GlossaryFragment);
    }
}
