/*
 * Accepts a DownloadConfig in its constructor and does nothing with it.
 */
package app.download.legacy;

import config.DownloadConfig;

public final class DownloadManagerLegacy {

    public DownloadManagerLegacy(DownloadConfig downloadConfig) {
    }

}
