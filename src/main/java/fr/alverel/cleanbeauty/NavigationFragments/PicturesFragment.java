/*
 * Displays a picture screen with an image, a storage-access notice and a settings button, all
 * bound from its layout in onCreateView. Only the menu button gets a click listener; tapping it
 * builds the option popup and hands it to MainActivity to show.
 */
package fr.alverel.cleanbeauty.NavigationFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;

public class PicturesFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.btn_back)
    AppCompatImageButton btnBack;
    @BindView(R.id.btn_menu)
    AppCompatImageButton btnMenu;
    @BindView(R.id.picture)
    ImageView picture;
    @BindView(R.id.tv_storage_access_not_allowed)
    TextView tvStorageAccessNotAllowed;
    @BindView(R.id.btn_app_settings)
    Button btnAppSettings;

    public PicturesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pictures, container, false);
        ButterKnife.bind(this, view);
        // The fragment itself is the listener, so onClick must tell views apart by id.
        btnMenu.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu:
                // The popup is anchored to the tapped button. The cast requires the host activity
                // to be a MainActivity.
                PopupMenu popup = new PopupMenu(getContext(), v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.option, popup.getMenu());
                ((MainActivity) getActivity()).showPopupMenu(popup);
                break;
            // Any other id is ignored.
            default:
                break;
        }
    }
}
