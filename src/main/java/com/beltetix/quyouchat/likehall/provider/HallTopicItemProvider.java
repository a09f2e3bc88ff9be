/*
 * Topic cards use the shared card with the topic picture, the topic name prefixed by "#", and the
 * topic text. A tap starts the topic detail screen and passes it the topic's id, name, text,
 * attend value and picture.
 */
package com.beltetix.quyouchat.likehall.provider;

import android.content.Intent;

import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.chad.library.adapter.base.BaseViewHolder;

/** A hot topic or the all-topics entry; it opens the topic. */
public class HallTopicItemProvider extends HallCardProvider {
    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public void convert(BaseViewHolder helper, SweetCircleDynamic item, int position) {
        bind(helper, item.getImg(), "#" + item.getTopicName(), item.getContent());
    }

    @Override
    public void onClick(BaseViewHolder helper, SweetCircleDynamic item, int position) {
        // The activity is named by a string, so the compiler cannot check it. The extra keys used
        // here must match the ones that screen looks up.
        mContext.startActivity(new Intent().setClassName(mContext, "com.beltetix.quyouchat.topic.activity.QycTopicDetailActivity")
                .putExtra("topic_id", item.getTopicId()).putExtra("title", item.getTopicName())
                .putExtra("content", item.getContent()).putExtra("attend", item.getAttend()).putExtra("img", item.getImg()));
    }
}
