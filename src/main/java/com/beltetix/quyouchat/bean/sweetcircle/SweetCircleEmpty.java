/*
 * A BaseBean subtype that adds no fields or methods of its own.
 */
package com.beltetix.quyouchat.bean.sweetcircle;

import com.beltetix.quyouchat.base.BaseBean;

public class SweetCircleEmpty extends BaseBean{
}
