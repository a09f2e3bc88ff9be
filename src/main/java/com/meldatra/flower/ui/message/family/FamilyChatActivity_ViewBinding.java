/*
 * Connects thirteen tappable views of the family chat screen to handler methods on
 * FamilyChatActivity. The two-argument constructor finds each view by id under a root view and
 * keeps it in a field. It then gives the view a debouncing click listener that calls one handler
 * on the activity. The one-argument form uses the window's decor view as that root. unbind
 * releases the activity and every view, clearing each listener first, and can run only once per
 * binding.
 */
package com.meldatra.flower.ui.message.family;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import com.funnychat.mask.R;

public final class FamilyChatActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it as its "still bound" flag.
     */
    public FamilyChatActivity activity;
    /**
     * Each view field must stay non-null while bound, because unbind dereferences all of them
     * without checks and setting one to null elsewhere makes unbind throw a NullPointerException.
     */
    public View leftLayout;
    public View rightLayout;
    public View signInLayout;
    public View violationWarnLayout;
    public View microphoneButton;
    public View emojiButton;
    public View sendButton;
    public View imageButton;
    public View giftButton;
    public View redEnvelopeButton;
    public View gameButton;
    public View moreButton;
    public View applyFamilyLayout;

    @UiThread
    public FamilyChatActivity_ViewBinding(FamilyChatActivity activity) {
        // Searching from the decor view covers the whole window, so this must run after the
        // activity has set its content view; otherwise the first lookup, rl_left, fails and
        // throws.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of passing silently, because the fields are already null
        // and the listener clears below would hit null views.
        if (this.activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            // The listener is cleared before the field is dropped because each listener holds the
            // target activity, and the view could otherwise keep calling into it after unbind.
            this.leftLayout.setOnClickListener(null);
            this.leftLayout = null;
            this.rightLayout.setOnClickListener(null);
            this.rightLayout = null;
            this.signInLayout.setOnClickListener(null);
            this.signInLayout = null;
            this.violationWarnLayout.setOnClickListener(null);
            this.violationWarnLayout = null;
            this.microphoneButton.setOnClickListener(null);
            this.microphoneButton = null;
            this.emojiButton.setOnClickListener(null);
            this.emojiButton = null;
            this.sendButton.setOnClickListener(null);
            this.sendButton = null;
            this.imageButton.setOnClickListener(null);
            this.imageButton = null;
            this.giftButton.setOnClickListener(null);
            this.giftButton = null;
            this.redEnvelopeButton.setOnClickListener(null);
            this.redEnvelopeButton = null;
            this.gameButton.setOnClickListener(null);
            this.gameButton = null;
            this.moreButton.setOnClickListener(null);
            this.moreButton = null;
            this.applyFamilyLayout.setOnClickListener(null);
            this.applyFamilyLayout = null;
        }
    }

    @UiThread
    public FamilyChatActivity_ViewBinding(final FamilyChatActivity target, View source) {
        this.activity = target;
        // findRequiredView throws IllegalStateException with the description text when the id is
        // missing, so every id here must exist in the shown layout; listeners attached before a
        // failing lookup stay attached.
        this.leftLayout = Utils.findRequiredView(source, R.id.rl_left, "method 'onLeftClick'");
        // DebouncingOnClickListener drops taps that arrive before its re-enable step runs back on
        // the main thread, so a fast double tap reaches onLeftClick once, and all these listeners
        // share that one gate.
        this.leftLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener calls the captured constructor parameter, not the activity field,
                // so nulling that field in unbind does not by itself stop the call; clearing the
                // listener does.
                target.onLeftClick();
            }
        });
        this.rightLayout = Utils.findRequiredView(source, R.id.rl_right, "method 'onRightClick'");
        this.rightLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightClick();
            }
        });
        this.signInLayout = Utils.findRequiredView(source, R.id.ll_signin, "method 'onSignInClick'");
        this.signInLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSignInClick();
            }
        });
        this.violationWarnLayout = Utils.findRequiredView(source, R.id.ll_violation_warn, "method 'onViolationWarnClick'");
        this.violationWarnLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViolationWarnClick();
            }
        });
        this.microphoneButton = Utils.findRequiredView(source, R.id.bottom_input_microphone, "method 'microphoneClick'");
        this.microphoneButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.microphoneClick();
            }
        });
        this.emojiButton = Utils.findRequiredView(source, R.id.bottom_input_emoji, "method 'emojiClick'");
        this.emojiButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.emojiClick();
            }
        });

        this.sendButton = Utils.findRequiredView(source, R.id.bottom_input_send, "method 'sendClick'");
        this.sendButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendClick();
            }
        });

        // These ids come from com.meldatra.flower.R, and the ones above come from the imported R.
        // Each must still exist in the layout the activity actually shows.
        this.imageButton = Utils.findRequiredView(source, com.meldatra.flower.R.id.im_image, "method 'imImageClick'");
        this.imageButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imImageClick();
            }
        });
        this.giftButton = Utils.findRequiredView(source, com.meldatra.flower.R.id.im_gift, "method 'imGiftClick'");
        this.giftButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imGiftClick();
            }
        });
        this.redEnvelopeButton = Utils.findRequiredView(source, com.meldatra.flower.R.id.im_red_envelope, "method 'imRedEnvelopeClick'");
        this.redEnvelopeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imRedEnvelopeClick();
            }
        });
        this.gameButton = Utils.findRequiredView(source, com.meldatra.flower.R.id.im_game, "method 'imGameClick'");
        this.gameButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imGameClick();
            }
        });
        this.moreButton = Utils.findRequiredView(source, com.meldatra.flower.R.id.im_more, "method 'imMoreClick'");
        this.moreButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imMoreClick();
            }
        });
        // rl_apply_family resolves through the imported R like the first seven ids, unlike the
        // five ids just above it.
        this.applyFamilyLayout = Utils.findRequiredView(source, R.id.rl_apply_family, "method 'applyFamilyClick'");
        this.applyFamilyLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.applyFamilyClick();
            }
        });
    }
}
