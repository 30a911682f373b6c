/*
 * An empty implementation of g_2, built from a Store it does not keep.
 */
package app.ui.listeners;

import com.zenleren.mindi.Store;

public class StoreConsumeListener implements c.a.a.a.g_2 {
    /**
     * Ignores the store passed in and adds no behaviour of its own.
     */
    public StoreConsumeListener(Store store) {
    }
}
