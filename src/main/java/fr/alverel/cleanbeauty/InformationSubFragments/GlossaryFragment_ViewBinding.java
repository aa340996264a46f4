/*
 * Connects GlossaryFragment to its inflated layout when ButterKnife.bind runs: it fills the
 * fragment's view fields by id and checked type, and attaches click listeners that call the
 * fragment's cancel, sort-menu and six sort methods. Every lookup is required, so an id missing
 * from the layout makes the constructor throw and the listeners after that point are not attached.
 * Each listener is a DebouncingOnClickListener, which ignores a click that comes before the
 * previous click's handling has finished.
 */
package fr.alverel.cleanbeauty.InformationSubFragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.alverel.cleanbeauty.R;

public class GlossaryFragment_ViewBinding implements Unbinder {
    /**
     * Writes package-private fields and calls the target's methods directly, so those members must
     * keep their names and stay visible from this package.
     */
    public GlossaryFragment_ViewBinding(GlossaryFragment target, View source) {
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", AppCompatImageButton.class);
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", AppCompatImageButton.class);
        target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", androidx.appcompat.widget.SearchView.class);
        target.lvGlossary = Utils.findRequiredViewAsType(source, R.id.lv_glossary, "field 'lvGlossary'", ListView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", FrameLayout.class);
        // btn_cancel is looked up once and used twice: cast into btnCancel and given the click for
        // cancelBottomSheet; the description names both for the error message.
        View view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'cancelBottomSheet'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        // The listener captures target, so the fragment stays reachable for as long as this view
        // does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelBottomSheet();
            }
        });
        target.ivSortSelected = Utils.findRequiredViewAsType(source, R.id.iv_sort_selected, "field 'ivSortSelected'", ImageView.class);
        // ll_sort has no field; the view is looked up only to attach the click that expands the
        // sheet.
        Utils.findRequiredView(source, R.id.ll_sort, "method 'displaySortMenu'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.displaySortMenu();
            }
        });
        // Each category button calls its own fragment method, which runs a fresh query and hides
        // the sheet.
        Utils.findRequiredView(source, R.id.btn_vegetal, "method 'sortByVegetal'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortByVegetal();
            }
        });
        Utils.findRequiredView(source, R.id.btn_synthesis, "method 'sortBySynthesis'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortBySynthesis();
            }
        });
        Utils.findRequiredView(source, R.id.btn_animal, "method 'sortByAnimal'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortByAnimal();
            }
        });
        Utils.findRequiredView(source, R.id.btn_mineral, "method 'sortByMineral'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortByMineral();
            }
        });
        Utils.findRequiredView(source, R.id.btn_bio_tech, "method 'sortByBioTech'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortByBioTech();
            }
        });
        // Wired last; its method removes any category condition from the list.
        Utils.findRequiredView(source, R.id.btn_alphabetical, "method 'sortAlphabetically'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortAlphabetically();
            }
        });
    }

    /**
     * Leaves fields and listeners in place; nothing is cleared here.
     */
    @Override
    public void unbind() {
    }
}
