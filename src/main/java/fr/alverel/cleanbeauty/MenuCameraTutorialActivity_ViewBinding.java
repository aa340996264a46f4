/*
 * Fills MenuCameraTutorialActivity's seven TextView fields by id and connects btn_back to
 * onBackPress. Each lookup fails at construction time if the view is missing or has the wrong
 * type, so any layout change must keep these ids and types.
 */
package fr.alverel.cleanbeauty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MenuCameraTutorialActivity_ViewBinding implements Unbinder {
    public MenuCameraTutorialActivity_ViewBinding(final MenuCameraTutorialActivity target, View source) {
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_title_1, "field 'tvTitle1'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_title_2, "field 'tvTitle2'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_title_3, "field 'tvTitle3'", TextView.class);
        target.tvTutorialContent1 = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_content_1, "field 'tvTutorialContent1'", TextView.class);
        target.tvTutorialContent2 = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_content_2, "field 'tvTutorialContent2'", TextView.class);
        target.tvTutorialContent3 = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_content_3, "field 'tvTutorialContent3'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPress'");
        // DebouncingOnClickListener drops a click that comes right after another one, so a rapid
        // double tap calls onBackPress once rather than finishing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPress();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
