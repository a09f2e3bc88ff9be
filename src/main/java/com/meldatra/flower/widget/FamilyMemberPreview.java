/*
 * Shows a family's members as a grid of avatar tiles with role badges, plus a member-count label
 * and a "more" control. setMembers stores the family id, source type and count in fields. It then
 * adds one tile per member to memberHolder, placing each by margins in a six-column grid, and when
 * isMute is true it appends an invite tile after the last member. The "more" listener set in the
 * constructor reads those fields only when clicked. The invite tile reads imInviteMessageModel
 * only when clicked, so both may be set after the grid is built.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.FamilyMemberModel;
import com.meldatra.flower.http.model.ImInviteMessageModel;

import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.RouterUtils;
import lib.app.core.widget.SafeClickListener;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FamilyMemberPreview extends LinearLayout {
    public FrameLayout memberHolder;
    public TextView memberCountView;

    /**
     * Stays -1 until setMembers runs; the "more" click forwards whatever value is here at that
     * moment.
     */
    public int familyId = -1;

    public int sourceType = -1;

    public int memberCount;
    /**
     * Only the invite tile's click reads this; while it is null that click does nothing.
     */
    public ImInviteMessageModel imInviteMessageModel;

    public void setImInviteMessageModel(ImInviteMessageModel imInviteMessageModel) {
        this.imInviteMessageModel = imInviteMessageModel;
    }

    public FamilyMemberPreview(Context context) {
        this(context, null);
    }

    public FamilyMemberPreview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FamilyMemberPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        inflate(context, R.layout.widget_family_member_preview, this);
        memberCountView = findViewById(R.id.tv_member_count);
        memberHolder = findViewById(R.id.fl_family_member_holder);

        findViewById(R.id.iv_more_family_member).setOnClickListener((v)->{
            RouterUtils.toFamilyMemberList(getContext(), familyId, sourceType, memberCount);
        });

    }

    /**
     * familyId is stored for any input. sourceType, memberCount and the grid change only when
     * memberVoList has entries, so a null or empty list leaves the earlier values and views as
     * they were.
     */
    public void setMembers(int familyId, List<FamilyMemberModel> memberVoList, int memberCount, int sourceType, boolean isMute){
        this.familyId = familyId;

        if(memberVoList!=null&&!memberVoList.isEmpty()){
            this.sourceType = sourceType;
            this.memberCount = memberCount;

            // Shows the memberCount argument, not the list size, so the label can differ from the
            // number of tiles drawn.
            memberCountView.setText(String.format(ResourceUtils.getString(R.string._num_), this.memberCount));

            int showCount = memberVoList.size();
            // With isMute and 12 or more members, only 11 are drawn so the invite tile can take
            // the twelfth cell; for example, 15 members give tiles at indexes 0 to 10 and the
            // invite tile at 11.
            if(memberVoList.size() >= 12&& isMute) {
                showCount = 11;
            }
            for (int i = 0; i < showCount; i++) {
                FamilyMemberModel memberVo = memberVoList.get(i);

                // Inflated against this view only to resolve layout attributes; it is attached to
                // memberHolder below with its own FrameLayout params.
                View memberIconView = LayoutInflater.from(getContext()).inflate(R.layout.family_member_icon_view, this, false);
                UserIconView userIconView = memberIconView.findViewById(R.id.uiv_icon);
                TextView familyRoleView = memberIconView.findViewById(R.id.tv_family_role);
                userIconView.setUserIcon(memberVo.getAvatar());
                userIconView.setVipAvatarFrameByType(memberVo.getVipType());
                // Role 2 picks the wise-master badge; any role other than 1, 2 or 3 hides the
                // badge.
                switch (memberVo.getRole()) {
                    case 1:
                        // 长老
                        familyRoleView.setBackgroundResource(R.drawable.shape_family_role_elder_bg);
                        familyRoleView.setText(R.string.family_elder);
                        break;
                    case 2:
                        familyRoleView.setBackgroundResource(R.drawable.shape_family_role_wise_master_bg);
                        familyRoleView.setText(R.string.family_wise_master);
                        break;
                    case 3:
                        // 族长
                        familyRoleView.setBackgroundResource(R.drawable.shape_family_role_master_bg);
                        familyRoleView.setText(R.string.family_master);
                        break;
                    default:
                        familyRoleView.setVisibility(View.GONE);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = AutoSizeUtils.dp2px(getContext(), 40f);
                layoutParams.height = AutoSizeUtils.dp2px(getContext(), 45f);
                // Cells are 54dp apart across and 55dp apart down, six per row: index 7 lands in
                // column 1, row 1, that is 54dp left and 55dp down.
                layoutParams.leftMargin = (i%6) * AutoSizeUtils.dp2px(getContext(), 54f);
                layoutParams.topMargin = (i/6) * AutoSizeUtils.dp2px(getContext(), 55f);
                memberHolder.addView(memberIconView, layoutParams);
                memberIconView.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        // memberVo is a new local on each iteration, so every tile opens its own
                        // member's detail page.
                        RouterUtils.toUserDetail(getContext(), memberVo.getUserId());
                    }
                });
            }
            if(isMute) {
                //添加 “+” 号
                ImageView imageView = new ImageView(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                imageView.setImageResource(R.mipmap.invite_family_member_icon);
                layoutParams.width = AutoSizeUtils.dp2px(getContext(), 40f);
                layoutParams.height = AutoSizeUtils.dp2px(getContext(), 40f);
                // The invite tile takes the next free cell after the members; with 4 members it
                // sits at index 4, column 4 of row 0.
                layoutParams.leftMargin = (showCount % 6) * AutoSizeUtils.dp2px(getContext(), 54f);
                layoutParams.topMargin = (showCount / 6) * AutoSizeUtils.dp2px(getContext(), 55f);
                memberHolder.addView(imageView, layoutParams);
                imageView.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        if(imInviteMessageModel!=null) {
                            RouterUtils.toInviteFamilyMember(getContext(), imInviteMessageModel);
                        }
                    }
                });
            }
        }
    }


}
