/*
 * Fills OurApproachActivity's button and eleven TextView fields by id and connects the button to
 * dismissActivity. A missing view or wrong type fails while the binding is built, before onCreate
 * styles any of them.
 */
package fr.alverel.cleanbeauty;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OurApproachActivity_ViewBinding implements Unbinder {
    public OurApproachActivity_ViewBinding(final OurApproachActivity target, View source) {
        View view;
        // One lookup of btn_back serves both the btnBack field and the click listener; castView
        // then fails if that view isn't a Button.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'dismissActivity'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        // The debounced listener drops a click that follows right after another one, so a quick
        // double tap calls dismissActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismissActivity();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tvContent1'", TextView.class);
        target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tvContent2'", TextView.class);
        target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content_3, "field 'tvContent3'", TextView.class);
        target.tvContent4 = Utils.findRequiredViewAsType(source, R.id.tv_content_4, "field 'tvContent4'", TextView.class);
        target.tvContent5 = Utils.findRequiredViewAsType(source, R.id.tv_content_5, "field 'tvContent5'", TextView.class);
        target.tvContent6 = Utils.findRequiredViewAsType(source, R.id.tv_content_6, "field 'tvContent6'", TextView.class);
        target.tvContent7 = Utils.findRequiredViewAsType(source, R.id.tv_content_7, "field 'tvContent7'", TextView.class);
        target.tvContent8 = Utils.findRequiredViewAsType(source, R.id.tv_content_8, "field 'tvContent8'", TextView.class);
        target.tvContent9 = Utils.findRequiredViewAsType(source, R.id.tv_content_9, "field 'tvContent9'", TextView.class);
        target.tvContent10 = Utils.findRequiredViewAsType(source, R.id.tv_content_10, "field 'tvContent10'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
