/*
 * Feeds Realm ingredient results to a ListView, drawing each row as the ingredient's code with a
 * letter header above the first row of each run, and serves a section index for the list's fast
 * scroller. The index maps are rebuilt from the data in the constructor and on every updateData,
 * so they describe the collection last passed in. getView reuses recycled row views through a
 * ViewHolder kept in each view's tag, and one font loaded in the constructor is shared by all
 * rows.
 */
package fr.alverel.cleanbeauty.InformationSubFragments;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.model.Ingredient;

import io.realm.OrderedRealmCollection;
import io.realm.RealmBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

class GlossaryAdapter extends RealmBaseAdapter<Ingredient> implements ListAdapter, SectionIndexer {
    /**
     * Upper-cased first character of a code to the row where that character's run starts, e.g.
     * {A:0, B:2} for the codes Aloe, argan, Beeswax.
     */
    private HashMap<String, Integer> sectionToPosition;
    /**
     * Row index to that row's slot in sections, e.g. {0:0, 1:0, 2:1} for the same three codes.
     */
    private HashMap<Integer, Integer> positionToSection;
    /**
     * Distinct first characters in sorted order, with a trailing non-letter, non-digit entry moved
     * to the front; empty when there is no data.
     */
    private String[] sections;
    private Typeface typeface;

    GlossaryAdapter(Context context, OrderedRealmCollection<Ingredient> data) {
        super(data);
        buildSectionIndex();
        typeface = Typeface.createFromAsset(context.getAssets(), "HelveticaNeue.otf");
    }

    /**
     * Walks the rows once to record where each new first character starts, sorts those characters,
     * then maps every row to its character's slot. A character counts as new only when it differs
     * from the row just before, so rows sharing a first character are expected to sit together, as
     * the sort by code used by GlossaryFragment gives.
     */
    private void buildSectionIndex() {
        sectionToPosition = new HashMap<>();
        positionToSection = new HashMap<>();
        // With null or empty data, the index is left empty.
        if (adapterData == null || adapterData.isEmpty()) {
            sections = new String[0];
            return;
        }
        int i = 0;
        String previousLetter = "";
        for (Ingredient ing : adapterData) {
            // Upper-casing lets argan join the A run begun by Aloe; a code with no characters
            // makes substring throw.
            String letter = ing.getCode().substring(0, 1).toUpperCase();
            if (!letter.equals(previousLetter)) {
                sectionToPosition.put(letter, i);
                previousLetter = letter;
            }
            i++;
        }
        Set<String> sectionSet = sectionToPosition.keySet();
        ArrayList<String> sectionList = new ArrayList<>(sectionSet);
        Collections.sort(sectionList);
        // The data is non-empty here, so at least one section exists and the last index is valid.
        String lastSection = sectionList.get(sectionList.size() - 1);
        // a section starting with a symbol is moved to the front
        if (!Character.isLetterOrDigit(lastSection.charAt(0))) {
            // Collections.sort orders by character value, so a symbol that ranks after the digits
            // and letters ends up last, e.g. [A, B, ~] becomes [~, A, B]; only the last entry is
            // checked, so at most one section moves.
            sectionList.remove(sectionList.size() - 1);
            sectionList.add(0, lastSection);
        }
        sections = new String[sectionList.size()];
        sectionList.toArray(sections);
        // Each row points at its letter's place in the sorted sections.
        for (i = 0; i < adapterData.size(); i++) {
            // indexOf runs against the reordered list, so each row's slot matches the final
            // sections array; it scans the sections once per row.
            positionToSection.put(i, sectionList.indexOf(adapterData.get(i).getCode().substring(0, 1).toUpperCase()));
        }
    }

    @Override
    public void updateData(OrderedRealmCollection<Ingredient> data) {
        // The new collection must be in place first, since buildSectionIndex reads adapterData.
        super.updateData(data);
        buildSectionIndex();
    }

    @Override
    public int getPositionForSection(int section) {
        // An index past the end maps to the last section's start row, e.g. with 3 sections a
        // request for 3 returns the start row of sections[2].
        if (section < sections.length) {
            return sectionToPosition.get(sections[section]);
        } else {
            return sectionToPosition.get(sections[section - 1]);
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        return positionToSection.get(position);
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag; a new row is inflated, wrapped and
        // tagged so later reuse skips the view lookups.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_glossary, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.tvIngredientName.setTypeface(typeface, Typeface.NORMAL);
        if (adapterData != null) {
            Ingredient ing = adapterData.get(position);
            holder.tvIngredientName.setText(ing.getCode());
            String title = ing.getCode().substring(0, 1);
            // The header shows on row 0 and wherever the first character differs from the previous
            // row's, e.g. Aloe, Argan, Beeswax show A above row 0, nothing at row 1 and B at row
            // 2; setting GONE also clears a header left visible in a recycled view.
            if (position == 0) {
                holder.tvHeaderTitle.setVisibility(View.VISIBLE);
                holder.tvHeaderTitle.setText(title);
            } else {
                String lastTitle = adapterData.get(position - 1).getCode().substring(0, 1);
                if (lastTitle.equals(adapterData.get(position).getCode().substring(0, 1))) {
                    holder.tvHeaderTitle.setVisibility(View.GONE);
                } else {
                    holder.tvHeaderTitle.setVisibility(View.VISIBLE);
                    holder.tvHeaderTitle.setText(title);
                }
            }
        }
        return convertView;
    }

    /**
     * Holds a row's two TextViews so getView looks them up only once per inflated view.
     */
    static class ViewHolder {
        @BindView(R.id.tv_ingredient_name)
        TextView tvIngredientName;
        @BindView(R.id.tv_header_title)
        TextView tvHeaderTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
