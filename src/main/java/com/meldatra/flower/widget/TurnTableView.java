/*
 * Draws the wheel as one pie slice per user in userList, a list the holder owns and edits. refresh
 * recomputes equal slice angles and redraws. The size comes from onSizeChanged. getCenter,
 * getTableRadius and getOnlySwipeAngle expose the geometry the holder uses to place avatars, so
 * they return 0 before the first layout or refresh.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.TurnTableUser;

import com.meldatra.flower.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class TurnTableView extends View {

    public Paint basePaint;
    public Paint sectorPaint;
    public int viewWidth;
    public int viewHeight;
    /**
     * Used when there are at most 9 slices, indexed by slice. Entry 0 is also the empty-wheel
     * colour.
     */
    public int[] colorsFew = new int[]{
            R.color.ffdb7b,
            R.color.fcc637,
            R.color.ffb05b,
            R.color.ff8f7d,
            R.color.f174a0,
            R.color.fcc637,
            R.color.ffb05b,
            R.color.ff8f7d,
            R.color.f174a0
    };

    /**
     * Used for 10 slices: the same five colours twice.
     */
    public int[] colorsMany = new int[]{
            R.color.ffdb7b,
            R.color.fcc637,
            R.color.ffb05b,
            R.color.ff8f7d,
            R.color.f174a0,
            R.color.ffdb7b,
            R.color.fcc637,
            R.color.ffb05b,
            R.color.ff8f7d,
            R.color.f174a0
    };

    /**
     * Set by reference through setUserList and never copied here.
     */
    public List<TurnTableUser> userList;
    public float sweepAngle;
    public List<Float> startAngles = new ArrayList<>();

    public TurnTableView(Context context) {
        this(context, null);
    }

    public TurnTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurnTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    private void initPaints() {
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setColor(ResourceUtils.getColor(colorsFew[0]));

        sectorPaint = new Paint();
        sectorPaint.setAntiAlias(true);
        sectorPaint.setStyle(Paint.Style.FILL);
    }

    public void refresh() {
        clearAnimation();
        computeStartAngles();
        invalidate();
    }

    public float[] getCenter() {
        return new float[]{viewWidth / 2F, viewHeight / 2F};
    }

    public float getOnlySwipeAngle() {
        return sweepAngle;
    }
    
    public float getTableRadius() {
        return (float) viewWidth / 2F;
    }

    /**
     * Each slice gets 360 / n degrees, starting at 270 (12 o'clock) and stepping back by the
     * sweep; 4 users give starts 270, 180, 90, 0. With no users the float division gives Infinity
     * without throwing but adds no starts, so onDraw falls back to the plain circle.
     */
    private void computeStartAngles() {
        startAngles.clear();
        // 加入的人数
        sweepAngle = 360F / userList.size();
        // 绘制起始位置
        for (int i = 0; i < userList.size(); i++) {
            float angle = 270F - i * sweepAngle;
            startAngles.add(angle);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no slices yet, one circle is filled in the base colour.
        if (startAngles.isEmpty()) {
            canvas.drawCircle((float) viewWidth / 2F, (float) viewHeight / 2F, (float) viewWidth / 2F, basePaint);
            return;
        }
        for (int i = 0; i < startAngles.size(); i++) {
            // 观察，颜色不会有超过相邻扇形或相同扇形砖头的情况，而且两端颜色一定不同
            if (startAngles.size() <= 9) {
                sectorPaint.setColor(ResourceUtils.getColor(colorsFew[i]));
            } else {
                sectorPaint.setColor(ResourceUtils.getColor(colorsMany[i]));
            }
            // The negative sweep draws each slice counterclockwise from its start. useCenter makes
            // it a wedge inside the full view bounds.
            canvas.drawArc(0, 0, viewWidth, viewHeight, startAngles.get(i), -sweepAngle, true, sectorPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        invalidate();
    }

    public void setUserList(List<TurnTableUser> users) {
        this.userList = users;
    }
}
