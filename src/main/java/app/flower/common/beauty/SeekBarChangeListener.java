package app.flower.common.beauty;

import android.widget.SeekBar;

/**
 * A seek bar listener for the progress alone.
 */
public abstract class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
