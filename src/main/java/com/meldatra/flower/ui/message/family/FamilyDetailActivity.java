/*
 * Shows the user's own family, fetched again from getMyFamily each time the screen resumes, so
 * changes made elsewhere appear on return. The screen is valid only for the family whose id came
 * in the family_id extra: if the user has no family or a different one, it closes. show() fills in
 * the name and profile, works out the user's role from the member list, and hands the members, the
 * role and an invite model to FamilyMemberPreview.
 */
package com.meldatra.flower.ui.message.family;

import android.widget.TextView;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.FamilyDetailModel;
import com.meldatra.flower.http.model.FamilyMemberModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.ImInviteMessageModel;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.widget.FamilyMemberPreview;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMessageApi;

/**
 * The user's family, opened from its chat: name, introduction and the members (with the user's role
 * deciding what they may do to the others there), and the tile that invites new members.
 */
public class FamilyDetailActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_family_detail;
    }

    @Override
    public void changeActionBar() {
        mActionBar.setMode(1);
        mActionBar.setLeftIcon(R.mipmap.back_black);
        mActionBar.setTitle(R.string.family_detail);
    }

    @Override
    public void onResume() {
        super.onResume();
        addDisposable(ApiTransformer.apply(FlowerMessageApi.getMyFamily()).subscribeWith(new ApiObserver<HttpBaseModel<FamilyDetailModel>>() {
            @Override
            public void onSuccess(HttpBaseModel<FamilyDetailModel> result) {
                FamilyDetailModel family = result.getData();
                // A null family or a mismatched id closes the screen instead of showing another
                // family. A missing extra is read as -1.
                if (family == null || family.familyId != getIntent().getIntExtra("family_id", -1)) {
                    finish();
                    return;
                }
                show(family);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.getInstance().show(e.getErrorMessage());
            }
        }));
    }

    private void show(FamilyDetailModel family) {
        ((TextView) findViewById(R.id.tv_family_name)).setText(family.familyName);
        ((TextView) findViewById(R.id.tv_family_profile)).setText(family.familyProfile);
        // The role stays -1 when the user is not among the members. If the user appears more than
        // once, the last match wins.
        int role = -1;
        for (FamilyMemberModel member : family.familyMemberList) {
            if (AccountManager.isSelf(member.userId)) {
                role = member.role;
            }
        }
        FamilyMemberPreview members = findViewById(R.id.fmp_members);
        // Cleared first because show runs on every resume and refills the same preview each time.
        members.memberHolder.removeAllViews();
        // The invite tile carries the family's name, the head's avatar (null when there is no
        // head), rank, count, value and id.
        members.setImInviteMessageModel(new ImInviteMessageModel(family.familyName, family.familyHead == null ? null
                : family.familyHead.avatar, family.familyRank, family.familyCount, family.familyValue, family.familyId));
        members.setMembers(family.familyId, family.familyMemberList, family.familyCount, role, true);
    }
}
