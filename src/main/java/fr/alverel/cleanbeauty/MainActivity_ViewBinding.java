/*
 * Sets MainActivity.tabLayout from the view with id tabLayout, failing if it is missing or isn't a
 * TabLayout; unbind leaves the field set.
 */
package fr.alverel.cleanbeauty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
    }
}
