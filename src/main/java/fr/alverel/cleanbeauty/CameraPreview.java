package fr.alverel.cleanbeauty;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/** A basic Camera preview class */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private Camera camera;
    private VerticalSeekBar zoomSeekBar;
    /**
     * Spacing in pixels between the first two pointers, from the last pointer-down or pinch move.
     */
    private double previousDistance;
    /**
     * Kept as a double so 4% steps below 1 still add up, e.g. maxZoom 10 gives 0.4 per step and
     * the camera zoom changes every second or third step.
     */
    private double zoomLevel;

    public CameraPreview(Context context, Camera camera, VerticalSeekBar zoomSeekBar) {
        super(context);
        this.zoomSeekBar = zoomSeekBar;
        this.camera = camera;

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);
    }


    /**
     * Each move event shifts zoom by a fixed 4% of maxZoom in the pinch direction, however far the
     * fingers moved; maxZoom 60 gives 2.4 per event.
     */
    private void handlePinchZoom(MotionEvent event, Camera.Parameters parameters) {
        int maxZoom = parameters.getMaxZoom();
        double currentFingerSpacing = getFingerSpacing(event);
        if (currentFingerSpacing > previousDistance) {
            zoomLevel += ((double) maxZoom / 100.0) * 4.0;
        } else if (currentFingerSpacing < previousDistance) {
            zoomLevel -= ((double) maxZoom / 100.0) * 4.0;
        }
        // Out-of-range values are clamped to the bound, which then reaches the camera, so the next
        // step starts from the bound.
        if (zoomLevel < 0) {
            zoomLevel = 0;
        } else if (zoomLevel > maxZoom) {
            zoomLevel = maxZoom;
        }
        zoomSeekBar.setProgress((int) zoomLevel);
        parameters.setZoom((int) zoomLevel);
        camera.setParameters(parameters);
        // Stored on every move so the next comparison is against the latest spacing, not the pinch
        // start.
        previousDistance = currentFingerSpacing;
    }

    public void setContinuousFocus(MotionEvent motionEvent, Camera.Parameters parameters) {
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        // Some devices return null or omit continuous-picture; the focus mode is then left
        // unchanged.
        if (supportedFocusModes != null
                && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {

            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One parameters object per event, so each helper applies its changes with a single
        // setParameters call.
        Camera.Parameters parameters = camera.getParameters();
        int action = event.getActionMasked();
        // Two or more pointers mean pinch; a single-finger lift means a focus request.
        if (event.getPointerCount() > 1) {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                previousDistance = getFingerSpacing(event);
            }
            else if (action == MotionEvent.ACTION_MOVE && parameters.isZoomSupported()) {

                handlePinchZoom(event, parameters);
            }

        } else {
            if (action == MotionEvent.ACTION_UP){
                setContinuousFocus(event, parameters);
            }
        }

        // Always consumed, otherwise later move and up events of the gesture would not arrive.
        return true;
    }

    /**
     * Values above maxZoom are ignored; zoomLevel is updated too, so a later pinch continues from
     * this level.
     */
    public void setZoom(int zoom) {
        Camera.Parameters parameters = camera.getParameters();
        if (zoom <= parameters.getMaxZoom()) {
            zoomLevel = zoom;
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        }
    }

    /**
     * Uses pointers 0 and 1 only; callers must ensure at least two pointers.
     */
    private double getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (this.holder.getSurface() == null){
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            // The preview must be stopped before the display is reattached; it may not be running
            // yet, so failure here is expected.
            camera.stopPreview();
        } catch (Exception e){
            // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        try {
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();

        } catch (Exception e){
            Log.e("CameraPreview", "Error starting camera preview: " + e.getMessage());
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            camera.setPreviewDisplay(holder);
            // Rotates the preview output by 90 degrees.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException e) {
            Log.e("CameraPreview", "Error setting camera preview: " + e.getMessage());
        }
    }



    public void surfaceDestroyed(SurfaceHolder holder) {
        // Nothing to release here.
    }
}
