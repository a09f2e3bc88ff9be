package com.beltetix.quyouchat.rtc.agora.call;

/** Where a 1:1 call was started from, as the launch type names it. */
public enum CallType {
    /** 速配 speed match ("fast"). */
    Fast("fast"),
    /** A mission call ("yueliao"). */
    Mission("yueliao"),
    /** From a sweet-circle post ("feed"). */
    Feed("feed"),
    /** From the 觅缘 cards ("fadeMeet"). */
    FadeMeet("fadeMeet");

    private final String launchType;

    CallType(String launchType) {
        this.launchType = launchType;
    }

    /** The source with the launch type, null for an ordinary call. */
    public static CallType of(String launchType) {
        for (CallType t : values()) {
            if (t.launchType.equals(launchType)) {
                return t;
            }
        }
        return null;
    }
}
