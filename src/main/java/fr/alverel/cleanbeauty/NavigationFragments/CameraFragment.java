/*
 * Shows a live back-camera preview with zoom and flash, lets the user capture a photo or supply
 * one from the gallery or a file path, and sends it to the Cloud Vision text detection service to
 * find cosmetic ingredients. A capture runs takePicture, then an optional autofocus pass, then
 * takePhoto and onPictureTaken, where Glide decodes the bytes into pictureTarget, which switches
 * the screen into review mode. keepPicture scales the kept image and hands it to analyzePicture,
 * whose background task returns either the detected text or a fixed failure string; onPostExecute
 * then shows an error dialog or calls showAnalysisResult, which matches ingredients and opens the
 * result screen or a no-ingredient dialog. One UploadRequest, scanSession, gathers camera
 * settings, timings and results across all these steps, while readyToTakePicture blocks
 * overlapping captures and resumed blocks navigation after onPause. The camera is opened in
 * onResume or after a permission grant and released in onPause.
 */
package fr.alverel.cleanbeauty.NavigationFragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.vision.v1.Vision;
import com.google.api.services.vision.v1.VisionRequest;
import com.google.api.services.vision.v1.VisionRequestInitializer;
import com.google.api.services.vision.v1.model.AnnotateImageRequest;
import com.google.api.services.vision.v1.model.AnnotateImageResponse;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;
import com.google.api.services.vision.v1.model.Feature;
import com.google.api.services.vision.v1.model.Image;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fr.alverel.cleanbeauty.AppUtils;
import fr.alverel.cleanbeauty.CameraPreview;
import fr.alverel.cleanbeauty.FalsePositiveFinder;
import fr.alverel.cleanbeauty.CameraSubFragments.AnalyseResultFragment;
import fr.alverel.cleanbeauty.CameraSubFragments.LineView;
import fr.alverel.cleanbeauty.CameraSubFragments.NoIngredientDetectedDialogFragment;
import fr.alverel.cleanbeauty.CameraSubFragments.RectangleView;
import fr.alverel.cleanbeauty.InformationSubFragments.GlossaryFragment;
import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.VerticalSeekBar;
import fr.alverel.cleanbeauty.crypto.CleanBeautyClient;
import fr.alverel.cleanbeauty.model.Ingredient;
import fr.alverel.cleanbeauty.model.ScanResult;
import fr.alverel.cleanbeauty.model.UploadRequest;

import io.realm.RealmList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the menu and back buttons, which onCreateView wires by
 * hand; the other controls are bound through ButterKnife annotations.
 */
public class CameraFragment extends Fragment implements View.OnClickListener {

    /**
     * Opened by initCamera and set back to null after release in onPause, so callers that can run
     * after a delay, such as autoFocusThenCapture, test it for null first.
     */
    private Camera mCamera;
    /**
     * Blocks a second capture while one is running: takePicture clears it, and keep, retake,
     * dialog results, cancelled picks and autoFocusThenCapture finding no camera set it back to
     * true.
     */
    private boolean readyToTakePicture;
    /**
     * True from onCreate or onResume until onPause; showAnalysisResult skips navigation otherwise.
     */
    private boolean resumed;
    /**
     * Created and shown by keepPicture, then dismissed by the failure branches of the analysis or
     * by showAnalysisResult.
     */
    private ProgressDialog progressDialog;
    /**
     * Lets onResume raise the camera permission request at most once per fragment instance, so
     * resuming after a denial does not ask again.
     */
    private boolean cameraPermissionRequested = false;

    @BindView(R.id.btn_menu)
    AppCompatImageButton btnMenu;
    @BindView(R.id.btn_back)
    AppCompatImageButton btnBack;
    @BindView(R.id.view_line)
    LineView vLine;
    @BindView(R.id.view_rectangle)
    RectangleView vRectangle;
    @BindView(R.id.ll_keep_picture)
    LinearLayout llKeepPicture;
    @BindView(R.id.iv_picture_preview)
    ImageView ivPicturePreview;
    @BindView(R.id.btn_select_picture)
    ImageButton btnSelectPicture;
    @BindView(R.id.btn_take_picture)
    ImageButton btnTakePicture;
    @BindView(R.id.btn_keep_picture)
    Button btnKeepPicture;
    @BindView(R.id.btn_retake_picture)
    Button btnRetakePicture;
    @BindView(R.id.fl_camera_preview)
    FrameLayout flCameraPreview;
    @BindView(R.id.sb_zoom)
    VerticalSeekBar sbZoom;
    @BindView(R.id.iv_flash)
    ImageView ivFlash;
    @BindView(R.id.s_flash)
    SwitchCompat sFlash;
    @BindView(R.id.tv_camera_access_not_allowed)
    TextView tvCameraAccessNotAllowed;
    @BindView(R.id.btn_app_settings)
    Button btnAppSettings;
    @BindView(R.id.rl_select_picture_background)
    RelativeLayout rlSelectPictureBackground;
    @BindView(R.id.rl_take_picture_background)
    RelativeLayout rlTakePictureBackground;

    /**
     * Registered in onResume and unregistered in onPause through LocalBroadcastManager, so it acts
     * only while this screen is resumed; the action it handles is sent from onActivityResult when
     * the no-ingredient dialog returns RESULT_OK.
     */
    private BroadcastReceiver mGlossaryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Returning on a null action also keeps the switch on a String from throwing a
            // NullPointerException.
            if (action == null) {
                return;
            }

            //noinspection ConstantConditions
            switch (action) {
                case "action_show_glossary":
                    // A detached fragment has no activity whose fragment manager could host the
                    // glossary.
                    if (getActivity() == null) {
                        return;
                    }

                    FragmentTransaction glossaryTransaction;
                    GlossaryFragment glossaryFragment = new GlossaryFragment();
                    glossaryTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Replaces whatever fills R.id.parent and records the step under the glossary
                    // class name, so Back returns to this screen.
                    glossaryTransaction.replace(R.id.parent, glossaryFragment);
                    glossaryTransaction.addToBackStack(GlossaryFragment.class.getName());
                    glossaryTransaction.commit();
                    break;
            }
        }
    };

    private CameraPreview cameraPreview;
    /**
     * Glide delivers the decoded capture here on the main thread; the bitmap is stored in picture
     * for keepPicture, and the capture controls and live preview are hidden to show review mode,
     * changes that resetPreview reverses one by one.
     */
    private SimpleTarget<Bitmap> pictureTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            ivPicturePreview.setImageBitmap(resource);
            picture = resource;
            llKeepPicture.setVisibility(View.VISIBLE);
            btnTakePicture.setVisibility(View.INVISIBLE);
            btnSelectPicture.setVisibility(View.INVISIBLE);
            rlTakePictureBackground.setVisibility(View.INVISIBLE);
            rlSelectPictureBackground.setVisibility(View.INVISIBLE);
            flCameraPreview.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * Image under review, set by pictureTarget, by the gallery pick in onActivityResult or by
     * decoding a file path, and read by keepPicture.
     */
    private Bitmap picture;
    /**
     * A single instance reused across scans, so values from a previous scan stay until a later
     * step overwrites them.
     */
    private UploadRequest scanSession = new UploadRequest();

    /**
     * doInBackground writes the image to the cache, builds a Vision client, sends one
     * TEXT_DETECTION request and returns the text of the first annotation; any request failure
     * turns into a fixed failure string that onPostExecute compares against to choose between the
     * error dialog and showAnalysisResult.
     */
    @SuppressLint("StaticFieldLeak")
    private void analyzePicture(final Context context, final Bitmap bitmap)
            throws IOException {

        new AsyncTask<Object, Void, String>() {
            protected String doInBackground(Object... params) {
                try {
                    // The cached JPEG file travels with scanSession so that showAnalysisResult can
                    // upload it when the scan is incomplete.
                    scanSession.setFile(saveBitmapToFile(bitmap));
                    HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();

                    // Create Json Factory object.
                    GsonFactory jsonFactory = GsonFactory.getDefaultInstance();

                    // Each request carries the package name and signing certificate headers, which
                    // the service can check against key restrictions bound to an Android app.
                    VisionRequestInitializer requestInitializer = new VisionRequestInitializer("YOUR_CLOUD_VISION_API_KEY") {

                        @Override
                        protected void initializeVisionRequest(VisionRequest<?> abstractGoogleClientRequest)
                                throws IOException {
                            super.initializeVisionRequest(abstractGoogleClientRequest);
                            // Extract the package name
                            String packageName = context.getPackageName();
                            // Add package name
                            abstractGoogleClientRequest.getRequestHeaders().set("X-Android-Package",
                                    packageName);
                            // Extract the signature.

                            String sig = AppUtils.getSignature(context.getPackageManager(), packageName);
                            // Add signature.
                            abstractGoogleClientRequest.getRequestHeaders().set("X-Android-Cert", sig);
                        }
                    };

                    Vision.Builder builder = new Vision
                            .Builder(httpTransport, jsonFactory, null);
                    // The vision_url preference can override the endpoint; without it the
                    // library's default root URL is used.
                    builder.setRootUrl(PreferenceManager.getDefaultSharedPreferences(context).getString("vision_url", Vision.DEFAULT_ROOT_URL));
                    builder.setVisionRequestInitializer(requestInitializer);

                    builder.setApplicationName(context.getString(R.string.app_name));


                    Vision vision = builder.build();

                    BatchAnnotateImagesRequest batchAnnotateImagesRequest = new BatchAnnotateImagesRequest();
                    // The list holds exactly one AnnotateImageRequest, so the response list has
                    // one entry, which extractDetectedText reads at index 0.
                    batchAnnotateImagesRequest.setRequests(new ArrayList<AnnotateImageRequest>() {
                        {
                            AnnotateImageRequest annotateImageRequest = new AnnotateImageRequest();

                            // Add the image
                            Image base64EncodedImage = new Image();
                            // Convert the bitmap to a JPEG
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // Quality 86 matches the JPEG quality set on the camera in initCamera
                            // and the one used by saveBitmapToFile.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 86, byteArrayOutputStream);
                            byte[] imageBytes = byteArrayOutputStream.toByteArray();

                            // encodeContent base64-encodes the JPEG bytes into the JSON body of
                            // the request.
                            base64EncodedImage.encodeContent(imageBytes);
                            annotateImageRequest.setImage(base64EncodedImage);

                            // add the features we want
                            annotateImageRequest.setFeatures(new ArrayList<Feature>() {
                                {
                                    Feature textDetection = new Feature();
                                    textDetection.setType("TEXT_DETECTION");
                                    add(textDetection);
                                }
                            });

                            add(annotateImageRequest);
                        }
                    });

                    Vision.Images.Annotate annotateRequest = vision.images()
                            .annotate(batchAnnotateImagesRequest);
                    annotateRequest.setDisableGZipContent(true);
                    // Stamped just before execute, so together with the response time set in
                    // onPostExecute it brackets the network call plus the wait to reach the main
                    // thread.
                    scanSession.setSubmitTime(System.currentTimeMillis());
                    BatchAnnotateImagesResponse response = annotateRequest.execute();
                    return extractDetectedText(response);
                } catch (GoogleJsonResponseException e) {
                    Log.e("CameraFragment",
                            "failed to make API request because " + e.getContent());
                    progressDialog.dismiss();
                } catch (IOException e) {
                    Log.e("CameraFragment",
                            "failed to make API request because of other IOException " +
                                    e.getMessage());
                    progressDialog.dismiss();
                }
                // Both catch blocks fall through to this string, and onPostExecute matches the
                // exact same text, so the two literals must stay identical.
                return "Cloud Vision API request failed. Check logs for details.";
            }

            protected void onPostExecute(String result) {
                // The response time is recorded on the failure path as well.
                scanSession.setResponseTime(System.currentTimeMillis());
                if (result.equals("Cloud Vision API request failed. Check logs for details.")) {
                    progressDialog.dismiss();

                    // A screen left while the request ran has no activity left to show it on.
                    if (isAdded()) {
                        showErrorDialog();
                    }
                } else {
                    // On success the result is the detected text, or the word nothing when the
                    // response had no text annotation.
                    showAnalysisResult(context, result);
                }

            }
        }.execute();
    }

    /**
     * FalsePositiveFinder turns the text into a ScanResult whose sparse array is walked in
     * ascending key order, skipping null entries, to build both the RealmList for the result
     * screen and the code list stored on scanSession. Incomplete scans are uploaded under a
     * generated file name. Data recording and upload happen whether or not the fragment is
     * resumed, but screens are opened only while resumed.
     */
    private void showAnalysisResult(Context context, String result) {

        scanSession.setDetectedText(result);
        RealmList<Ingredient> ingredients = new RealmList<>();
        FalsePositiveFinder falsePositiveFinder = new FalsePositiveFinder();
        ScanResult scanResult = falsePositiveFinder.analyze(result);
        SparseArrayCompat<Ingredient> detectedIngredients = scanResult.getIngredients();
        scanSession.setFalsePositives(scanResult.getFalsePositives());
        List<String> detectedIngredientCodes = new ArrayList<>();
        // keyAt(i) yields the i-th key in ascending order, and a SparseArrayCompat may map a key
        // to null, which is why the value is checked before use.
        for (int i = 0; i < detectedIngredients.size(); i++) {
            Ingredient ingredientFound = detectedIngredients.get(detectedIngredients.keyAt(i));
            if (ingredientFound != null) {
                ingredients.add(ingredientFound);
                detectedIngredientCodes.add(ingredientFound.getCode());
            }
        }

        scanSession.setIngredientCodes(detectedIngredientCodes);
        scanSession.setDisplayTime(System.currentTimeMillis());
        // The name is IMG_, the current time in milliseconds, an underscore, five characters from
        // AppUtils.randomString(5) and the .jpeg extension.
        String fileName = "IMG_" + System.currentTimeMillis() + "_" + AppUtils.randomString(5) + ".jpeg";
        scanSession.setFileName(fileName);

        // Only a scan not flagged complete is uploaded, with the generated name used as the file
        // name.
        if (!scanResult.isComplete()) {
            CleanBeautyClient cleanBeautyClient = new CleanBeautyClient();
            cleanBeautyClient.uploadState(context, scanSession, fileName);
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (resumed) {

            // The dialog targets this fragment under request code 1, so its result comes back
            // through case 1 of onActivityResult; any fragment already tagged dialog is removed in
            // the same transaction so two are not stacked.
            if (ingredients.isEmpty()) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                NoIngredientDetectedDialogFragment noIngredientDetectedDialogFragment = NoIngredientDetectedDialogFragment
                        .newInstance();
                Bundle b = new Bundle();
                // Because incomplete scans were uploaded above, invalidImage is true here only
                // when the text was fully analysed and still matched no ingredient.
                b.putBoolean("invalidImage", scanResult.isComplete());
                noIngredientDetectedDialogFragment.setArguments(b);
                noIngredientDetectedDialogFragment.setTargetFragment(CameraFragment.this, 1);
                noIngredientDetectedDialogFragment.show(ft, "dialog");
            } else {
                AnalyseResultFragment analyseResultFragment = new AnalyseResultFragment();
                analyseResultFragment.setIngredients(ingredients);
                // A partial scan still shows its ingredients, with a warning string added to the
                // result screen.
                if (scanResult.isPartial()) {
                    analyseResultFragment
                            .setWarningMessage(getResources().getString(R.string.message_text_to_long));
                }
                FragmentTransaction resultsTransaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                resultsTransaction.replace(R.id.parent, analyseResultFragment);
                resultsTransaction.addToBackStack(AnalyseResultFragment.class.getName());
                resultsTransaction.commit();
            }

        }
    }


    /**
     * Only the JPEG callback is given; the shutter, raw and postview callbacks are null, and the
     * JPEG bytes go to onPictureTaken.
     */
    private void takePhoto() {
        mCamera.takePicture(null, null, null,
                (data, camera) -> onPictureTaken(data, camera));
    }

    /**
     * Does nothing without an open camera, a context or flash hardware; flashStateChanged still
     * records the switch state in scanSession.
     */
    private void setFlashEnabled(boolean enabled) {
        if (mCamera != null && getContext() != null) {
            if (getContext().getPackageManager().hasSystemFeature(PackageManager
                    .FEATURE_CAMERA_FLASH)) {
                Camera.Parameters params = mCamera
                        .getParameters();
                if (enabled) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                } else {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                mCamera.setParameters(params);
            }
        }
    }

    /**
     * The denied message and the settings button always change visibility together.
     */
    private void setAccessDeniedVisibility(int visibility) {
        tvCameraAccessNotAllowed.setVisibility(visibility);
        btnAppSettings.setVisibility(visibility);
    }

    /**
     * Opens the default camera and sets rotation, picture and preview sizes, focus mode and JPEG
     * output before adding a CameraPreview to the container, copying each supported list into
     * scanSession. It must run only after camera permission is granted; both callers follow it
     * with setupZoom, which relies on the cameraPreview created here.
     */
    private void initCamera() {
        mCamera = openCamera();
        if (mCamera != null && getActivity() != null) {
            // rotating camera image
            Camera.Parameters params = mCamera.getParameters();

            Camera.CameraInfo info = new Camera.CameraInfo();
            // Uses the back camera's mounting orientation, matching Camera.open(), which opens the
            // first back-facing camera.
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
            int degrees = 0;
            switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            // Example: a sensor orientation of 90 with display rotation 0 gives (90-0+360)%360 =
            // 90, and with display rotation 270 gives (90-270+360)%360 = 180; adding 360 keeps the
            // value non-negative before the modulo.
            int result = (info.orientation - degrees + 360) % 360;
            params.setRotation(result);


            List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
            List<String> sizes = new ArrayList<>();
            // Starts from the first listed size and ends on the last one, in list order, whose
            // width is at least 1920. Example: [4000x3000, 1920x1080, 1280x720] picks 1920x1080,
            // and if no size qualifies the first entry stays.
            Camera.Size size = pictureSizes.get(0);
            for (int i = 0; i < pictureSizes.size(); i++) {
                sizes.add(pictureSizes.get(i).width + "x" + pictureSizes.get(i).height);

                if (pictureSizes.get(i).width >= 1920) {
                    size = pictureSizes.get(i);
                }
            }
            scanSession.setPictureSizes(sizes);
            params.setPictureSize(size.width, size.height);
            scanSession.setPictureSize(size.width + "x" + size.height);

            List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
            List<String> previewSizeLabels = new ArrayList<>();
            // Same selection rule as for the picture size, applied to the supported preview sizes.
            Camera.Size previewSize = previewSizes.get(0);
            for (int i = 0; i < previewSizes.size(); i++) {
                previewSizeLabels.add(previewSizes.get(i).width + "x" + previewSizes.get(i).height);

                if (previewSizes.get(i).width >= 1920) {
                    previewSize = previewSizes.get(i);
                }
            }
            scanSession.setPreviewSizes(previewSizeLabels);
            scanSession.setPreviewSize(previewSize.width + "x" + previewSize.height);
            params.setPreviewSize(previewSize.width, previewSize.height);

            List<String> focusModes = params.getSupportedFocusModes();
            scanSession.setFocusModes(focusModes);
            // Continuous picture focus is used when available; takePicture switches to auto focus
            // for the shot and resetPreview restores continuous focus afterwards.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            // With JPEG output the picture callback receives JPEG bytes, which Glide decodes in
            // onPictureTaken.
            params.setPictureFormat(ImageFormat.JPEG);
            params.setJpegQuality(86);
            mCamera.setParameters(params);

            // Create the preview view and add it to the preview container.
            cameraPreview = new CameraPreview(getContext(), mCamera, sbZoom);
            flCameraPreview.addView(cameraPreview);
        } else {
            Log.w("CameraFragment", "onCreateView: mCamera is null");
        }
    }

    /**
     * FEATURE_CAMERA refers to a back-facing camera, so on a device without one onResume skips the
     * permission check and camera setup entirely.
     */
    private boolean hasCameraFeature(Context context) {
        PackageManager manager = context.getPackageManager();
        return manager.hasSystemFeature(PackageManager.FEATURE_CAMERA);

    }

    private void autoFocusThenCapture() {
        // The screen may have been paused, and the camera released, during the delay.
        if (mCamera == null) {
            // Re-arming lets the user try again once onResume reopens the camera.
            readyToTakePicture = true;
            return;
        }
        // The shot is taken only from the focus callback, whether focus succeeded or not;
        // onAutoFocusDone records the outcome.
        mCamera.autoFocus((success, camera) -> onAutoFocusDone(success, camera));
    }

    /**
     * Writes the bitmap as JPEG to one fixed cache file named image, replacing any earlier one, so
     * only the latest scan's file is kept. It returns null only when the fragment is detached; if
     * writing fails, the File is still returned.
     */
    private File saveBitmapToFile(Bitmap bitmap) {
        if (getContext() == null) {
            return null;
        }
        File outputFile = new File(getContext().getCacheDir(), "image");
        try {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            if (outputFile.createNewFile()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 86, bos);
                byte[] bitmapdata = bos.toByteArray();

                try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                    fos.write(bitmapdata);
                    fos.flush();
                }
            } else {
                Log.e("CameraFragment", "convertBitmapToFile: can't create new file");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return outputFile;
    }



    /**
     * Reads only the first response and its first text annotation, which for text detection holds
     * the full detected text while later entries hold single words. With no annotations the
     * literal word nothing is returned and goes into FalsePositiveFinder like any other text.
     */
    private String extractDetectedText(BatchAnnotateImagesResponse response) {
        String message = "";
        List<AnnotateImageResponse> responses = response.getResponses();
        List<EntityAnnotation> textAnnotations = responses.get(0).getTextAnnotations();
        if (textAnnotations != null) {
            message += textAnnotations.get(0).getDescription();
        } else {
            message += "nothing";
        }

        return message;
    }

    /**
     * Pops every entry down to and including the one named after this class, returning to the
     * screen shown before the camera; if no entry has that name, nothing is popped.
     */
    private void popBackStack() {
        getActivity().getSupportFragmentManager()
                .popBackStack(CameraFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The OK button only closes the dialog, leaving the review screen in place so the user can
     * keep or retake again.
     */
    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(getString(R.string.analyze_error_title));
        alertDialog.setMessage(getString(R.string.analyze_error_message));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.ok),
                (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    /**
     * Camera.open() without an id opens the first back-facing camera; any exception, such as the
     * camera being held by another app, is printed, and callers test the result for null.
     */
    public static Camera openCamera() {
        Camera c = null;
        try {

            c = Camera.open();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return c; // returns null if camera is unavailable
    }

    private void setOverlayVisibility(int visibility) {
        vRectangle.setVisibility(visibility);
        vLine.setVisibility(visibility);
    }

    /**
     * Maps the seek bar straight onto zoom indices 0 to maxZoom and starts at 15 percent. Example:
     * a maxZoom of 99 gives 99*15/100 = 14 by integer division. The else branch is taken only when
     * initialZoom is not below maxZoom, which happens only when maxZoom is 0.
     */
    private void setupZoom() {
        if (mCamera != null) {

            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.isZoomSupported()) {
                int maxZoom = mCamera.getParameters().getMaxZoom();
                sbZoom.setMax(maxZoom);
                int initialZoom = (maxZoom * 15 / 100);
                if (initialZoom < maxZoom) {
                    cameraPreview.setZoom(initialZoom);
                    sbZoom.setProgress(initialZoom);
                } else {
                    cameraPreview.setZoom(maxZoom);
                    sbZoom.setProgress(maxZoom);
                }
                sbZoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean
                            fromUser) {
                        cameraPreview.setZoom(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            } else {
                sbZoom.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Matches only the one action that mGlossaryReceiver handles.
     */
    private static IntentFilter createGlossaryFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_show_glossary");
        return intentFilter;

    }

    /**
     * Records whether focus succeeded in scanSession, then shoots in either case.
     */
    private void onAutoFocusDone(boolean success, Camera camera) {
        scanSession.setFocused(success);
        takePhoto();
    }

    /**
     * Glide loads with the application context, so the decode is not tied to this fragment's
     * lifecycle; the bitmap lands in pictureTarget.
     */
    private void onPictureTaken(byte[] data, Camera camera) {
        if (getActivity() == null) {
            // fragment not attached anymore
            return;
        }
        mCamera.stopPreview();
        Glide.with(getActivity().getApplicationContext())
                .asBitmap()
                .load(data)
                .into(pictureTarget);
    }

    /**
     * Resize the given bitmap to get the maximal dimension to the given size.
     *
     * @param image   Bitmap to resize
     * @param maxSize Maximal size
     * @return Resize image bitmap
     */
    public Bitmap scaleBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        String size = width + "x" + height;
        // The original dimensions are stored in scanSession before scaling.
        scanSession.setFileSize(size);
        // Determine the constrained dimension,
        // which determines both dimensions.
        int scaledWidth = maxSize;
        int scaledHeight = maxSize;
        // Example: 3000x4000 with maxSize 1920 gives width 1920*3000/4000 = 1440 and height 1920;
        // a square image becomes 1920x1920, so smaller images are scaled up as well.
        if (height > width) {
            // Height is the constrained dimension.
            scaledWidth = (int) ((float) maxSize * width / height);
        } else if (width > height) {
            // Width is the constrained dimension.
            scaledHeight = (int) ((float) maxSize * height / width);
        }
        // With filter false no bilinear filtering is applied while scaling.
        return Bitmap.createScaledBitmap(image, scaledWidth, scaledHeight, false);
    }

    /**
     * Request code 1 is the no-ingredient dialog that targets this fragment and 3 is the image
     * chooser; code 2, from the settings screen, is not handled here. On dialog OK the
     * action_show_glossary broadcast is sent, which mGlossaryReceiver receives only while
     * registered between onResume and onPause.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    readyToTakePicture = true;
                    Intent intent = new Intent("action_show_glossary");
                    LocalBroadcastManager.getInstance(getActivity().getBaseContext()).sendBroadcast(intent);
                } else {
                    readyToTakePicture = true;
                    resetPreview();
                }
                break;
            }
            case 3: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        try {
                            // If reading the image fails, nothing is analysed.
                            picture =
                                    MediaStore.Images.Media.getBitmap(getActivity().getContentResolver
                                            (),
                                            data.getData());
                            // A picked image goes straight to analysis, skipping the review step
                            // used for camera captures.
                            keepPicture();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    readyToTakePicture = true;
                    resetPreview();
                }
                break;
            }
        }
    }

    /**
     * The flash state is recorded in scanSession even on devices without flash, and the icon
     * always follows the switch.
     */
    @OnCheckedChanged(R.id.s_flash)
    public void flashStateChanged(SwitchCompat switchCompat) {
        boolean enabled = switchCompat.isChecked();
        scanSession.setFlash(enabled);
        setFlashEnabled(enabled);

        if (enabled) {
            ivFlash.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_flash_on_black_24dp));
        } else {
            ivFlash.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_flash_off_black_24dp));
        }
    }

    /**
     * Shared entry point for the Keep button, the gallery pick and a file-path argument. It shows
     * a progress dialog that cannot be cancelled, scales picture so its longer side is 1920 and
     * starts analysis; the dialog stays up until an analysis path dismisses it.
     */
    @OnClick(R.id.btn_keep_picture)
    public void keepPicture() {
        readyToTakePicture = true;
        scanSession.setAnalyzeTime(System.currentTimeMillis());
        String loadingDescription = getString(R.string.process_dialog_message);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(loadingDescription);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        try {
            Bitmap thePic = picture;
            thePic = scaleBitmap(thePic, 1920);
            analyzePicture(getContext(), thePic);
        } catch (IOException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Puts back the continuous focus that takePicture may have changed, restarts the preview and
     * returns the screen to capture mode by reversing the changes made in pictureTarget. The
     * screen is reset even when the camera is gone, in which case the event is only logged to
     * Crashlytics.
     */
    public void resetPreview() {
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            List<String> focusModes = params.getSupportedFocusModes();
            scanSession.setFocusModes(focusModes);

            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(params);
            }
            mCamera.startPreview();
        } else {
            FirebaseCrashlytics.getInstance().log("clearView: mCamera is null - preview not restarted");
        }
        ivPicturePreview.setImageBitmap(null);
        llKeepPicture.setVisibility(View.INVISIBLE);
        btnTakePicture.setVisibility(View.VISIBLE);
        btnSelectPicture.setVisibility(View.VISIBLE);
        rlTakePictureBackground.setVisibility(View.VISIBLE);
        rlSelectPictureBackground.setVisibility(View.VISIBLE);
        flCameraPreview.setVisibility(View.VISIBLE);
    }

    /**
     * On return from the settings screen, onResume checks the camera permission again and opens
     * the camera if it has been granted there.
     */
    @OnClick(R.id.btn_app_settings)
    public void onAppSettingsClick() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 2);

    }


    /**
     * The menu is inflated here and handed to MainActivity to show, which assumes the host
     * activity is a MainActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu:
                PopupMenu popup = new PopupMenu(getContext(), v);
                popup.getMenuInflater().inflate(R.menu.option, popup.getMenu());
                ((MainActivity) getActivity()).showPopupMenu(popup);
                break;
            case R.id.btn_back:
                popBackStack();
                break;
        }
    }

    /**
     * resumed is already true before onResume runs, so an analysis started from onCreateView can
     * navigate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readyToTakePicture = true;
        resumed = true;

    }

    /**
     * With a filePath argument, the image is decoded and analysed at once if storage reading is
     * allowed; otherwise the path is kept in pendingFilePath and permission is requested once
     * under code 4. Without arguments a toast is shown instead, and the back button is hidden when
     * should_skip_camera_tutorial is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View myFragmentView = inflater.inflate(R.layout.fragment_camera, container, false);
        // Binding must come before any of the bound view fields below are used.
        ButterKnife.bind(this, myFragmentView);

        if (PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean("should_skip_camera_tutorial", false)) {
            btnBack.setVisibility(View.INVISIBLE);
        } else {
            btnBack.setOnClickListener(this);
        }
        btnMenu.setOnClickListener(this);
        setOverlayVisibility(View.INVISIBLE);
        setAccessDeniedVisibility(View.INVISIBLE);

        if (getActivity() != null) {
            Typeface typeface = Typeface
                    .createFromAsset(getActivity().getAssets(), "HelveticaNeue.otf");
            btnKeepPicture.setTypeface(typeface, Typeface.NORMAL);
            btnRetakePicture.setTypeface(typeface, Typeface.NORMAL);
            btnAppSettings.setTypeface(typeface, Typeface.NORMAL);
            tvCameraAccessNotAllowed.setTypeface(typeface, Typeface.NORMAL);
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            String filePath = arguments.getString("filePath", null);

            if (filePath != null) {
                if (ContextCompat.checkSelfPermission(getContext(), android
                        .Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager
                        .PERMISSION_DENIED) {
                    if (!storagePermissionRequested) {
                        storagePermissionRequested = true;
                        pendingFilePath = filePath;
                        requestPermissions(new String[]{android.Manifest
                                .permission.READ_EXTERNAL_STORAGE}, 4);
                    }
                } else {
                    // This analysis starts before onResume sets up the camera.
                    picture = BitmapFactory.decodeFile(filePath);
                    keepPicture();
                }
            }
        } else {
            Toast.makeText(getContext(), R.string.camera_toast, Toast.LENGTH_LONG).show();
        }

        return myFragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Unregisters the glossary receiver, clears resumed so that a late analysis result does not
     * navigate, and releases the camera; mCamera set to null makes onResume open it again.
     */
    @Override
    public void onPause() {
        super.onPause();

        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mGlossaryReceiver);
        }

        resumed = false;

        if (mCamera != null) {
            //this will stop the viewing surface.
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            cameraPreview.getHolder().removeCallback(cameraPreview);
            flCameraPreview.removeView(cameraPreview);
            //release the camera so other applications can use it
            mCamera.release();
            mCamera = null;

        }
    }

    /**
     * An empty grantResults array, which happens when the request is interrupted, counts as a
     * denial. Code 4 finishes the postponed file-path analysis, and code 1 opens the camera and
     * zoom once the camera permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        switch (requestCode) {
            case 4: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    picture = BitmapFactory.decodeFile(pendingFilePath);
                    keepPicture();
                } else {
                    Toast.makeText(getContext(), R.string.message_storage_access_not_allowed,
                            Toast
                                    .LENGTH_LONG)
                            .show();
                }
                break;
            }
            case 1: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setOverlayVisibility(View.VISIBLE);
                    initCamera();
                    setupZoom();

                } else {
                    Log.w("CameraFragment", "onRequestPermissionsResult: camera permission denied");
                }
                break;
            }
        }
    }

    /**
     * Set in onCreateView when a file path needs storage permission, and read in case 4 of
     * onRequestPermissionsResult.
     */
    private boolean storagePermissionRequested = false;
    private String pendingFilePath = null;

    /**
     * Logs a view event, registers the glossary receiver and sets up the camera when permission is
     * held; when permission is denied it shows the settings prompt and requests permission only on
     * the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Camera");
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM,
                params);

        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(mGlossaryReceiver,
                            createGlossaryFilter());
        }

        resumed = true;

        if (hasCameraFeature(getContext())) {
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission
                    .CAMERA) ==
                    PackageManager.PERMISSION_DENIED) {
                setAccessDeniedVisibility(View.VISIBLE);
                if (!cameraPermissionRequested) {
                    cameraPermissionRequested = true;
                    requestPermissions(new String[]{android.Manifest
                            .permission.CAMERA}, 1);
                }
            } else {
                setAccessDeniedVisibility(View.INVISIBLE);
                setOverlayVisibility(View.VISIBLE);
                // A camera permission granted just before this resume has already opened it.
                if (mCamera == null) {
                    initCamera();
                    setupZoom();
                }
            }
        }
    }

    @OnClick(R.id.btn_retake_picture)
    public void retakePicture() {
        readyToTakePicture = true;
        resetPreview();
    }

    /**
     * The chosen image comes back through onActivityResult under request code 3.
     */
    @OnClick(R.id.btn_select_picture)
    public void selectPicture() {
        Intent intent = new Intent();
// Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
// Always show the chooser (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3);
    }

    /**
     * Taps on the background area behind the select button run the same action.
     */
    @OnClick(R.id.rl_select_picture_background)
    public void selectPicture2() {
        selectPicture();
    }

    /**
     * Does nothing unless a camera is open and the previous capture has finished. In
     * continuous-picture mode the running focus is cancelled, auto focus is set when supported,
     * and after 100 ms autoFocusThenCapture does one focus pass before shooting; in other modes it
     * shoots at once. If anything throws, the parameters read before the attempt are restored and
     * the shot is taken without focusing.
     */
    @OnClick(R.id.btn_take_picture)
    public void takePicture() {

        if (mCamera != null && readyToTakePicture) {
            readyToTakePicture = false;
            Camera.Parameters parameters = mCamera.getParameters();
            try {
                Camera.Parameters cameraParams = mCamera.getParameters();
                if (cameraParams.getFocusMode()
                        .equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    mCamera.cancelAutoFocus();
                    if (cameraParams.getSupportedFocusModes()
                            .contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        mCamera.setParameters(cameraParams);
                    }
                    // Handler() uses the looper of the calling thread, the main thread for this
                    // click handler.
                    new Handler().postDelayed(() -> autoFocusThenCapture(), 100);
                } else {
                    takePhoto();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mCamera.setParameters(parameters);
                takePhoto();
            }
        }
    }

    /**
     * Taps on the background area behind the capture button run the same capture.
     */
    @OnClick(R.id.rl_take_picture_background)
    public void takePicture2() {
        takePicture();
    }
}
