/*
 * A five-star rating control built from an inflated layout. Each star's click handler stores a
 * rate from 1 to 5 and calls updateStars(). updateStars() reports the rate to the optional
 * listener, then marks the first rate stars as selected and the rest as unselected. The
 * constructor never calls updateStars(), so the stars first appear in whatever selected state the
 * layout gives them.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.R;

/**
 * 评价星星
 */
public class RateStarView extends FrameLayout {

    /**
     * Stars are laid out left to right, and star index n corresponds to rate n + 1.
     */
    public ImageView ivStar0, ivStar1, ivStar2, ivStar3, ivStar4;
    /**
     * 0 means no star chosen, and only the switch cases 0 to 5 change the display. Because the
     * field is public, code can set it directly and then call updateStars().
     */
    public int rate = 0;
    /**
     * It may stay null, in which case rate changes are simply not reported.
     */
    public OnRateChangeListener rateStateListener;

    public int getRate() {
        return rate;
    }

    public void setRateStateListener(OnRateChangeListener rateStateListener) {
        this.rateStateListener = rateStateListener;
    }

    public RateStarView(@NonNull Context context) {
        this(context, null);
    }

    public RateStarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }


    public RateStarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_rate_star_view, this);

        ivStar0 = findViewById(R.id.iv_star_0);
        ivStar1 = findViewById(R.id.iv_star_1);
        ivStar2 = findViewById(R.id.iv_star_2);
        ivStar3 = findViewById(R.id.iv_star_3);
        ivStar4 = findViewById(R.id.iv_star_4);

        // Tapping the third star (ivStar2) gives rate 3, which selects stars 0 to 2 and clears
        // stars 3 and 4.
        ivStar0.setOnClickListener(v -> {
            rate = 1;
            updateStars();
        });
        ivStar1.setOnClickListener(v -> {
            rate = 2;
            updateStars();
        });
        ivStar2.setOnClickListener(v -> {
            rate = 3;
            updateStars();
        });
        ivStar3.setOnClickListener(v -> {
            rate = 4;
            updateStars();
        });
        ivStar4.setOnClickListener(v -> {
            rate = 5;
            updateStars();
        });
    }

    /**
     * The listener is notified before the stars are redrawn, and it is notified even when the rate
     * is unchanged. It also fires for a rate outside 0 to 5, which matches no case and leaves
     * every star as it was.
     */
    public void  updateStars() {
        if (rateStateListener !=null){
            rateStateListener.onRateChanged(rate);
        }
        switch (rate){
            case 5:
                ivStar0.setSelected(true);
                ivStar1.setSelected(true);
                ivStar2.setSelected(true);
                ivStar3.setSelected(true);
                ivStar4.setSelected(true);
                break;
            case 4:
                ivStar0.setSelected(true);
                ivStar1.setSelected(true);
                ivStar2.setSelected(true);
                ivStar3.setSelected(true);
                ivStar4.setSelected(false);
                break;
            case 3:
                ivStar0.setSelected(true);
                ivStar1.setSelected(true);
                ivStar2.setSelected(true);
                ivStar3.setSelected(false);
                ivStar4.setSelected(false);
                break;
            case 2:
                ivStar0.setSelected(true);
                ivStar1.setSelected(true);
                ivStar2.setSelected(false);
                ivStar3.setSelected(false);
                ivStar4.setSelected(false);
                break;
            case 1:
                ivStar0.setSelected(true);
                ivStar1.setSelected(false);
                ivStar2.setSelected(false);
                ivStar3.setSelected(false);
                ivStar4.setSelected(false);
                break;
            case 0:
                ivStar0.setSelected(false);
                ivStar1.setSelected(false);
                ivStar2.setSelected(false);
                ivStar3.setSelected(false);
                ivStar4.setSelected(false);
                break;
        }
    }


    public interface OnRateChangeListener {
        void onRateChanged(int rate);
    }
}
