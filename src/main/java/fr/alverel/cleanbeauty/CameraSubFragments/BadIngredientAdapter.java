/*
 * Adapts the grouped ingredient list for the analysis result screen, one row per ingredient. It
 * takes a pair of ingredients and a header map whose keys are list positions, and a row at a key
 * position shows that header above its ingredient. Each row shows the code, the display name and
 * up to three type icons. Row views are reused through ViewHolder tags, so every field is reset on
 * each bind.
 */
package fr.alverel.cleanbeauty.CameraSubFragments;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.model.Ingredient;
import fr.alverel.cleanbeauty.model.IngredientType;

import io.realm.RealmList;

import java.util.HashMap;

class BadIngredientAdapter extends BaseAdapter implements ListAdapter {
    private Context context;
    private RealmList<Ingredient> ingredients;
    /**
     * Keys are positions in the list; a key with no matching position is never shown.
     */
    private HashMap<Integer, String> headers = new HashMap<>();

    /**
     * @param ingredientsWithHeaders pair containing ingredients (first) and associated headers (last).
     *                               Headers hashmap keys are the indexes in list where the headers go. */
    BadIngredientAdapter(Context context, Pair<RealmList<Ingredient>, HashMap<Integer, String>> ingredientsWithHeaders) {
        this.context = context;
        // The list is held as given rather than copied, so getItem and getView read the caller's
        // list.
        this.ingredients = ingredientsWithHeaders.first;
        this.headers = ingredientsWithHeaders.second;
    }

    @Override
    public Ingredient getItem(int position) {
        return ingredients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public int getCount() {
        return ingredients.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A reused row already carries its holder as a tag; a new row is inflated and tagged once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bad_ingredient,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The font is loaded from the assets on every bind and applied to all four text views.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "HelveticaNeue.otf");
        holder.tvHeaderTitle.setTypeface(typeface, Typeface.BOLD);
        holder.tvIngredientName.setTypeface(typeface, Typeface.BOLD);
        holder.tvIngredientDesc.setTypeface(typeface, Typeface.NORMAL);
        holder.tvSeeMore.setTypeface(typeface, Typeface.ITALIC);
        Ingredient ingredient = ingredients.get(position);
        // See if we have to add header(s)
        if (headers.containsKey(position)) {
            // Header visibility is set on every bind because a reused row may still show an
            // earlier header.
            String headerText = headers.get(position);
            holder.llHeader.setVisibility(View.VISIBLE);
            holder.tvHeaderTitle.setText(headerText);
            // The pattern is a lookahead for a literal "(", so "Title (note)" splits into "Title "
            // and "(note)" without dropping characters.
            String[] headerSplit = headerText.split(String.format("(?=\\%1$s)", "("));
            // Only a header with exactly one "(" gets the smaller tail: the span runs from that
            // "(" to the end at two thirds of the normal size.
            if (headerSplit.length == 2) {
                SpannableString headerSpans = new SpannableString(headerText);
                headerSpans.setSpan(new RelativeSizeSpan(.66f), headerSplit[0].length(),
                        headerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvHeaderTitle.setText(headerSpans);
            }
        } else {
            holder.llHeader.setVisibility(View.GONE);
        }
        // Ingredient display
        holder.tvIngredientName.setText(ingredient.getCode());
        holder.tvIngredientDesc.setText(ingredient.getDisplayName());
        // Labels
        holder.ivLabel1.setImageDrawable(null);
        holder.ivLabel2.setImageDrawable(null);
        holder.ivLabel3.setImageDrawable(null);
        int labelIndex = 0;
        // Types fill the slots in order, so a fourth or later type gets no icon.
        for (IngredientType it : ingredient.getTypes()) {
            Drawable icon = it.getIcon(context);

            switch (labelIndex) {
                case 0:
                    holder.ivLabel1.setImageDrawable(icon);
                    holder.ivLabel1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.ivLabel2.setImageDrawable(icon);
                    holder.ivLabel2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.ivLabel3.setImageDrawable(icon);
                    holder.ivLabel3.setVisibility(View.VISIBLE);
                    break;
            }
            labelIndex++;
        }
        // Hide labels if we have no drawable
        if (holder.ivLabel1.getDrawable() == null) {
            // A slot left without an icon, because there were fewer types or getIcon returned
            // null, is hidden.
            holder.ivLabel1.setVisibility(View.GONE);
        }
        if (holder.ivLabel2.getDrawable() == null) {
            holder.ivLabel2.setVisibility(View.GONE);
        }
        if (holder.ivLabel3.getDrawable() == null) {
            holder.ivLabel3.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ll_header)
        LinearLayout llHeader;
        @BindView(R.id.tv_header_title)
        TextView tvHeaderTitle;
        @BindView(R.id.tv_ingredient_name)
        TextView tvIngredientName;
        @BindView(R.id.tv_ingredient_desc)
        TextView tvIngredientDesc;
        @BindView(R.id.tv_see_more)
        TextView tvSeeMore;
        @BindView(R.id.iv_label_1)
        ImageView ivLabel1;
        @BindView(R.id.iv_label_2)
        ImageView ivLabel2;
        @BindView(R.id.iv_label_3)
        ImageView ivLabel3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
