/*
 * Keeps one shared word list, which setWords replaces as a whole once init's backend call reaches
 * its listener, and checks text against it by plain substring search. A separate regular
 * expression spots contact details. Several methods are other names for the same checks, the
 * masking and the warning toast, so they give identical results. Until setWords runs the list is
 * empty, so word checks find nothing and masking returns the text unchanged.
 */
package com.meldatra.flower.filter;

import android.content.Context;
import android.text.TextUtils;

import com.meldatra.flower.utils.ToastUtils;

import app.flower.core.filter.listener.WordFilterListener;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.HttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Checks what users write against the backend's list of sensitive words and against contact
 * details (phone, WeChat or QQ numbers), which may not be passed on in chats.
 */
public final class SensitiveWordFilter {
    private static final SensitiveWordFilter INSTANCE = new SensitiveWordFilter();
    /**
     * Matches six or more digits that may be split by spaces or hyphens, e.g. "138 1234 5678" but
     * not "12345", or the Chinese or Latin names of WeChat or QQ; the (?i) makes only the Latin
     * names case-insensitive.
     */
    private static final Pattern CONTACT = Pattern.compile("(\\d[\\s-]*){6,}|微信|扣扣|(?i)(wechat|weixin|vx|qq)");
    /**
     * Volatile and only ever swapped for a fresh copy, so a loop over it sees one whole list even
     * if setWords runs meanwhile.
     */
    private static volatile List<String> words = new ArrayList<>();

    private SensitiveWordFilter() {
    }

    public static SensitiveWordFilter getInstance() {
        return INSTANCE;
    }

    /** Loads the word list from the backend; the listener installs it. */
    public void init(Context context, WordFilterListener listener) {
        // The listener must pass the received list to setWords; nothing here installs it.
        ApiTransformer.apply(HttpClient.getService().getSensitiveWords()).subscribe(listener);
    }

    public static void setWords(List<String> list) {
        // Copies the list so that later changes by the caller do not reach the filter; null clears
        // it.
        words = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static boolean containsSensitiveWord(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (String word : words) {
            // Empty entries are skipped because every string contains the empty string; matching
            // is case-sensitive.
            if (!word.isEmpty() && text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as containsSensitiveWord, under another name, as are the methods below it.
     */
    public static boolean hasSensitiveWord(String text) {
        return containsSensitiveWord(text);
    }

    public static boolean matchSensitiveWords(String text) {
        return containsSensitiveWord(text);
    }

    public static boolean isMatchWord(String text) {
        return containsSensitiveWord(text);
    }

    public static boolean isForbidden(String text) {
        return containsSensitiveWord(text);
    }

    public static boolean isBlocked(String text) {
        return containsSensitiveWord(text);
    }

    public static boolean containsBlockedWords(String text) {
        return containsSensitiveWord(text);
    }

    public static boolean containsIllegalWords(String text) {
        return containsSensitiveWord(text);
    }

    /** Contact details: a run of six or more digits, or a WeChat/QQ mention. */
    public static boolean matchesSensitivePattern(String text) {
        return !TextUtils.isEmpty(text) && CONTACT.matcher(text).find();
    }

    public static boolean matchSensitivePattern(String text) {
        return matchesSensitivePattern(text);
    }

    public static boolean hasIllegalContact(String text) {
        return matchesSensitivePattern(text);
    }

    /** Replaces each character of every sensitive word with '*'. */
    public static String replaceSensitiveWord(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String out = text;
        for (String word : words) {
            if (!word.isEmpty()) {
                // Builds a run of '*' as long as the word, e.g. "abc" becomes "***". Words are
                // applied in list order, so a later word is masked only where earlier masking left
                // it intact.
                out = out.replace(word, new String(new char[word.length()]).replace('\0', '*'));
            }
        }
        return out;
    }

    public static String replaceSensitiveWords(String text) {
        return replaceSensitiveWord(text);
    }

    public static String replaceIllegalWords(String text) {
        return replaceSensitiveWord(text);
    }

    public static String maskSensitiveWords(String text) {
        return replaceSensitiveWord(text);
    }

    public static void handleForbidden() {
        ToastUtils.getInstance().show("内容包含敏感词，请修改后再发送");
    }

    public static void showBlockedTip() {
        handleForbidden();
    }

    public static void showBlockedWordsTip() {
        handleForbidden();
    }
}
