package app.result;

import app.base.BaseResult;
import c.e.e.g_2;

/**
 * Result that holds a parsed value, fixed at construction.
 */
public final class SuccessResult extends BaseResult {
    public final g_2 value;

    public SuccessResult(g_2 value) {
        super();
        this.value = value;
    }
}
