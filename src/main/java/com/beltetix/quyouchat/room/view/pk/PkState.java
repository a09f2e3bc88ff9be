package com.beltetix.quyouchat.room.view.pk;

/** The phases of a PK: match time, the treasure (bao) round, the last countdown, punishment, over. */
public enum PkState {
    init, bao, countdown, punish, end
}
