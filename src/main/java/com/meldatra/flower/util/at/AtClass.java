/*
 * Watches an EditText for @ mentions. Each edit runs beforeTextChanged, then onTextChanged, then
 * afterTextChanged; removeStart and removeEnd carry a pending mention removal from the first step
 * to the last. Typing '@' opens the member picker only when the field's context unwraps to a
 * FamilyChatActivity. Inserting the span from createAtSpan is left to the caller.
 */
package com.meldatra.flower.util.at;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.EditText;

import com.meldatra.flower.http.model.AtUsersBean;
import com.meldatra.flower.ui.message.family.FamilyChatActivity;
import com.meldatra.flower.util.im.SimpleTextWatcher;

/**
 * The @ mentions of a family chat's input: typing "@" opens the member picker of the chat's family,
 * whose choice replaces the "@" with the member's name as one span (an AtUsersBean over "@name ").
 * Deleting into a mention deletes the whole mention.
 */
public class AtClass {
    public void bind(EditText input) {
        input.addTextChangedListener(new SimpleTextWatcher() {
            // -1 means no mention removal is pending.
            private int removeStart = -1;
            private int removeEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Reset on every edit so a mark from an earlier edit cannot trigger a deletion
                // later.
                removeStart = -1;
                // Only pure deletions (characters removed, none inserted) can remove a mention.
                if (count > 0 && after == 0 && s instanceof Spanned) {
                    for (AtUsersBean span : ((Spanned) s).getSpans(start, start + count, AtUsersBean.class)) {
                        removeStart = ((Spanned) s).getSpanStart(span);
                        // The end is shifted left by the deleted count, to match the text after
                        // the edit. For example, with span "@Ann " at 3..8, deleting the character
                        // at 7 gives removeStart 3 and removeEnd 7.
                        removeEnd = ((Spanned) s).getSpanEnd(span) - count;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a single typed '@' opens the picker; pasting text that contains '@' does
                // not.
                if (count == 1 && s.charAt(start) == '@') {
                    FamilyChatActivity chat = chatOf(input.getContext());
                    if (chat != null) {
                        chat.startActivity(new Intent().setClassName(chat, "com.meldatra.flower.ui.message.family.FamilyMembersByGroupActivity")
                                .putExtra("family_id", chat.getFamilyId()).putExtra("type", 1));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When several mentions were hit, the loop above keeps only the last one's range.
                if (removeStart >= 0 && removeEnd > removeStart) {
                    int start = removeStart;
                    // The mark is cleared and the spans removed before deleting, because s.delete
                    // runs this watcher again; that nested pass then finds no span and marks
                    // nothing.
                    removeStart = -1;
                    for (AtUsersBean span : s.getSpans(start, removeEnd, AtUsersBean.class)) {
                        s.removeSpan(span);
                    }
                    // Math.min keeps the end within the text.
                    s.delete(start, Math.min(removeEnd, s.length()));
                }
            }
        });
    }

    /** "@name " marked with the member, as one span. */
    public CharSequence createAtSpan(AtUsersBean user) {
        SpannableString text = new SpannableString("@" + user.getName() + " ");
        // Exclusive on both edges, so text typed right before or after the mention does not join
        // its span.
        text.setSpan(user, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private static FamilyChatActivity chatOf(Context context) {
        // Unwraps ContextWrapper layers, such as a themed context, until the activity is reached
        // or no wrapper remains.
        while (context instanceof ContextWrapper && !(context instanceof FamilyChatActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof FamilyChatActivity ? (FamilyChatActivity) context : null;
    }
}
