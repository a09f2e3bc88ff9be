package core.common.base.utils;

/**
 * Whether in-app notices may show: not before the main screen's start dialogs are done, and one
 * at a time.
 */
public final class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();

    private boolean enabled;
    private boolean showing;

    private NoticeManager() {
    }

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
