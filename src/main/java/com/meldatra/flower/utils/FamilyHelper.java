package com.meldatra.flower.utils;

import android.app.Activity;

import com.meldatra.flower.App;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.ApplyFamilyEvent;
import com.meldatra.flower.rxbus.event.FamilyJoinedSucceedEvent;
import com.meldatra.flower.widget.dialog.ConfirmDialog;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMessageApi;

/**
 * Joining a family: the application is sent and announced with ApplyFamilyEvent (resType 0 when
 * the user joined at once, also announced with FamilyJoinedSucceedEvent; 1 when the head has to
 * agree). type says where the user applied from (1 the square or a search).
 */
public final class FamilyHelper {
    private FamilyHelper() {
    }

    public static void applyJoin(int type, int familyId) {
        ApiTransformer.apply(FlowerMessageApi.applyFamily(familyId)).subscribe(new ApiObserver<HttpBaseModel<Integer>>() {
            @Override
            public void onSuccess(HttpBaseModel<Integer> result) {
                int resType = result.getData() == null ? 1 : result.getData();
                RxBus.getInstance().post(new ApplyFamilyEvent(resType, familyId));
                if (resType == 0) {
                    RxBus.getInstance().post(new FamilyJoinedSucceedEvent(familyId));
                } else {
                    ToastUtils.getInstance().show("申请已发送，等待族长同意");
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.getInstance().show(e.getErrorMessage());
            }
        });
    }

    /** Asks the user on the screen in front whether to apply to the family. */
    public static void showFamilyInfo(int type, int familyId) {
        Activity top = App.getInstance().getTopActivity();
        if (top == null) {
            return;
        }
        ConfirmDialog.create(top, "", "申请加入这个家族吗？", "申请加入", "取消", dialog -> applyJoin(type, familyId), null).show();
    }

    /** Roles: 0 member, 1 elder, 2 vice head, 3 head. Elders and up manage the family. */
    public static boolean isManager(int role) {
        return role >= 1;
    }

    public static boolean isManagerAndAbove(int role) {
        return isManager(role);
    }

    public static boolean isOwner(int role) {
        return role == 3;
    }
}
