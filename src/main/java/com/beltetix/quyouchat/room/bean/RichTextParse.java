/*
 * Turns a list of RichMessage parts into one styled SpannableStringBuilder, appending each part's
 * content in order under its own color span. Text parts use their own color, giftid parts add
 * nothing, and any other type is drawn white.
 */
package com.beltetix.quyouchat.room.bean;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.beltetix.quyouchat.common.utils.Logger;

import java.util.List;

/**
 * 公屏文字解析
 */
public class RichTextParse {

    /**
     * richText must be non-null because the loop iterates it directly. Example: text "Hi" with
     * "#FF0000", then a giftid part, then another type with "!" gives "Hi!", colored red on 0–2
     * and white on 2–3.
     */
    public static SpannableStringBuilder parse(Context mContext, List<RichMessage> richText) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        for (RichMessage mMarqueeMessage : richText) {
            int start = spannableString.length();

            if ("text".equals(mMarqueeMessage.getType())) {     //普通文本类型
                String content = mMarqueeMessage.getContent();
                spannableString.append(content);
                String color = mMarqueeMessage.getColor();
                // 没有指定颜色时使用白色
                if (TextUtils.isEmpty(color)) {
                    color = "#FFFFFF";
                }
                // A color that Color.parseColor rejects is logged and leaves colorInt white, as an
                // empty color does.
                int colorInt = Color.parseColor("#FFFFFF");
                try {
                    colorInt = Color.parseColor(color);
                } catch (Exception e) {
                    Logger.getInstance().logException(e);
                }

                spannableString.setSpan(new ForegroundColorSpan(colorInt), start, start + content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if ("giftid".equals(mMarqueeMessage.getType())) {  //礼物id类型
                // 礼物类型不添加文字
            } else {
                String content = mMarqueeMessage.getContent();
                spannableString.append(content);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), start, start + content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

}
