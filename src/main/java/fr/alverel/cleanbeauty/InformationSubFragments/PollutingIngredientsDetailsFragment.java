/*
 * Shows one page of the polluting-ingredient details, chosen by the index that newInstance stores
 * in the arguments. onCreateView binds the views and string arrays, sets the font, then calls
 * showPage with that index. showPage sets the header title from the polluting_ingredients array
 * and, for page 0, fills four title and content sections from point_on_the_situation. The back
 * button pops this entry off the back stack, and the menu button passes a popup to MainActivity.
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
import androidx.fragment.app.FragmentManager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;

public class PollutingIngredientsDetailsFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.btn_back)
    AppCompatImageButton btnBack;
    @BindView(R.id.btn_menu)
    AppCompatImageButton btnMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.tv_title_3)
    TextView tvTitle3;
    @BindView(R.id.tv_title_4)
    TextView tvTitle4;
    @BindView(R.id.tv_content_1)
    TextView tvContent1;
    @BindView(R.id.tv_content_2)
    TextView tvContent2;
    @BindView(R.id.tv_content_3)
    TextView tvContent3;
    @BindView(R.id.tv_content_4)
    TextView tvContent4;

    /**
     * This is the same array the list screen passes to PollutingIngredientAdapter, so a list
     * position is also a valid index here.
     */
    @BindArray(R.array.polluting_ingredients)
    String[] mTitles;
    /**
     * Read as title and content pairs: even entries are section titles, and the odd entry after
     * each is its text.
     */
    @BindArray(R.array.point_on_the_situation)
    String[] mSituationPointArray;

    /**
     * Pops up to and including the entry that PollutingIngredientsFragment.onItemClick pushed
     * under this class name, which returns to the list.
     */
    private void navigateBack() {
        getActivity().getSupportFragmentManager().popBackStack(PollutingIngredientsDetailsFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * pageId must lie within mTitles, or the lookup throws. For page 0, section n takes entries
     * 2n-2 and 2n-1, so section 3 shows entries 4 and 5.
     */
    private void showPage(int pageId) {
        this.tvTitle.setText(this.mTitles[pageId]);
        switch (pageId) {
            case 0:
                this.tvTitle1.setText(this.mSituationPointArray[0]);
                this.tvContent1.setText(this.mSituationPointArray[1]);
                this.tvTitle2.setText(this.mSituationPointArray[2]);
                this.tvContent2.setText(this.mSituationPointArray[3]);
                this.tvTitle3.setText(this.mSituationPointArray[4]);
                this.tvContent3.setText(this.mSituationPointArray[5]);
                this.tvTitle4.setText(this.mSituationPointArray[6]);
                this.tvContent4.setText(this.mSituationPointArray[7]);
                break;

        }
    }

    /**
     * The index survives recreation because it lives in the arguments. onCreateView reads it
     * without a null check, so the fragment is meant to be built through this factory.
     */
    public static PollutingIngredientsDetailsFragment newInstance(int pageId) {
        PollutingIngredientsDetailsFragment fragment = new PollutingIngredientsDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("index", pageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.navigateBack();
                break;
            // The popup is anchored to the tapped button, and the host activity must be a
            // MainActivity for the cast below.
            case R.id.btn_menu:
                // show menu
                PopupMenu popup = new PopupMenu(this.getContext(), view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.option, popup.getMenu());
                ((MainActivity)this.getActivity()).showPopupMenu(popup);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_polluting_ingredients_details, container, false);
        ButterKnife.bind(this, root);
        this.btnBack.setOnClickListener(this);
        this.btnMenu.setOnClickListener(this);

        Typeface typeface = Typeface.createFromAsset(this.getActivity().getAssets(), "HelveticaNeue.otf" );
        this.tvTitle.setTypeface(typeface,Typeface.BOLD);
        this.tvTitle1.setTypeface(typeface,Typeface.BOLD);
        this.tvTitle2.setTypeface(typeface,Typeface.BOLD);
        this.tvTitle3.setTypeface(typeface,Typeface.BOLD);
        this.tvTitle4.setTypeface(typeface,Typeface.BOLD);
        this.tvContent1.setTypeface(typeface,Typeface.NORMAL);
        this.tvContent2.setTypeface(typeface,Typeface.NORMAL);
        this.tvContent3.setTypeface(typeface,Typeface.NORMAL);
        this.tvContent4.setTypeface(typeface,Typeface.NORMAL);

        // Must follow ButterKnife.bind, which loads mTitles and mSituationPointArray.
        this.showPage(this.getArguments().getInt("index"));

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs on every resume, including a return from the back stack, with an item name but no
        // item id.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "ControversialIngredientsDetails");
        FirebaseAnalytics.getInstance(this.getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

}
