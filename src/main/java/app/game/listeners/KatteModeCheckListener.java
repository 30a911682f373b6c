/*
 * Handles the katte-mode radio on the Private_table screen by writing straight into the table's
 * public fields. It mirrors HideModeCheckListener with the values swapped.
 */
package app.game.listeners;

import android.widget.CompoundButton;

import com.zenleren.mindi.Private_table;

/**
 * Keeps the mode radios exclusive: checking this one unchecks hideModeRadio and sets mode to "K".
 */
public class KatteModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Private_table table;

    public KatteModeCheckListener(Private_table table) {
        this.table = table;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing, so mode keeps its last value.
        if (isChecked) {
            // If hideModeRadio carries HideModeCheckListener, this call reaches it with isChecked
            // false, which it ignores, so the two radios cannot bounce.
            table.hideModeRadio.setChecked(false);
            table.mode = "K";
        }
    }
}
