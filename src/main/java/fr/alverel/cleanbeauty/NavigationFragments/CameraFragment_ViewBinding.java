package fr.alverel.cleanbeauty.NavigationFragments;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.CameraSubFragments.LineView;
import fr.alverel.cleanbeauty.CameraSubFragments.RectangleView;
import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.VerticalSeekBar;

/**
 * Looks up each CameraFragment view by id and wires the click and check handlers. findRequiredView
 * throws if an id is missing from the layout, and castView throws if the view has another type.
 */
public class CameraFragment_ViewBinding implements Unbinder {

    public CameraFragment_ViewBinding(final CameraFragment target, View source) {
        // Binding de la vue back
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", AppCompatImageButton.class);
        // Binding du bouton pour afficher le menu du top
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", AppCompatImageButton.class);
        // Binding du FrameLayout contenant la preview de la caméra
        target.flCameraPreview = Utils.findRequiredViewAsType(source, R.id.fl_camera_preview, "field 'flCameraPreview'", FrameLayout.class);
        // Binding de l'ImageView de prévisualisation de la photo
        target.ivPicturePreview = Utils.findRequiredViewAsType(source, R.id.iv_picture_preview, "field 'ivPicturePreview'", ImageView.class);
        // Binding du bouton pour prendre une photo
        View view = Utils.findRequiredView(source, R.id.btn_take_picture, "field 'btnTakePicture' and method 'takePicture'");
        // The field and the click listener share the view found just above, so both refer to the
        // same button.
        target.btnTakePicture = Utils.castView(view, R.id.btn_take_picture, "field 'btnTakePicture'", ImageButton.class);
        // Debounced listener. A click that arrives before clicks are re-enabled on the main thread
        // is dropped, so a double tap does not take two pictures.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takePicture();
            }
        });
        // Binding du bouton pour sélectionner une photo disponible sur le tél
        view = Utils.findRequiredView(source, R.id.btn_select_picture, "field 'btnSelectPicture' and method 'selectPicture'");
        // Gallery selection uses its own handler, separate from the background area's
        // selectPicture2.
        target.btnSelectPicture = Utils.castView(view, R.id.btn_select_picture, "field 'btnSelectPicture'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectPicture();
            }
        });
        // Binding de la zone contenant le double control de la photo (retake et keep)
        target.llKeepPicture = Utils.findRequiredViewAsType(source, R.id.ll_keep_picture, "field 'llKeepPicture'", LinearLayout.class);
        // Binding du bouton pour reprendre la photo
        view = Utils.findRequiredView(source, R.id.btn_retake_picture, "field 'btnRetakePicture' and method 'retakePicture'");
        target.btnRetakePicture = Utils.castView(view, R.id.btn_retake_picture, "field 'btnRetakePicture'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retakePicture();
            }
        });
        // Binding du bouton pour garder la photo
        view = Utils.findRequiredView(source, R.id.btn_keep_picture, "field 'btnKeepPicture' and method 'keepPicture'");
        target.btnKeepPicture = Utils.castView(view, R.id.btn_keep_picture, "field 'btnKeepPicture'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.keepPicture();
            }
        });
        // Binding du switch pour l'activation du flash
        view = Utils.findRequiredView(source, R.id.s_flash, "field 'sFlash' and method 'flashStateChanged'");
        // The check listener below is not debounced. It also fires when code calls setChecked, so
        // flashStateChanged runs for programmatic changes as well as user taps.
        target.sFlash = Utils.castView(view, R.id.s_flash, "field 'sFlash'", SwitchCompat.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // castParam throws if the switch is ever replaced in the layout by a
                // CompoundButton that is not a SwitchCompat.
                target.flashStateChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "flashStateChanged", 0,
                        SwitchCompat.class));
            }
        });
        // Binding de l'imageview du flash
        target.ivFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
        // Binding du fond du bouton pour prendre une photo
        view = Utils.findRequiredView(source, R.id.rl_take_picture_background, "field 'rlTakePictureBackground' and method 'takePicture2'");
        // The background area around the shutter has its own handler, takePicture2, separate from
        // the button's takePicture.
        target.rlTakePictureBackground = Utils.castView(view, R.id.rl_take_picture_background, "field 'rlTakePictureBackground'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takePicture2();
            }
        });
        // Binding du fond du bouton pour sélectionner une photo disponible sur le tél
        view = Utils.findRequiredView(source, R.id.rl_select_picture_background, "field 'rlSelectPictureBackground' and method 'selectPicture2'");
        // Same split for gallery selection: this area calls selectPicture2, not selectPicture.
        target.rlSelectPictureBackground = Utils.castView(view, R.id.rl_select_picture_background, "field 'rlSelectPictureBackground'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectPicture2();
            }
        });
        // Binding du VerticalSeekBar
        target.sbZoom = Utils.findRequiredViewAsType(source, R.id.sb_zoom, "field 'sbZoom'", VerticalSeekBar.class);
        // Binding de la vue RectangleView
        target.vRectangle = Utils.findRequiredViewAsType(source, R.id.view_rectangle, "field 'vRectangle'", RectangleView.class);
        // Binding de la vue LineView
        target.vLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'vLine'", LineView.class);
        // Binding du textview pour la camera not allowed
        target.tvCameraAccessNotAllowed = Utils.findRequiredViewAsType(source, R.id.tv_camera_access_not_allowed, "field 'tvCameraAccessNotAllowed'", TextView.class);
        // Binding du bouton pour accéder aux configuration de l'application
        view = Utils.findRequiredView(source, R.id.btn_app_settings, "field 'btnAppSettings' and method 'onAppSettingsClick'");
        // Only the settings button is wired to a handler here. The not-allowed text view is bound
        // as a field only.
        target.btnAppSettings = Utils.castView(view, R.id.btn_app_settings, "field 'btnAppSettings'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAppSettingsClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
