/*
 * Looks up FamilyChatEnterItemView's four view fields by id under a source view and releases them
 * on unbind. If any id is missing from the inflated layout, findRequiredViewAsType throws while
 * the view is being built. unbind nulls target before the fields, so calling it a second time
 * throws IllegalStateException.
 */
package com.meldatra.flower.widget.im;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.funnychat.mask.R;
import com.meldatra.flower.widget.UserIconView;

/**
 * tvWelcome is looked up under com.meldatra.flower.R, the other three fields under the imported R.
 */
public class FamilyChatEnterItemView_ViewBinding implements Unbinder {
	public FamilyChatEnterItemView target;

	@UiThread
	public FamilyChatEnterItemView_ViewBinding(FamilyChatEnterItemView target) {
		// The item view itself is the search root.
		this(target, target);
	}

	@UiThread
	public FamilyChatEnterItemView_ViewBinding(FamilyChatEnterItemView target, View source) {
		this.target = target;

		target.uivAvatar = Utils.findRequiredViewAsType(source, R.id.uiv_avatar, "field 'uivAvatar'", UserIconView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvWelcome = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FamilyChatEnterItemView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.uivAvatar = null;
		target.tvTitle = null;
		target.tvName = null;
		target.tvWelcome = null;
	}
}
