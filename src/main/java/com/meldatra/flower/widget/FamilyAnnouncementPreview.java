/*
 * Shows a family announcement under a title and, when clickable, opens that announcement through
 * RouterUtils on tap. The click listener is installed once in the constructor and reads the ids
 * and flag that setAnnouncement stores, so a later call changes what a tap opens.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meldatra.flower.R;

import com.meldatra.flower.utils.RouterUtils;

public class FamilyAnnouncementPreview extends LinearLayout {

    public TextView titleView;
    public TextView announcementView;

    /**
     * Both ids stay -1 until setAnnouncement runs.
     */
    public int familyId = -1;
    public int announcementId = -1;

    public boolean clickable;

    public FamilyAnnouncementPreview(Context context) {
        this(context, null);
    }

    public FamilyAnnouncementPreview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FamilyAnnouncementPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        inflate(context, R.layout.widget_family_announcement_preview, this);

        titleView = findViewById(R.id.tv_group_announcement_title);
        announcementView = findViewById(R.id.tv_announcement);

        setOnClickListener(v -> {
            if (clickable) {
                RouterUtils.openFamilyAnnouncement(getContext(), familyId, announcementId);
            }
        });
    }

    public void setAnnouncement(int familyId, int announcementId, String announcement, boolean clickable) {
        this.familyId = familyId;
        this.announcementId = announcementId;
        this.clickable = clickable;

        announcementView.setText(announcement);

        // Only the non-clickable case changes the title's drawables; the clickable case leaves
        // whatever the layout gave it.
        if (!this.clickable) {
            titleView.setCompoundDrawables(null, null, null, null);
        }
    }
}
