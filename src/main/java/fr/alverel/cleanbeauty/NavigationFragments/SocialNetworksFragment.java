/*
 * Shows a page of social network buttons, each opening a web address held in string resources,
 * plus a menu button. Views and click handlers are wired by ButterKnife.bind in onCreateView
 * through the matching binding class, which sends each @OnClick id to the method below it.
 */
package fr.alverel.cleanbeauty.NavigationFragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.alverel.cleanbeauty.MainActivity;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_networks, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The menu button has no field; it is bound only for clicks and receives the tapped view as
     * the popup anchor. The cast means the host must be a MainActivity.
     */
    @OnClick(R.id.btn_menu)
    public void displayMenu(View view) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.getMenuInflater().inflate(R.menu.option, popup.getMenu());
        ((MainActivity) getActivity()).showPopupMenu(popup);
    }

    @OnClick(R.id.btn_facebook)
    public void launchFacebook() {
        // ACTION_VIEW with the parsed URL lets the system choose an app that can show it.
        // startActivity throws ActivityNotFoundException if no app can.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_page_url))));
    }

    @OnClick(R.id.btn_google_plus)
    public void launchGooglePlus() {
        // Same intent pattern as launchFacebook, with a different URL resource.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_plus_page_url))));
    }

    @OnClick(R.id.btn_instagram)
    public void launchInstagram() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.instagram_page_url))));
    }

    @OnClick(R.id.btn_twitter)
    public void launchTwitter() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_page_url))));
    }

    @OnClick(R.id.btn_youtube)
    public void launchYoutube() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.youtube_page_url))));
    }
}
