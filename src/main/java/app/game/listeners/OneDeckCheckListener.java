/*
 * Handles the one-deck radio on the Private_table screen by writing straight into the table's
 * public fields. TwoDeckCheckListener mirrors it with 2 in place of 1.
 */
package app.game.listeners;

import android.widget.CompoundButton;

import com.zenleren.mindi.Private_table;

/**
 * Keeps the deck radios exclusive: checking this one unchecks twoDeckRadio and sets deckCount to
 * 1.
 */
public class OneDeckCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Private_table table;

    public OneDeckCheckListener(Private_table table) {
        this.table = table;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing, so deckCount keeps its last value.
        if (isChecked) {
            // If twoDeckRadio carries TwoDeckCheckListener, this call reaches it with isChecked
            // false, which it ignores, so the two radios cannot bounce.
            table.twoDeckRadio.setChecked(false);
            table.deckCount = 1;
        }
    }
}
