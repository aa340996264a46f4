/*
 * Shows the point-on-the-situation text in four title and content sections above a list built from
 * the polluting_ingredients array. Tapping a row replaces the content of R.id.parent with
 * PollutingIngredientsDetailsFragment for that row's position. The transaction goes on the back
 * stack under the details class name, so the back button on the details screen returns here. The
 * header buttons open the shared popup menu or pop back, and each resume logs a view event.
 */
package fr.alverel.cleanbeauty.InformationSubFragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;

public class PollutingIngredientsFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener{

    @BindView(R.id.btn_back)
    AppCompatImageButton btnBack;
    @BindView(R.id.btn_menu)
    AppCompatImageButton btnMenu;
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
     * Holds eight entries as title and content pairs. onCreateView reads indexes 0 to 7, so a
     * shorter array throws there.
     */
    @BindArray(R.array.point_on_the_situation)
    String[] mSituationPointArray;

    /**
     * Pops the entry named after this class and every entry above it, so this screen must have
     * been added under that name.
     */
    private void navigateBack() {
        getActivity().getSupportFragmentManager().popBackStack(PollutingIngredientsFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.navigateBack();
                break;
            case R.id.btn_menu:
                // show menu
                PopupMenu popup = new PopupMenu(this.getContext(), view);
                // Filled from R.menu.option and handed to the activity, which must be a
                // MainActivity for the cast below.
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.option, popup.getMenu());
                ((MainActivity)this.getActivity()).showPopupMenu(popup);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_polluting_ingredients, container, false);
        ButterKnife.bind(this, root);
        this.btnBack.setOnClickListener(this);
        this.btnMenu.setOnClickListener(this);

        Typeface typeface = Typeface.createFromAsset(this.getActivity().getAssets(), "HelveticaNeue.otf" );
        this.tvTitle1.setTypeface(typeface,Typeface.BOLD);
        this.tvTitle2.setTypeface(typeface,Typeface.BOLD);
        this.tvTitle3.setTypeface(typeface,Typeface.BOLD);
        this.tvTitle4.setTypeface(typeface,Typeface.BOLD);
        this.tvContent1.setTypeface(typeface,Typeface.NORMAL);
        this.tvContent2.setTypeface(typeface,Typeface.NORMAL);
        this.tvContent3.setTypeface(typeface,Typeface.NORMAL);
        this.tvContent4.setTypeface(typeface,Typeface.NORMAL);


        // Even indexes are titles and odd ones are their texts, so section 2 gets entries 2 and 3.
        this.tvTitle1.setText(this.mSituationPointArray[0]);
        this.tvContent1.setText(this.mSituationPointArray[1]);
        this.tvTitle2.setText(this.mSituationPointArray[2]);
        this.tvContent2.setText(this.mSituationPointArray[3]);
        this.tvTitle3.setText(this.mSituationPointArray[4]);
        this.tvContent3.setText(this.mSituationPointArray[5]);
        this.tvTitle4.setText(this.mSituationPointArray[6]);
        this.tvContent4.setText(this.mSituationPointArray[7]);

        // The list is found with findViewById rather than ButterKnife. Its adapter gets the same
        // array that the details screen indexes as mTitles, so each position maps to one title.
        ListView lvPollutingIngredients = root.findViewById(R.id.lv_polluting_ingredients);
        lvPollutingIngredients.setAdapter(new PollutingIngredientAdapter(getResources().getStringArray(R.array.polluting_ingredients)));
        lvPollutingIngredients.setOnItemClickListener(this);

        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position becomes the page index, so the third row opens page 2. replace swaps the
        // fragments in R.id.parent for the details screen. The back-stack name lets the details
        // back button pop back to this list.
        PollutingIngredientsDetailsFragment fragment = PollutingIngredientsDetailsFragment.newInstance(position);
        FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.parent, fragment);
        transaction.addToBackStack(PollutingIngredientsDetailsFragment.class.getName());
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on each resume, so returning from a details page logs this screen again.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "ControversialIngredients");
        FirebaseAnalytics.getInstance(this.getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

}
