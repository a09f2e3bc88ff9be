/*
 * Fills the recommend layout from one FamilyRecommendsModel (avatar, name, profile and member
 * count) when the dialog is created. The join button dismisses and sends a join application for
 * that family through FamilyHelper; cancel only dismisses.
 */
package com.meldatra.flower.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.FamilyRecommendsModel;
import com.meldatra.flower.utils.FamilyHelper;
import com.meldatra.flower.widget.UserIconView;

import lib.app.core.dialog.BaseDialog2;

/**
 * A family offered to a user without one, to apply to at once.
 */
public class FamilyRecommendDialog extends BaseDialog2 {
    /**
     * Read in onCreate rather than in the factory, so it must be non-null by the time show() first
     * creates the dialog.
     */
    private final FamilyRecommendsModel family;

    private FamilyRecommendDialog(Activity activity, FamilyRecommendsModel family) {
        super(activity);
        this.family = family;
    }

    public static FamilyRecommendDialog create(Activity activity, FamilyRecommendsModel family) {
        return new FamilyRecommendDialog(activity, family);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_family_recommend);
        ((UserIconView) findViewById(R.id.iv_avatar)).setUserIcon(family.familyImage);
        ((TextView) findViewById(R.id.tv_name)).setText(family.familyName);
        ((TextView) findViewById(R.id.tv_content)).setText(family.familyProfile);
        ((TextView) findViewById(R.id.tv_count)).setText(getContext().getString(R.string.family_members, family.familyCount));
        // Dismissal happens first. The join request is left entirely to FamilyHelper, and this
        // dialog gets no result back from it.
        findViewById(R.id.tv_join).setOnClickListener(v -> {
            dismiss();
            FamilyHelper.applyJoin(1, family.getFamilyId());
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
