/*
 * Builds one tutorial page from a page index. newInstance stores the index in the fragment
 * arguments. onCreateView reads it back and takes that entry from the title and content string
 * arrays. It then loads the matching drawable through Glide with no transformation, shows the logo
 * only on page 0 and applies a font from the assets.
 */
package fr.alverel.cleanbeauty.Tutorial;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import fr.alverel.cleanbeauty.R;

/**
 * Fragment for tutorial page.
 */
public class TutorialPageFragment extends Fragment {

    // Views
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.iv_image)
    AppCompatImageView ivImage;

    @BindView(R.id.iv_logo)
    AppCompatImageView ivLogo;

    /**
     * Get a new instance of tutorial page fragment, passing data as argument.
     * @param page tutorial page index (0 -> 5)
     * @return a fragment
     */
    public static TutorialPageFragment newInstance(int page) {
        TutorialPageFragment fragment = new TutorialPageFragment();
        Bundle args = new Bundle();
        // The index goes in the arguments bundle because the system recreates fragments with the
        // no-argument constructor, and arguments survive that recreation.
        args.putInt("index", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tutorial_page, container, false);
        ButterKnife.bind(this, rootView);
        // Defaults to 0 when absent. The index must be a valid position in both string arrays:
        // index 5 needs at least 6 entries in each, or the lookups below throw
        // ArrayIndexOutOfBoundsException.
        int index = getArguments().getInt("index", 0);
        Resources res = getResources();
        String[] titles = res.getStringArray(R.array.tutorial_titles);
        String[] contents = res.getStringArray(R.array.tutorial_contents);
        tvTitle.setText(titles[index]);
        tvContent.setText(contents[index]);

        // dontTransform stops Glide from cropping or fitting the bitmap itself, so the ImageView's
        // scale type alone decides how it is drawn.
        RequestOptions requestOptions = new RequestOptions()
                .dontTransform();

        // The drawable number is the index plus one (index 5 gives clean_beauty_tuto_6). Any index
        // outside 1 to 5 falls through to the first image.
        switch (index) {
            case 5:
                Glide.with(this)
                        .load(R.drawable.clean_beauty_tuto_6)
                        .apply(requestOptions)
                        .into(ivImage);
                break;
            case 4:
                Glide.with(this)
                        .load(R.drawable.clean_beauty_tuto_5)
                        .apply(requestOptions)
                        .into(ivImage);
                break;
            case 3:
                Glide.with(this)
                        .load(R.drawable.clean_beauty_tuto_4)
                        .apply(requestOptions)
                        .into(ivImage);
                break;
            case 2:
                Glide.with(this)
                        .load(R.drawable.clean_beauty_tuto_3)
                        .apply(requestOptions)
                        .into(ivImage);
                break;
            case 1:
                Glide.with(this)
                        .load(R.drawable.clean_beauty_tuto_2)
                        .apply(requestOptions)
                        .into(ivImage);
                break;
            case 0:
            default:
                Glide.with(this)
                        .load(R.drawable.clean_beauty_tuto_1)
                        .apply(requestOptions)
                        .into(ivImage);
                break;
        }

        // Logo only appears on first page
        if(index == 0) {
            ivLogo.setVisibility(View.VISIBLE);
        } else {
            // Only pages after the first get FIT_CENTER, so page 0 keeps the layout's scale type
            // alongside the logo.
            ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivLogo.setVisibility(View.GONE);
        }

        // Loading font
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue.otf");
        tvTitle.setTypeface(face, Typeface.BOLD);
        tvContent.setTypeface(face, Typeface.NORMAL);

        return rootView;
    }

}
