/*
 * Keeps a phone number in a 3-4-4 grouping such as "123 4567 8901". A TextWatcher rebuilds the
 * text on every change: it keeps spaces only at positions 3 and 8, inserts a separator when a
 * group fills, writes the result back and moves the cursor. It also sets complete once the length
 * reaches 13. getPhoneText returns the value with all whitespace removed.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumEditText extends AppCompatEditText {

    /**
     * The INDEX values are the positions where a typed space is kept. The LENGTH values are the
     * builder lengths at which a space is inserted before the last appended character.
     */
    public static final int FIRST_SEPARATOR_INDEX = 3;
    public static final int SECOND_SEPARATOR_INDEX = 8;
    public static final int FIRST_SEPARATOR_LENGTH = 4;
    public static final int SECOND_SEPARATOR_LENGTH = 9;
    /**
     * Guards against registering the formatting watcher twice on the same instance.
     */
    public boolean initialized;
    public boolean complete = false;

    /**
     * Static setter that also returns the value it stored.
     */
    public static boolean setComplete(PhoneNumEditText text, boolean complete) {
        text.complete = complete;
        return complete;
    }

    public boolean isComplete() {
        return complete;
    }

    public PhoneNumEditText(Context context) {
        super(context);
        addFormatWatcher();
    }

    public PhoneNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Returning "" discards the incoming text; returning null accepts it unchanged.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (" ".equals(source.toString()) || source.toString().contentEquals("\n") || dstart == 13) {
                return "";
            }
            return null;
        };
        // Added to the filters set from XML, so a layout's maxLength still holds.
        InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
        filters[filters.length - 1] = filter;
        setFilters(filters);
        addFormatWatcher();
    }

    public PhoneNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This constructor and the two-argument one install the filter. It rejects a lone space, a newline, and any
        // edit starting at offset 13, once the text is full.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (" ".equals(source.toString()) || source.toString().contentEquals("\n") || dstart == 13) {
                return "";
            }
            return null;
        };
        // This replaces the whole filter array, so filters from XML attributes are not kept in
        // this constructor.
        setFilters(new InputFilter[]{filter});
        addFormatWatcher();
    }

    private void addFormatWatcher() {
        if (initialized) {
            return;
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs on every edit, including the setText below. That second pass finds the text
            // already formatted, so it makes no further change and the recursion stops.
            @Override
            public void onTextChanged(CharSequence source, int start, int before, int count) {
                if (source == null || source.length() == 0) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                // 去除空格
                for (int i = 0; i < source.length(); i++) {
                    // Example: typing "1234" appends 1, 2 and 3; appending 4 makes the length 4
                    // with no trailing space, so a space goes before it, giving "123 4".
                    if (i != FIRST_SEPARATOR_INDEX && i != SECOND_SEPARATOR_INDEX && source.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(source.charAt(i));
                        if ((sb.length() == FIRST_SEPARATOR_LENGTH || sb.length() == SECOND_SEPARATOR_LENGTH)
                                && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }

                // Only text that differs from its formatted form is rewritten, and the cursor is
                // recomputed then.
                if (!sb.toString().equals(source.toString())) {
                    // Move the cursor past an inserted separator, or back over a removed one
                    int index = start + 1;
                    // index starts just after the changed character. Typing the 4th digit into
                    // "123" gives start 3, before 0 and a space at position 3, so the cursor moves
                    // to 5, after "123 4". A removed character with no space at start moves the
                    // cursor back one.
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    // setText fires onTextChanged again before setSelection runs.
                    setText(sb.toString());
                    setSelection(index);
                }

                // 11 digits plus two separators
                if (sb.toString().length() == 13) {
                    setComplete(PhoneNumEditText.this, true);
                } else {
                    setComplete(PhoneNumEditText.this, false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        initialized = true;
    }

    /**
     * Returns digits only, e.g. "123 4567 8901" becomes "12345678901".
     */
    public String getPhoneText() {
        return stripWhitespace(getText().toString());
    }

    @Override
    public void setSelection(int index) {
        // Swallows out-of-range cursor positions that can follow reformatting, logging them
        // instead of throwing.
        try {
            super.setSelection(index);
        } catch (Exception e) {
            Log.e("PhoneNumEditText", "onTextChanged error");
        }
    }


    private String stripWhitespace(String text) {
        String newString = "";
        if (text != null) {
            // \s* also matches the empty string, so find() succeeds on any input, including "",
            // and every run of whitespace is removed. A null input gives "".
            Matcher matcher = Pattern.compile("\\s*|\t|\r|\n").matcher(text);
            if (matcher.find()) {
                newString = matcher.replaceAll("");
            }
            return newString;
        }
        return newString;
    }
}
