/*
 * Each public call reads its inputs from the default SharedPreferences and package info on the
 * caller's thread and builds a JSON body there. Only the HTTP work goes to a shared thread pool.
 * All requests go through send, which sends to server_url plus a relative path, accepts only HTTP
 * 200 and returns the answer as a JSON object. Results are written back to the same preferences.
 * uploadState sends two requests in sequence, the statistics before the picture.
 */
package fr.alverel.cleanbeauty.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.alverel.cleanbeauty.Model.UploadPojo.Application;
import fr.alverel.cleanbeauty.Model.UploadPojo.Authentication;
import fr.alverel.cleanbeauty.Model.UploadPojo.Camera;
import fr.alverel.cleanbeauty.Model.UploadPojo.Client;
import fr.alverel.cleanbeauty.Model.UploadPojo.Device;
import fr.alverel.cleanbeauty.Model.UploadPojo.POJOStat;
import fr.alverel.cleanbeauty.Model.UploadPojo.Timing;
import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.model.UploadRequest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the app's backend, whose base URL is the "server_url" setting. Requests run on
 * background threads; a failed request is logged and leaves the stored state as it was.
 */
public class CleanBeautyClient {

    private static final String TAG = "CleanBeautyClient";
    /**
     * A cached pool starts threads on demand, so requests from separate calls may run at the same
     * time and finish in any order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Stores the "UpdateStatus" and "next_version" the backend answers for the installed version.
     */
    public void checkUpdate(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        JsonObject body = new JsonObject();
        body.addProperty("package", context.getPackageName());
        // Called on the caller's thread, so a missing package surfaces there as
        // IllegalStateException instead of being logged.
        body.addProperty("version_code", packageInfo(context).versionCode);
        body.addProperty("guid", prefs.getString("appGuid", null));
        EXECUTOR.execute(() -> {
            try {
                JsonObject answer = send(context, "POST", "update", "application/json", json(body));
                // A missing "status" makes get return null and throws NullPointerException, which
                // the catch logs; an unknown value gives null and stores nothing.
                UpdateInfo.UpdateStatus status = UpdateInfo.UpdateStatus.fromValue(answer.get("status").getAsString());
                if (status != null) {
                    // Both keys are written in the same edit, and next_version is read only for a
                    // known status.
                    prefs.edit().putString("UpdateStatus", status.value)
                            .putInt("next_version", answer.get("next_version").getAsInt()).apply();
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "update check failed", e);
            }
        });
    }

    /**
     * Stores the address and its type, then sets "email_sent" once the backend accepted it.
     */
    public void submitEmail(Context context, String email, EmailType type) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Written before the request so the address survives a failed send; email_sent is reset so
        // an earlier true no longer applies to the new address.
        prefs.edit().putString("user_email", email).putString("email_type", type.value)
                .putBoolean("email_sent", false).apply();
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("type", type.value);
        body.addProperty("guid", prefs.getString("appGuid", null));
        EXECUTOR.execute(() -> {
            try {
                send(context, "POST", "email", "application/json", json(body));
                // Reached only after send returned HTTP 200 with a JSON object.
                prefs.edit().putBoolean("email_sent", true).apply();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "email not submitted", e);
            }
        });
    }

    /**
     * Sends the scan session recorded by the camera screen, then its picture, under fileName.
     */
    public void uploadState(Context context, UploadRequest request, String fileName) {
        PackageInfo info = packageInfo(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        Camera camera = new Camera();
        camera.setCompatibleFocusModes(request.getFocusModes());
        camera.setCompatiblePictureSizes(request.getPictureSizes());
        camera.setCompatiblePreviewSizes(request.getPreviewSizes());
        camera.setResolution(request.getPictureSize());
        camera.setPreview(request.getPreviewSize());
        camera.setFlash(request.isFlash());
        camera.setFocusBeforeSnapshot(request.isFocused());

        Timing timing = new Timing();
        timing.setTsAnalyze(request.getAnalyzeTime());
        timing.setTsSubmit(request.getSubmitTime());
        timing.setTsResponse(request.getResponseTime());
        timing.setTsDisplay(request.getDisplayTime());

        Application application = new Application();
        application.setVersion(info.versionName);
        application.setVersionCode(info.versionCode);
        Device device = new Device();
        device.setLocale(Locale.getDefault().toString());
        device.setManufacturer(Build.MANUFACTURER);
        device.setModel(Build.MODEL);
        device.setVersionOS(Build.VERSION.RELEASE);
        Client client = new Client();
        client.setApplication(application);
        client.setDevice(device);

        Authentication authentication = new Authentication();
        authentication.setGuid(prefs.getString("appGuid", null));
        // Fully qualified to keep the upload POJO apart from java.io.File, which holds the
        // picture.
        fr.alverel.cleanbeauty.Model.UploadPojo.File file = new fr.alverel.cleanbeauty.Model.UploadPojo.File();
        file.setName(fileName);
        file.setSize(request.getFileSize());

        POJOStat stat = new POJOStat();
        stat.setGoogle(request.getDetectedText());
        stat.setIngredients(request.getIngredientCodes());
        stat.setFalseDetected(request.getFalsePositives());
        stat.setCamera(camera);
        stat.setTiming(timing);
        stat.setClient(client);
        stat.setAuthentication(authentication);
        stat.setFile(file);

        // Serialized on the calling thread; Gson writes the POJOs' private fields, so their field
        // names become the JSON keys.
        byte[] statJson = new Gson().toJson(stat).getBytes(StandardCharsets.UTF_8);
        java.io.File picture = request.getFile();
        EXECUTOR.execute(() -> {
            try {
                // The picture is sent only after this POST succeeds; a failure here skips it, and
                // a null file sends the statistics alone.
                send(context, "POST", "scans/" + fileName, "application/json", statJson);
                if (picture != null) {
                    // The whole picture is read into memory before the PUT.
                    send(context, "PUT", "scans/" + fileName + "/image", "image/jpeg",
                            Files.readAllBytes(picture.toPath()));
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "scan upload failed", e);
            }
        });
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, so the checked exception is wrapped as an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] json(JsonObject body) {
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject send(Context context, String method, String path, String contentType,
                                   byte[] body) throws IOException {
        // The path is appended without a separator, so the stored or default base must end with a
        // slash.
        String base = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("server_url", context.getString(R.string.server_url));
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            // Ten seconds each for connecting and for reading the answer.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            // Output is enabled for every method, so POST and PUT alike write the body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Any other code, 201 and 204 included, fails the request.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(method + " " + path + ": HTTP " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                // The answer must be a JSON object even for the picture PUT, whose result is
                // ignored; anything else throws IllegalStateException, which the callers catch as
                // a RuntimeException.
                return new JsonParser().parse(reader).getAsJsonObject();
            }
        } finally {
            // Runs on success and on every exception, after the reader is closed.
            connection.disconnect();
        }
    }
}
