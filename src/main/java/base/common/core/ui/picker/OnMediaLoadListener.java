package base.common.core.ui.picker;

import com.meldatra.flower.http.model.MediaFolder;

import java.util.List;

/**
 * Told the folders a scan found, the folder of everything first; called on the scanning thread.
 */
public interface OnMediaLoadListener {
    void onFoldersLoaded(List<MediaFolder> folders);
}
