/*
 * Shows a fixed information screen of three titled sections about cosmetic formulation, with back
 * and menu buttons in its header. onCreateView binds the views, applies one font loaded from
 * assets (bold for titles, normal for body text) and fills each section from string resources.
 * onClick routes the two header buttons, and onResume logs a Firebase Analytics view event each
 * time the screen comes to the front. The bound view fields are filled by
 * CosmeticFormulationFragment_ViewBinding during ButterKnife.bind, so they can be used only after
 * that call in onCreateView.
 */
package fr.alverel.cleanbeauty.InformationSubFragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;

public class CosmeticFormulationFragment extends Fragment implements View.OnClickListener {
    //views
    @BindView(R.id.btn_back)
    AppCompatImageButton btnBack;
    @BindView(R.id.btn_menu)
    AppCompatImageButton btnMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @BindView(R.id.tv_content3)
    TextView tvContent3;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;

    public CosmeticFormulationFragment() {
        // Required empty public constructor
    }

    /**
     * Pops the back-stack entry recorded under this class's name together with every entry above
     * it, so anything opened on top of this screen is removed with it.
     */
    private void goBack() {
        getActivity().getSupportFragmentManager().popBackStack(CosmeticFormulationFragment.class.getName(), androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; only the two header buttons register this listener, and any other
        // id falls through with no action.
        switch (view.getId()) {
            case R.id.btn_back:
                goBack();
                break;
            case R.id.btn_menu:
                // The popup is anchored to the tapped menu button and filled from the shared
                // option menu, then handed to the host to show; the host must be a MainActivity or
                // the cast throws ClassCastException.
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.option, popupMenu.getMenu());
                ((MainActivity) getActivity()).showPopupMenu(popupMenu);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_cosmetic_formulation, container, false);
        // Must run before any field below is touched: it fills the @BindView fields from v, and
        // they are null until then.
        ButterKnife.bind(this, v);
        btnBack.setOnClickListener(this);
        btnMenu.setOnClickListener(this);
        // The font is loaded from assets again each time the view is created; the style argument
        // gives bold to the four titles and normal to the three bodies.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue.otf");
        tvTitle.setTypeface(tf, Typeface.BOLD);
        tvContent1.setTypeface(tf, Typeface.NORMAL);
        tvContent2.setTypeface(tf, Typeface.NORMAL);
        tvContent3.setTypeface(tf, Typeface.NORMAL);
        tvTitle1.setTypeface(tf, Typeface.BOLD);
        tvTitle2.setTypeface(tf, Typeface.BOLD);
        tvTitle3.setTypeface(tf, Typeface.BOLD);
        tvContent1.setText(R.string.cosmetic_formulation_content_1);
        tvContent2.setText(R.string.cosmetic_formulation_content_2);
        tvContent3.setText(R.string.cosmetic_formulation_content_3);
        tvTitle1.setText(R.string.cosmetic_formulation_title_1);
        tvTitle2.setText(R.string.cosmetic_formulation_title_2);
        tvTitle3.setText(R.string.cosmetic_formulation_title_3);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so one VIEW_ITEM event is
        // logged each time this screen becomes active.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CosmeticFormulation");
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
}
