/*
 * Fills ExpressionInputLayout's pager and tab strip fields by id under a source view, and clears
 * them on unbind. A missing id throws during construction. unbind nulls target first, so a second
 * call throws IllegalStateException.
 */
package com.meldatra.flower.widget.im;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.androidkun.xtablayout.XTabLayout;
import com.meldatra.flower.R;

public class ExpressionInputLayout_ViewBinding implements Unbinder {
	public ExpressionInputLayout target;

	@UiThread
	public ExpressionInputLayout_ViewBinding(ExpressionInputLayout target) {
		// The layout itself is the root the ids are searched under.
		this(target, target);
	}

	@UiThread
	public ExpressionInputLayout_ViewBinding(ExpressionInputLayout target, View source) {
		this.target = target;

		target.expressionViewPager = Utils.findRequiredViewAsType(source, R.id.expression_view_pager, "field 'expressionViewPager'", ViewPager.class);
		target.expressionTablayout = Utils.findRequiredViewAsType(source, R.id.expression_tablayout, "field 'expressionTablayout'", XTabLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ExpressionInputLayout target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.expressionViewPager = null;
		target.expressionTablayout = null;
	}
}
