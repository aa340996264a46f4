/*
 * Drives the camera tab of the main activity under Robolectric and checks tutorial skipping,
 * preview start, pinch and slider zoom, flash toggling, capture with retake or keep, and the
 * no-permission path. The DeviceCamera shadow stands in for the framework camera: autofocus and
 * takePicture answer on the main looper, takePicture returns a real JPEG, and open() stores the
 * camera it returns in a static field the tests inspect. Before each test, device() sets camera
 * parameters, camera info and camera features, and each test then calls openCamera() to launch the
 * activity and select tab 1. The runner never creates surfaces, so createSurface() must be called
 * before anything that needs a running preview.
 */
package fr.alverel.cleanbeauty.NavigationFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.TestSupport;
import fr.alverel.cleanbeauty.VerticalSeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFragmentTest.DeviceCamera.class)
public class CameraFragmentTest {

    /** Robolectric's camera, which also focuses and hands a JPEG to takePicture, as a device does. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * Last camera returned by open(); device() resets it to null so a test can tell whether
         * the fragment opened a camera at all.
         */
        static Camera opened;
        @RealObject
        Camera camera;

        @Implementation
        protected static Camera open() {
            return opened = ShadowCamera.open(0);
        }

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            super.autoFocus(callback);
            // Posted rather than called inline, so the focus result arrives on a later main-looper
            // pass, which capture() drains with idleFor.
            new Handler(Looper.getMainLooper()).post(() -> invokeAutoFocusCallback(true, camera));
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank 640x480 bitmap compressed as JPEG at quality 86; the kept-picture test reads
            // its width back from the preview image.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 86, out);
            // Only the jpeg callback is answered; shutter, raw and postview are ignored.
            new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(out.toByteArray(), camera));
        }
    }

    @Rule
    public TestSupport servers = new TestSupport();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Parameters read in device(); later assertions read zoom, flash and focus mode from it to see
     * what the fragment set on the camera.
     */
    private Camera.Parameters params;
    private MainActivity main;

    @Before
    public void device() {
        Camera camera = Camera.open();
        params = camera.getParameters();
        // Advertises auto and continuous-picture focus, zoom support and a max zoom of 30, which
        // the zoom slider's max is checked against.
        params.set("focus-mode-values", "auto,continuous-picture");
        params.set("zoom-supported", "true");
        params.set("max-zoom", 30);
        camera.release();
        // Clears the camera opened by this setup, so previewing() and the no-permission test see
        // only a camera that the fragment opened.
        DeviceCamera.opened = null;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Sensor orientation 90 is expected back as the preview's display orientation.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    /**
     * permitted grants CAMERA before launch; tutorialSkipped seeds the preference that decides
     * whether the tutorial screen comes first. Idling the main looper after selecting tab 1 lets
     * the fragment transaction and layout finish.
     */
    private void openCamera(boolean permitted, boolean tutorialSkipped) {
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("should_skip_camera_tutorial", tutorialSkipped).commit();
        main = TestSupport.startMain();
        main.<TabLayout>findViewById(R.id.tabLayout).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    /** The window system creates the preview's surface. */
    private SurfaceView createSurface() {
        SurfaceView preview = (SurfaceView) main.<FrameLayout>findViewById(R.id.fl_camera_preview).getChildAt(0);
        // Calls surfaceCreated on every registered holder callback in place of the window system,
        // which is what starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return preview;
    }

    /**
     * Builds a two-pointer event with pointer 0 at the origin and pointer 1 at x = spacing, so
     * spacing is the distance between the fingers.
     */
    private static MotionEvent pinch(int action, float spacing) {
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pointers[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[1].x = spacing;
        return MotionEvent.obtain(0, 0, action, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static boolean previewing() {
        // Throws if no camera was opened, since opened is then null.
        return ((ShadowCamera) Shadow.extract(DeviceCamera.opened)).isPreviewing();
    }

    private void assertFlash(String mode, int icon) {
        assertEquals(mode, params.getFlashMode());
        // Separate getDrawable calls return distinct objects, so their constant states are
        // compared to tell whether the same resource is shown.
        assertEquals(ContextCompat.getDrawable(app, icon).getConstantState(),
                main.<ImageView>findViewById(R.id.iv_flash).getDrawable().getConstantState());
    }

    @Test
    public void skippedTutorialOpensPreviewWithZoomAndFlash() {
        openCamera(true, false);
        assertTrue(TestSupport.shown(main) instanceof CameraTutorialFragment);
        TestSupport.click(main.findViewById(R.id.btn_skip_tutorial));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("should_skip_camera_tutorial", false));
        assertTrue(TestSupport.shown(main) instanceof CameraFragment);

        SurfaceView preview = createSurface();
        assertTrue(previewing());
        assertEquals(90, shadowOf(DeviceCamera.opened).getDisplayOrientation());

        VerticalSeekBar zoom = main.findViewById(R.id.sb_zoom);
        // The slider max comes from max-zoom 30, and the fragment is expected to start at zoom 4
        // with slider and camera in step.
        assertEquals("30 4 4", zoom.getMax() + " " + zoom.getProgress() + " " + params.getZoom());
        // Pointer index 1 is packed into the action with ACTION_POINTER_INDEX_SHIFT to mark the
        // second finger going down at spacing 100.
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 300));
        // Spreading the fingers from 100 to 300 raises zoom by one step, from 4 to 5, on both the
        // slider and the camera.
        assertEquals("5 5", zoom.getProgress() + " " + params.getZoom());
        zoom.setProgress(12);
        assertEquals(12, params.getZoom());
        zoom.setProgress(29);
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 500));
        // From 29, a further spread stops at the max of 30 instead of going past it.
        assertEquals("30 30", zoom.getProgress() + " " + params.getZoom());

        // Each click toggles the flash, first to on and then back to off, and the icon follows the
        // mode.
        TestSupport.click(main.findViewById(R.id.s_flash));
        assertFlash(Camera.Parameters.FLASH_MODE_ON, R.drawable.ic_flash_on_black_24dp);
        TestSupport.click(main.findViewById(R.id.s_flash));
        assertFlash(Camera.Parameters.FLASH_MODE_OFF, R.drawable.ic_flash_off_black_24dp);
    }

    private void capture() {
        TestSupport.click(main.findViewById(R.id.btn_take_picture));
        // Runs the posted autofocus and picture callbacks; waitFor then covers work that ends off
        // the main looper before the keep/retake bar appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSupport.waitFor(() -> visibility(R.id.ll_keep_picture) == View.VISIBLE);
    }

    @Test
    public void focusCaptureRetakeAndKeepWithStoppedRecognition() {
        openCamera(true, true);
        createSurface();
        ImageView picture = main.findViewById(R.id.iv_picture_preview);

        capture();
        // Focus is switched to auto for the shot, and the preview stays stopped until the picture
        // is kept or retaken.
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, params.getFocusMode());
        assertFalse(previewing());
        assertEquals(640, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals(View.INVISIBLE, visibility(R.id.fl_camera_preview));

        TestSupport.click(main.findViewById(R.id.btn_retake_picture));
        // Retake restores continuous focus, restarts the preview, clears the bitmap and shows the
        // preview again.
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, params.getFocusMode());
        assertTrue(previewing());
        assertNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        assertEquals(View.INVISIBLE, visibility(R.id.ll_keep_picture));
        assertEquals(View.VISIBLE, visibility(R.id.fl_camera_preview));

        capture();
        // With the recognition server stopped, keeping the picture must end in the analysis error
        // dialog.
        servers.vision.stop();
        TestSupport.click(main.findViewById(R.id.btn_keep_picture));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.analyze_error_message), message.getText().toString());
    }

    @Test
    public void withoutPermissionShowsMessageAndOpensAppSettingsThenGrantOpensOnePreview() {
        openCamera(false, true);
        assertEquals(View.VISIBLE, visibility(R.id.tv_camera_access_not_allowed));
        // The fragment asks for CAMERA itself and opens no camera while the permission is refused.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(DeviceCamera.opened);

        // Drops earlier started activities, so the next one is the settings screen that the button
        // launches.
        shadowOf(main).clearNextStartedActivities();
        TestSupport.click(main.findViewById(R.id.btn_app_settings));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:fr.alverel.cleanbeauty", settings.getDataString());

        // granted in the permission dialog, which paused the screen
        CameraFragment camera = (CameraFragment) TestSupport.shown(main);
        // Replays the lifecycle around a permission dialog: pause, grant, result with request code
        // 1, then resume. Expecting exactly one preview child checks that the grant and the resume
        // do not each add a preview.
        camera.onPause();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        camera.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        camera.onResume();
        assertEquals(1, main.<FrameLayout>findViewById(R.id.fl_camera_preview).getChildCount());
    }
}
