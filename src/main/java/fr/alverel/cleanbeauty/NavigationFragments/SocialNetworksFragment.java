package fr.alverel.cleanbeauty.NavigationFragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import fr.alverel.cleanbeauty.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class SocialNetworksFragment extends Fragment {

    @BindView(R.id.btn_back)
    AppCompatImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_facebook)
    Button btnFacebook;
    @BindView(R.id.btn_twitter)
    Button btnTwitter;
    @BindView(R.id.btn_instagram)
    Button btnInstagram;
    @BindView(R.id.btn_google_plus)
    Button btnGooglePlus;
    @BindView(R.id.btn_youtube)
    Button btnYoutube;

    /**
     * The binding class wires this to btn_menu, although no field holds that button. It receives
     * the clicked view.
     */
    @OnClick(R.id.btn_menu)
    public void displayMenu(View view) {
        throw null;
    }

    /**
     * Each network button reaches its method through a debounced listener set in the binding
     * class.
     */
    @OnClick(R.id.btn_facebook)
    public void launchFacebook() {
        throw null;
    }

    @OnClick(R.id.btn_google_plus)
    public void launchGooglePlus() {
        throw null;
    }

    @OnClick(R.id.btn_instagram)
    public void launchInstagram() {
        throw null;
    }

    @OnClick(R.id.btn_twitter)
    public void launchTwitter() {
        throw null;
    }

    @OnClick(R.id.btn_youtube)
    public void launchYoutube() {
        throw null;
    }
}
