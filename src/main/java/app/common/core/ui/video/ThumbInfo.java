package app.common.core.ui.video;

/**
 * One frame taken from a video: its picture file and where in the video it is (milliseconds).
 */
public class ThumbInfo {
    public final String path;
    public final long time;

    public ThumbInfo(String path, long time) {
        this.path = path;
        this.time = time;
    }

    public String getPath() {
        return path;
    }
}
