/*
 * Runs a 12-cell prize wheel. A background SpinThread sleeps for a varying interval and, after
 * each sleep, has PanelHandler move the highlight one cell on the UI thread. startSpin begins
 * stepping every 30 ms. setResult, applied no earlier than 1500 ms after the start, stores the
 * winning gift and sets stopRequested; from then on the interval grows to 300 ms. Once the
 * interval is 300 and the highlight sits on the target gift, moveFocus blinks that cell and stops
 * the thread, and when the blink ends it shows WheelSurfResultDialog and clears running.
 */
package com.beltetix.quyouchat.room.view.wheelsurf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.bean.WheelSurfGift;

import java.lang.ref.WeakReference;
import java.util.List;

public class WheelSurfPanelView extends FrameLayout {
    private WheelSurfItemView[] items;
    private int focusIndex;
    private int targetGiftId;
    private int totalValue;
    private List<WheelSurfGift> gifts;
    private boolean running;
    private long lastStartTime;
    /**
     * Set by setResult's runnable on the UI thread and read on SpinThread through getInterruptTime
     * and isTargetFocused, which is why it is volatile.
     */
    private volatile boolean stopRequested = false;
    /**
     * Current sleep between steps in ms: 30 while spinning freely, then raised in 54 ms steps to a
     * cap of 300 while stopping.
     */
    private volatile int interruptTime = 30;

    private Context context;

    private final PanelHandler handler;
    private SpinThread spinThread;

    public WheelSurfPanelView(Context context) {
        this(context, null);
    }

    public WheelSurfPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelSurfPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Exactly 12 slots; bindItems fills every slot, and setGifts reads the first 12 list
        // entries, so the list needs at least 12.
        items = new WheelSurfItemView[12];
        focusIndex = 0;
        targetGiftId = 0;
        spinThread = null;
        running = false;
        this.context = context;

        handler = new PanelHandler(this);
        inflate(context, LayoutRes.wheel_surf_panel_layout, this);
        bindItems();

    }

    private void onAttachHook() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttachHook();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only flags the thread, which leaves its loop after the current sleep, so no steps are
        // posted for a detached view.
        stopSpin();
        super.onDetachedFromWindow();
    }

    /**
     * Runs on SpinThread before every sleep, so it grows the interval at most once per step.
     * Example: the interval stays at 30 until the target is opposite the focus, then goes 84, 138,
     * 192, 246, 300, and a further 354 is clamped back to 300.
     */
    private long getInterruptTime() {
        if (stopRequested) {
            if (interruptTime > 30 || isTargetOpposite()) {
                interruptTime += 54;
            }

            if (interruptTime > 300) {
                interruptTime = 300;
            }
        }
        return interruptTime;
    }

    /**
     * Runs on the UI thread through PanelHandler and advances the highlight one slot, wrapping
     * from 11 to 0.
     */
    private void moveFocus() {
        int _index = focusIndex;
        focusIndex++;
        if (focusIndex >= items.length) {
            focusIndex = 0;
        }
        items[_index].setFocus(false);
        items[focusIndex].setFocus(true);

        // When the target is reached the cell blinks and the thread is told to stop, so no later
        // step moves the highlight during the blink. The dialog uses the gifts and totalValue
        // stored by setResult.
        if (isTargetFocused() && spinThread != null) {
            items[focusIndex].setSelect(new SelectListener() {
                @Override
                public void onSelected() {
                    // 结束转动
                    WheelSurfResultDialog dialog = new WheelSurfResultDialog(context, gifts, totalValue);
                    dialog.show();
                    running = false;
                }
            });
            spinThread.stopSpinning();
        }
    }

    /**
     * Needs the full 300 ms interval, so the wheel stops only once fully slowed; matching is by
     * gift id, so the first cell reached that holds that id is chosen.
     */
    private boolean isTargetFocused() {
        return stopRequested && interruptTime >= 300
                && targetGiftId == items[focusIndex].getGiftId();
    }

    /**
     * True when the target index and the focus index differ by exactly 5, for example target at 8
     * and focus at 3; the difference is not taken modulo 12.
     */
    private boolean isTargetOpposite() {
        int i = 0, fi = focusIndex;
        while (i < items.length) {
            if (items[i].getGiftId() == targetGiftId) {
                break;
            }
            i++;
        }
        // target not found: measure from the first item
        if (i >= items.length) {
            i = 0;
        }
        return Math.abs(i - fi) == 5;
    }

    private void bindItems() {
        WheelSurfItemView[] fixedItems = {
                (WheelSurfItemView) findViewById(IdRes.wheel_surf_item1),
                (WheelSurfItemView) findViewById(IdRes.wheel_surf_item2),
                (WheelSurfItemView) findViewById(IdRes.wheel_surf_item3),
                (WheelSurfItemView) findViewById(IdRes.wheel_surf_item4),
                (WheelSurfItemView) findViewById(IdRes.wheel_surf_item5),
                (WheelSurfItemView) findViewById(IdRes.wheel_surf_item6),
                (WheelSurfItemView) findViewById(IdRes.wheel_surf_item7),
                (WheelSurfItemView) findViewById(IdRes.wheel_surf_item8),
                (WheelSurfItemView) findViewById(IdRes.wheel_surf_item9),
                (WheelSurfItemView) findViewById(IdRes.wheel_surf_item10),
                (WheelSurfItemView) findViewById(IdRes.wheel_surf_item11),
                (WheelSurfItemView) findViewById(IdRes.wheel_surf_item12)};
        // items holds the cells in spin order rather than id order: 1, 2, 3, 4, 6, 8, 12, 11, 10,
        // 9, 7, 5. Stepping to the next index follows this sequence.
        items[0] = fixedItems[0];
        items[1] = fixedItems[1];
        items[2] = fixedItems[2];
        items[3] = fixedItems[3];
        items[4] = fixedItems[5];
        items[5] = fixedItems[7];
        items[6] = fixedItems[11];
        items[7] = fixedItems[10];
        items[8] = fixedItems[9];
        items[9] = fixedItems[8];
        items[10] = fixedItems[6];
        items[11] = fixedItems[4];
    }

    /**
     * Also clears stopRequested, so a later spin does not start in the slowing phase; running is
     * left as it was.
     */
    private void stopSpin() {
        if (spinThread != null) {
            spinThread.stopSpinning();
        }
        spinThread = null;

        stopRequested = false;
    }

    public void release() {
        stopSpin();
    }

    public void setGifts(List<WheelSurfGift> list) {
        for (int i = 0; i < items.length; ++i) {
            items[i].setInfo(list.get(i).getGiftid(), list.get(i).getPic(),
                    list.get(i).getName(), list.get(i).getType());
        }
        // Clears the old highlight before resetting to slot 0; when focusIndex is already 0, slot
        // 0 is just focused again.
        if (focusIndex > 0) {
            items[focusIndex].setFocus(false);
        }
        items[0].setFocus(true);
        focusIndex = 0;
        running = false;
    }

    /**
     * running stays true from startSpin until the result blink ends, which covers the time after
     * the thread has already stopped.
     */
    public boolean isActive() {
        return running
                || (spinThread != null && spinThread.isSpinning());
    }

    /**
     * An earlier thread is only flagged to stop; it may finish its current sleep, then sees that
     * it is no longer spinning and exits without posting a step.
     */
    public void startSpin() {
        running = true;
        totalValue = 0;
        gifts = null;
        stopRequested = false;
        interruptTime = 30;
        if (spinThread != null) {
            spinThread.stopSpinning();
        }
        spinThread = null;
        spinThread = new SpinThread(this, handler);
        spinThread.start();
        lastStartTime = System.currentTimeMillis();
    }

    public void setResult(final List<WheelSurfGift> resultGifts, final int resultValue) {
        // Holds the result back until 1500 ms after startSpin: a result 400 ms after the start
        // waits 1100 ms, and one after 2000 ms is applied at once.
        long delta = 1500 - (System.currentTimeMillis() - lastStartTime);
        if (delta < 0) {
            delta = 0;
        }
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A null or empty result sets the target to 0 but still requests the stop, so
                    // the wheel stops only on a cell whose gift id is 0.
                    if (resultGifts == null || resultGifts.size() == 0) {
                        targetGiftId = 0;
                        totalValue = 0;
                        gifts = null;
                    } else {
                        targetGiftId = resultGifts.get(0).getGiftid();
                        totalValue = resultValue;
                        gifts = resultGifts;
                    }
                    stopRequested = true;
                }
            }, delta);
        }
    }

    private static class PanelHandler extends Handler {
        /**
         * Holds the panel weakly, so the view can be collected while messages are still queued; a
         * message arriving after that is ignored.
         */
        private WeakReference<WheelSurfPanelView> panelRef;

        PanelHandler(WheelSurfPanelView panel) {
            panelRef = new WeakReference<WheelSurfPanelView>(panel);
        }

        @Override
        public void handleMessage(Message msg) {
            WheelSurfPanelView panel = panelRef != null ? panelRef.get() : null;
            if (panel != null) {
                panel.moveFocus();
            }
        }
    }

    private static class SpinThread extends Thread {
        private PanelHandler handler;
        private WeakReference<WheelSurfPanelView> panelRef;
        private volatile boolean spinning;

        SpinThread(WheelSurfPanelView panel, PanelHandler handler) {
            panelRef = new WeakReference<WheelSurfPanelView>(panel);
            this.handler = handler;
            spinning = true;
        }

        public boolean isSpinning() {
            return spinning;
        }

        public void stopSpinning() {
            spinning = false;
        }

        @Override
        public void run() {
            super.run();
            // Each pass sleeps for the panel's current interval, then posts one step unless
            // spinning has stopped or the target is already focused.
            while (spinning) {
                WheelSurfPanelView panel = panelRef != null ? panelRef.get() : null;
                if (panel == null) {
                    break;
                }
                try {
                    sleep(panel.getInterruptTime());
                } catch (InterruptedException e) {
                    // An interrupt is only logged and the loop carries on with its checks;
                    // stopSpinning never interrupts the thread.
                    e.printStackTrace();
                }
                if (!spinning) {
                    break;
                }
                if (panel.isTargetFocused()) {
                    break;
                }
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        }
    }
}
