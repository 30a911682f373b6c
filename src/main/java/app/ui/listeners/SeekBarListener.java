/*
 * Maps the private-table seek bar position to a boot chip value from the activity's options. It
 * shows that value with US digit grouping.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.zenleren.mindi.Private_table;

import java.text.NumberFormat;
import java.util.Locale;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Private_table activity;

    public SeekBarListener(Private_table activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Under 100 chips no boot is offered: setMax(0) in onCreate still calls here, with nothing to pick.
        if (activity.chipOptions.isEmpty()) {
            return;
        }
        // The progress parameter is replaced with the bar's current progress.
        progress=seekBar.getProgress();
        // Positions 0 and 1 both select the first option, and position p from 1 up selects index p
        // - 1. Example: progress 3 selects chipOptions index 2.
        if(progress==0){
            activity.bootChips=activity.chipOptions.get(progress);
        }else {
            activity.bootChips = activity.chipOptions.get(progress - 1);
        }
        String chips = "" + activity.bootChips;
        // Example: 25000 is shown as "25,000". A null bootChips becomes the string "null" and
        // shows "0".
        activity.chipsText.setText(""+(chips != null && !chips.equals("null") ? NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(chips)) : "0"));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
