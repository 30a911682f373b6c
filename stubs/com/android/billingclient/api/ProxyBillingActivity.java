package com.android.billingclient.api;

import android.app.Activity;

/**
 * Stand-in for the billing library's purchase-screen activity. The stand-in store answers every
 * purchase unpaid, so it is never started (and is not in the manifest).
 */
public class ProxyBillingActivity extends Activity {
}
