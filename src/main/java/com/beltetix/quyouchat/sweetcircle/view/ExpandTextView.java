/*
 * Shows text clipped to a set number of lines, with a toggle label that expands it fully or
 * collapses it again. setText defers the decision to the next pre-draw pass, when the line count
 * is known. That pass either hides the toggle or shows it in the state held by expanded. Clicks
 * flip the line limit and the label, update expanded and notify the optional listener.
 */
package com.beltetix.quyouchat.sweetcircle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StyleableIds;
import com.beltetix.quyouchat.text.ColorLinkMovementMethod;
import com.tendcloud.dot.DotOnclickListener;

/**
 * 展开 收起 TextView
 */

public class ExpandTextView extends LinearLayout {

    /**
     * Collapsed line limit from showLines, default 3; it stays 0 with the one-argument
     * constructor, which reads no attributes, and then the toggle is never shown.
     */
    private int maxLines;
    /**
     * Extra line spacing in pixels from showLineSpace, default 0; it is applied only when
     * positive.
     */
    private int lineSpace;
    private TextView contentText;
    private TextView expandButton;
    /**
     * Remembered state that setText reads, so a reused view shows whichever state was last set.
     */
    private boolean expanded;
    private OnExpandStatusListener statusListener;

    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
        initView();
    }

    private void loadAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableIds.ExpandTextView, 0, 0);
        try {
            maxLines = a.getInt(StyleableIds.ExpandTextView_showLines, 3);
            lineSpace = a.getDimensionPixelOffset(StyleableIds.ExpandTextView_showLineSpace, 0);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflates into this view itself, so the layout must contain the contentText and textPlus
        // ids looked up next.
        LayoutInflater.from(getContext()).inflate(LayoutRes.layout_magic_text, this);
        contentText = (TextView) findViewById(IdRes.contentText);
        if (maxLines > 0) {
            contentText.setMaxLines(maxLines);
        }
        if (lineSpace > 0) {
            contentText.setLineSpacing(lineSpace, 1);
        }

        expandButton = (TextView) findViewById(IdRes.textPlus);
        expandButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text, not the expanded field, decides the direction, so label and flag
                // must be kept in step.
                if ("全文".equals(expandButton.getText().toString().trim())) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    expandButton.setText("收起");
                    setExpand(true);
                } else {
                    contentText.setMaxLines(maxLines);
                    expandButton.setText("全文");
                    setExpand(false);
                }

                if (statusListener != null) {
                    statusListener.onExpandChanged(isExpanded());
                }
            }
        }));
    }

    public TextView getContentText() {
        return contentText;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Only stores the flag; the text and label follow at the next setText pre-draw pass, so call
     * this before setText to restore a state.
     */
    public void setExpand(boolean expanded) {
        this.expanded = expanded;
    }

    public void setExpandStatusListener(OnExpandStatusListener statusListener) {
        this.statusListener = statusListener;
    }


    public void setText(CharSequence text) {
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the check runs once per setText instead of before every frame.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                // Example with maxLines 3: a 5-line text shows the toggle, with all lines and 收起
                // if expanded, else 3 lines and 全文; a 2-line text hides it.
                if (maxLines > 0 && contentText.getLineCount() > maxLines) {
                    if (expanded) {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        expandButton.setText("收起");
                    } else {
                        contentText.setMaxLines(maxLines);
                        expandButton.setText("全文");
                    }
                    expandButton.setVisibility(View.VISIBLE);
                } else {
                    expandButton.setVisibility(View.GONE);
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });
        contentText.setText(text);
        contentText.setMovementMethod(
                new ColorLinkMovementMethod(getResources().getColor(ColorRes.transparent)));
    }

    public interface OnExpandStatusListener {
        void onExpandChanged(boolean expand);
    }
}
