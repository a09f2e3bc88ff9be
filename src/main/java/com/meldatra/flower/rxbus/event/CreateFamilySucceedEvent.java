/*
 * Has no fields, so only its type carries meaning.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 创建家族成功事件
 */
public class CreateFamilySucceedEvent {

    public CreateFamilySucceedEvent() {
    }

}
