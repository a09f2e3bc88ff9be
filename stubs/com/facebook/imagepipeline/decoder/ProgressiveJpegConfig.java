// Stand-in for Fresco (imagepipeline.decoder.ProgressiveJpegConfig): the next scan number to decode and
// the quality info of a scan.
package com.facebook.imagepipeline.decoder;

import com.facebook.imagepipeline.image.QualityInfo;

public interface ProgressiveJpegConfig {
    int getNextScanNumberToDecode(int scanNumber);

    QualityInfo getQualityInfo(int scanNumber);
}
