/*
 * Shows each string of the given array as one list row, with the position itself as the row id.
 * New rows are inflated and bound once, then reused through the holder stored in their tag.
 */
package fr.alverel.cleanbeauty.InformationSubFragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.alverel.cleanbeauty.R;

/**
 * One row per polluting ingredient title; a row's position is the details page index.
 */
class PollutingIngredientAdapter extends BaseAdapter {
    private String[] titles;

    PollutingIngredientAdapter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public String getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row's tag already holds its bound holder, so only the text is set. A new row
        // is inflated without being attached, since the list adds it itself, then bound and tagged
        // so later reuse skips binding.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_polluting_ingredient,
                    parent, false);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }
        holder.tvText.setText(titles[position]);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_text)
        TextView tvText;
    }
}
