/*
 * Formats a short code field as the user types. A text watcher strips spaces from the current
 * text, puts a single space back after the third non-space character, writes the result back and
 * moves the cursor. A filter added in the three-argument constructor caps the field at seven
 * characters, and the watcher sets `filled` from the final length. `getCodeText` returns the text
 * with all whitespace removed.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import com.meldatra.flower.util.im.SimpleTextWatcher;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述 :自定义验证码的输入框
 */
public class VerifyCodeEditText extends AppCompatEditText {

    public static final int CODE_LENGTH = 4;
    public VerifyCodeEditText(Context context) {
        super(context);
        initTextWatcher();
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * Written only by `afterTextChanged`. It is true once the text is seven characters long, e.g.
     * "123 456".
     */
    public boolean filled = false;
    /**
     * Guards `initTextWatcher` so the watcher is registered once per instance, even if the method
     * is called again.
     */
    public boolean initialized;


    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Added to the filters set from XML, so a layout's maxLength still holds.
        InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
        // The cut-off index is CODE_LENGTH + 3 = 7. With "123 456" already present, any further
        // insertion at the end is dropped.
        filters[filters.length - 1] =
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Drops a lone space or newline, and any insertion starting at index 7.
                        // Returning null keeps the source as typed. Only the three-argument
                        // constructor, which the two-argument one delegates to, installs this filter.
                        if (" ".equals(source.toString()) || source.toString().contentEquals("\n") || dstart == CODE_LENGTH + 3) {
                            return "";
                        }
                        return null;
                    }
                };
        setFilters(filters);
        initTextWatcher();
    }

    public boolean isFilled() {
        return filled;
    }


    private void initTextWatcher() {
        if (initialized) {
            return;
        }

        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // A length of 7 sets `filled` and any other length clears it. The one exception is
                // a six-character text with no space, which leaves `filled` as it was.
                if (s.length() != 6 || s.contains(" ")) {
                    if (s.length() == 7) {
                        filled = true;
                    } else {
                        filled = false;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("onTextChanged", "输入后字符串 [ " + s.toString() + " ] 起始光标 [ " + start + " ] 输入数量 [ " + count + " ]");
                // Deletions insert nothing (count is 0), so they are not reformatted. This keeps
                // backspace over the space from having the space re-added at once.
                if (count == 0) {
                    return;
                }
                // The space goes in once, before the fourth non-space character, when that
                // character arrives. For example, "12345" becomes "123 45". After the insert the
                // length is 5, so the check never matches again.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) != ' ') {
                        builder.append(s.charAt(i));
                        if (builder.length() == 4) {
                            builder.insert(builder.length() - 1, ' ');
                        }
                    }
                }

                // `setText` re-enters this callback. That second pass builds an equal string and
                // stops, so this comparison is what ends the recursion.
                if (!builder.toString().equals(s.toString())) {
                    setText(builder.toString());
                    // 重新设置光标位置
                    setSelection(Math.min(start + count + 1, builder.length()));
                }
            }
        });
        initialized = true;
    }


    /**
     * 获取没有空格的短信验证码内容
     *
     * @return 返回获取到的短信验证码
     */
    public String getCodeText() {
        return removeWhitespace(getText().toString());
    }

    @Override
    public void setSelection(int index) {
        // Any exception from placing the cursor is logged instead of escaping from the text
        // watcher.
        try {
            super.setSelection(index);
        } catch (Exception e) {
            Log.e("PhoneNumEditText", "onTextChanged error");
        }
    }


    /**
     * 去除字符串中空格
     *
     * @param str 源字符串
     * @return 去除空格后的字符串
     */
    private String removeWhitespace(String str) {
        String dest = "";
        if (str != null) {
            // The \s* branch also matches an empty run, so `find()` succeeds on any non-null input
            // and `replaceAll` removes every whitespace run. A null input returns the initial
            // `dest`.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            if (m.find()) {
                dest = m.replaceAll("");
            }
        }
        return dest;
    }
}
