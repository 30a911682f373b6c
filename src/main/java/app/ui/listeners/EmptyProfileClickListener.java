/*
 * Accepts a Profile and discards it, giving a listener whose clicks change nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.mindi.Profile;

public class EmptyProfileClickListener implements View.OnClickListener {
    /**
     * No-op click listener.
     */
    public EmptyProfileClickListener(Profile profile) {
    }

    @Override
    public void onClick(View v) {
    }
}
