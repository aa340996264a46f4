package fr.alverel.cleanbeauty.NavigationFragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

/**
 * Binds the tutorial views and wires the three button handlers. A missing id or a wrong view type
 * throws when the layout is inflated.
 */
public class CameraTutorialFragment_ViewBinding implements Unbinder {

    public CameraTutorialFragment_ViewBinding(final CameraTutorialFragment target, View source) {
        // Binding de la vue back
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", AppCompatImageButton.class);
        // Binding du bouton pour afficher le menu du top
        View view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'showMenu'");
        // The field and the listener share the same view found just above.
        target.btnMenu = Utils.castView(view, R.id.btn_menu, "field 'btnMenu'", AppCompatImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on because showMenu anchors the popup menu to it.
                target.showMenu(v);
            }
        });
        // Binding du bouton pour passer le tuto, et accéder à la caméra
        view = Utils.findRequiredView(source, R.id.btn_skip_tutorial, "field 'btnSkipTutorial' and method 'skipTutorial'");
        target.btnSkipTutorial = Utils.castView(view, R.id.btn_skip_tutorial, "field 'btnSkipTutorial'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Debounced, so a quick double tap does not stack two camera transactions.
                target.skipTutorial(v);
            }
        });
        // Binding du bouton permettant d'aller à la caméra depuis le tuto
        view = Utils.findRequiredView(source, R.id.btn_go_to_take_picture, "field 'btnGoToTakePicture' and method 'takePicture'");
        target.btnGoToTakePicture = Utils.castView(view, R.id.btn_go_to_take_picture, "field 'btnGoToTakePicture'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Goes to the camera through the same path as skip, but does not write the
                // preference.
                target.takePicture(v);
            }
        });
        // Binding du textview du titre général
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // TextView contenant le 1er sous-titre du tuto
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_title_1, "field 'tvTitle1'", TextView.class);
        // TextView contenant le 2ème sous-titre du tuto
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_title_2, "field 'tvTitle2'", TextView.class);
        // TextView contenant le 3ème sous-titre du tuto
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_title_3, "field 'tvTitle3'", TextView.class);
        // TextView contenant le contenu de la page du tuto 1
        target.tvTutorialContent1 = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_content_1, "field 'tvTutorialContent1'", TextView.class);
        // TextView contenant le contenu de la page du tuto 2
        target.tvTutorialContent2 = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_content_2, "field 'tvTutorialContent2'", TextView.class);
        // TextView contenant le contenu de la page du tuto 3
        target.tvTutorialContent3 = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_content_3, "field 'tvTutorialContent3'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
