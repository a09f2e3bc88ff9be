/*
 * Connects the view fields of WeeklySignDialog to the views in its layout and releases them again.
 * Each field is looked up by ID with Utils.findRequiredViewAsType, which fails rather than leaving
 * a field null when a view is missing or has another type. The constructor that takes only the
 * dialog searches under the window's decor view, so it works only after setContentView. unbind
 * clears the same fields and may run only once.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.BigSignResultItemView;
import com.meldatra.flower.widget.SignResultItemView;

public class WeeklySignDialog_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind; that null value is the marker unbind checks to reject a second call.
     */
    public WeeklySignDialog target;

    @UiThread
    public WeeklySignDialog_ViewBinding(WeeklySignDialog target)
    {
        // Uses the dialog window's decor view as the root under which every ID is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeeklySignDialog_ViewBinding(WeeklySignDialog target, View source)
    {
        this.target = target;

        // The quoted field name appears in the error that is raised when the view cannot be found
        // or cast.
        target.sriItem1 = Utils.findRequiredViewAsType(source, R.id.sri_item_1, "field 'sriItem1'", SignResultItemView.class);
        target.sriItem2 = Utils.findRequiredViewAsType(source, R.id.sri_item_2, "field 'sriItem2'", SignResultItemView.class);
        target.sriItem3 = Utils.findRequiredViewAsType(source, R.id.sri_item_3, "field 'sriItem3'", SignResultItemView.class);
        target.sriItem4 = Utils.findRequiredViewAsType(source, R.id.sri_item_4, "field 'sriItem4'", SignResultItemView.class);
        target.sriItem5 = Utils.findRequiredViewAsType(source, R.id.sri_item_5, "field 'sriItem5'", SignResultItemView.class);
        target.sriItem6 = Utils.findRequiredViewAsType(source, R.id.sri_item_6, "field 'sriItem6'", SignResultItemView.class);
        target.bsriItem7 = Utils.findRequiredViewAsType(source, R.id.bsri_item_7, "field 'bsriItem7'", BigSignResultItemView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvSure = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_sure, "field 'tvSure'", TextView.class);
        target.ivGetTomorrow = Utils.findRequiredViewAsType(source, R.id.iv_get_tomorrow, "field 'ivGetTomorrow'", ImageView.class);
        target.ivGetToday = Utils.findRequiredViewAsType(source, R.id.iv_get_today, "field 'ivGetToday'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        WeeklySignDialog target = this.target;
        if (target == null)
        {
            // A second unbind on the same binding throws here instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so a repeated call is caught by the check
        // above.
        this.target = null;

        target.sriItem1 = null;
        target.sriItem2 = null;
        target.sriItem3 = null;
        target.sriItem4 = null;
        target.sriItem5 = null;
        target.sriItem6 = null;
        target.bsriItem7 = null;
        target.ivClose = null;
        target.tvSure = null;
        target.ivGetTomorrow = null;
        target.ivGetToday = null;
    }
}
