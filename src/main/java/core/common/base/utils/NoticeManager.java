package core.common.base.utils;

/**
 * Where the app says whether in-app notices may show and whether one is showing; no notice reads
 * it yet, so nothing is kept.
 */
public final class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();

    private NoticeManager() {
    }

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
    }

    public void setShowing(boolean showing) {
    }
}
