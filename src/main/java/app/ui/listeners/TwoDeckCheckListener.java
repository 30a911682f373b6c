/*
 * Handles the two-deck radio on the Private_table screen by writing straight into the table's
 * public fields. It mirrors OneDeckCheckListener with 2 in place of 1.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.zenleren.mindi.Private_table;

public class TwoDeckCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Private_table table;

    public TwoDeckCheckListener(Private_table table) {
        this.table = table;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking acts: it clears the one-deck option and sets two decks. Unchecking leaves
        // deckCount unchanged.
        if(isChecked){
            // If oneDeckRadio carries OneDeckCheckListener, this call reaches it with isChecked
            // false, which it ignores, so the two radios cannot bounce.
            table.oneDeckRadio.setChecked(false);
            table.deckCount=2;
        }
    }
}
