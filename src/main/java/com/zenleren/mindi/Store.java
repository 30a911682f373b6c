/*
 * Shows a grid of six store items (five chip packs and a remove-ads item), opens a Play billing
 * connection when the screen is created, and applies completed purchases. onCreate builds the
 * billing client around purchaseListener, registers the purchase broadcast receiver once, then
 * tries to bind to the Play Store billing service; if setup ends early, a result from r is handed
 * straight to StoreBillingListener. purchaseListener reads selectedIndex to decide what to credit,
 * writes chips or the ad flag through PreferenceManager, and reports it with showDialog.
 * ChipAdapter turns the three parallel item arrays into rows and hands each buy tap to
 * PurchaseClickListener.
 */
package com.zenleren.mindi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.a.f_2;
import c.a.a.a.h;
import c.a.a.a.q;
import c.a.a.a.r;
import c.a.a.a.v;
import c.a.a.a.w;
import c.a.a.a.y;
import c.a.a.a.z;
import app.ui.listeners.PurchaseClickListener;
import app.ui.listeners.StoreBillingListener;
import app.ui.listeners.StoreConsumeListener;
import app.core.AdManager;
import app.core.BaseActivity;
import app.core.SoundManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zenleren.custom.CoustomTextView;
import com.zenleren.utils.PreferenceManager;
import com.beactgame.mindioffline.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Store extends BaseActivity implements OnClickListener {

    public AppCompatImageView closeButton;
    public RecyclerView recyclerView;

    public ChipAdapter adapter;


    public SoundManager chipManager;
    public Animation clickAnimation;
    public BaseActivity activity;
    public AdManager appHelper = AdManager.getInstance();
    public Dialog errorDialog;

    /**
     * Row index of the item being bought. purchaseListener reads this value, not the purchase
     * data, to choose the credit, and the last index (5) stands for remove ads.
     */
    public int selectedIndex = 0;
    public AVLoadingIndicatorView loadingIndicator;

    public c.a.a.a.a_2 billingClient;
    public static final int ZERO = 0;

    /**
     * chipImages, chipNames and chipPrices are read by the same row position and must keep the
     * same length and order. getItemCount uses chipNames.length for all three.
     */
    public int[] chipImages = {R.drawable.chip_1, R.drawable.chip_2, R.drawable.chip_3, R.drawable.chip_4,R.drawable.chip_5,R.drawable.chip_6};
    public String[] chipNames = {"3,000,000", "2,000,000", "1,000,000", "500,000", "100,000", "Remove Ads"};
    public String[] chipPrices = {"$ 10", "$ 8", "$ 4", "$ 2", "$ 1", "$ 2",};


    public List<SkuDetails> skuDetails = new ArrayList<>();
    @Override
    public void onClick(View v) {
        // Only the close button is wired to this listener. It plays the click animation and sound
        // before finishing with the transition.
        if (v == closeButton) {
            closeButton.startAnimation(clickAnimation);
            chipManager.playButtonClick(activity);
            finishWithTransition(activity);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store);
        chipManager = new SoundManager(getApplicationContext());
        activity = this;

        loadingIndicator = findViewById(R.id.avi);
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        closeButton = (AppCompatImageView) findViewById(R.id.btnclose);
        closeButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rec);
        // Three columns, so the six items fill two rows.
        GridLayoutManager horientation = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(horientation);

        // purchaseListener is set by a field initializer, so it already exists here. The check
        // stops a client from being built without a purchase callback.
        if (purchaseListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }

        // Purchase updates from this client are delivered to purchaseListener.
        billingClient = new c.a.a.a.b_2(true,this, purchaseListener);


        // Receives the setup outcome: directly through a(result) on every early exit below, or
        // later through the q connection object created before binding.
        StoreBillingListener billingListener = new StoreBillingListener(this);

        final c.a.a.a.e_2 result;
        final c.a.a.a.b_2 client = (c.a.a.a.b_2) billingClient;

        // Each of the three states checked here reports a fixed r result without binding. Only the
        // last branch tries to bind, and only a successful bind returns without calling
        // billingListener.a.
        if (client.a()) {
            c.e.b.b.e.e.i.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = r.h;
        } else if (client.a == 1) {
            c.e.b.b.e.e.i.f("BillingClient", "Client is already in the process of connecting to billing service.");
            result = r.c;
        } else if (client.a == 3) {
            c.e.b.b.e.e.i.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            result = r.i;
        } else {
            // The state is set to 1 before any work, so a second call during setup takes the
            // client.a == 1 branch. It is put back to 0 if binding fails.
            client.a = 1;

            // Register the purchase update receiver once
            w broadcastManager = client.d;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            v receiverHolder = broadcastManager.b;
            Context context = broadcastManager.a;
            // receiverHolder.c_4 records that the receiver is registered, so repeated setup
            // attempts register it at most once per holder.
            if (!receiverHolder.c_4) {
                context.registerReceiver(receiverHolder.d.b, filter);
                receiverHolder.c_4 = true;
            }

            c.e.b.b.e.e.i.e("BillingClient", "Starting in-app billing setup.");

            // client.g is the connection passed to bindService below, and it carries
            // billingListener for the asynchronous outcome.
            client.g = new q(client, billingListener);

            // The bind intent is first limited to the Play Store package, then narrowed to the
            // exact service component that queryIntentServices finds.
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");

            PackageManager packageManager = client.e.getPackageManager();
            List<ResolveInfo> intentServices = packageManager.queryIntentServices(intent, 0);
            String msg;
            String packageName2;
            if (intentServices != null && !intentServices.isEmpty()) {
                ResolveInfo resolveInfo = intentServices.get(0);
                ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    packageName2 = serviceInfo.name;
                    // Only the first resolved service is used. It must belong to
                    // com.android.vending and name a class; otherwise the code falls through to
                    // the unavailable result.
                    if (!"com.android.vending".equals(packageName) || packageName2 == null) {
                        msg = "The device doesn't have valid Play Store.";
                        c.e.b.b.e.e.i.f("BillingClient", msg);
                    } else {
                        ComponentName component = new ComponentName(packageName, packageName2);
                        Intent intent2 = new Intent(intent);
                        intent2.setComponent(component);
                        intent2.putExtra("playBillingLibraryVersion", client.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns at
                        // once, and the result arrives later through client.g.
                        if (client.e.bindService(intent2, client.g, 1)) {
                            c.e.b.b.e.e.i.e("BillingClient", "Service was bonded successfully.");
                            return;
                        }

                        msg = "Connection to Billing service is blocked.";
                        c.e.b.b.e.e.i.f("BillingClient", msg);
                    }
                }
            }
            // All failed paths (no service, wrong package, refused bind) reset the state to 0 and
            // report r.b.
            client.a = 0;
            c.e.b.b.e.e.i.e("BillingClient", "Billing service unavailable on device.");
            result = r.b;
        }
        billingListener.a(result);
    }

    /**
     * Builds a new dialog on every call and replaces errorDialog. Prefixing each text with an
     * empty string means a null argument shows as "null" instead of throwing. Any exception, such
     * as a view missing from the layout, is printed and swallowed.
     */
    public final void showDialog(String title, String message, String btntext) {
        try {
            errorDialog = new Dialog(this);
            errorDialog.setContentView(R.layout.error_dialog);
            Window dialogwindow = errorDialog.getWindow();
            dialogwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            AppCompatTextView dialog_title = (AppCompatTextView) errorDialog.findViewById(R.id.title);
            AppCompatTextView dialog_desc = (AppCompatTextView) errorDialog.findViewById(R.id.message);
            Button okay = (Button) errorDialog.findViewById(R.id.btn_ok);


            okay.setText("" + btntext);
            dialog_desc.setText("" + message);
            dialog_title.setText("" + title);


            okay.setTypeface(appHelper.boldTypeface);
            dialog_desc.setTypeface(appHelper.regularTypeface);
            dialog_title.setTypeface(appHelper.boldTypeface);

            okay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }
                }
            });

            // Not shown while the activity is finishing, because its window may no longer accept a
            // dialog.
            if (!isFinishing() && !errorDialog.isShowing()) {
                errorDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles purchase updates by response code. Code 0 credits each purchase and consumes or
     * flags it, code 7 turns ads off and shows the remove-ads dialog, and code 1 or any other code
     * does nothing.
     */
    public h purchaseListener = new h() {
        @Override
        public void a(c.a.a.a.e_2 billingResult, List<Purchase> purchases) {
            final int responseCode = billingResult.a;
            if (responseCode == 0) {
                if (purchases != null) {

                    for (final Purchase purchase : purchases) {

                        // Every purchase in the list is credited from the current selectedIndex.
                        // For example, index 2 adds 1,000,000 to the stored chips and shows
                        // "1,000,000  Chips added in your account."
                        final int position = selectedIndex;
                        loadingIndicator.setVisibility(View.GONE);
                        // The last position (5 of six items) is remove ads, so it has no chip
                        // amount.
                        if (position == chipNames.length-1) {
                            PreferenceManager.setAd(false);
                            showDialog("Remove Ad", "Remove ad successfully.", "OK");
                        } else {
                            String msg = "" + chipNames[position] + "" + "  Chips added in your account.";
                            long amount = PreferenceManager.getChips();
                            // These amounts repeat the values written in chipNames. Position 5
                            // never reaches this branch.
                            if (position == 0) {
                                amount += 3000000;
                            } else if (position == 1) {
                                amount += 2000000;
                            } else if (position == 2) {
                                amount += 1000000;
                            } else if (position == 3) {
                                amount += 500000;
                            } else if (position == 4) {
                                amount += 100000;
                            }

                            PreferenceManager.setChips(amount);

                            showDialog("Chip", "" + msg + "", "OK");
                        }

                        // Consume the purchase asynchronously
                        if (!purchase.a().contains("mindi_remove_ad")) {

                            JSONObject jo = purchase.c;
                            // The token is read from the purchase JSON under "token", falling back
                            // to "purchaseToken".
                            String purchaseToken = jo.optString("token", jo.optString("purchaseToken"));
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            final f_2 params = new f_2();
                            params.a = purchaseToken;
                            final StoreConsumeListener listener = new StoreConsumeListener(Store.this);
                            final c.a.a.a.b_2 client = (c.a.a.a.b_2) billingClient;

                            // When client.a() is false, this purchase is skipped and the loop
                            // moves on. Its chips or ad flag have already been applied above.
                            if (!client.a()) {
                                billingResult = r.i;
                                continue;
                            }
                            // client.f receives the consume task y, a 30000 ms timeout and the
                            // fallback z, each built with the same params and listener. A null
                            // return leads to client.d().
                            if (client.f(new y(client, params, listener), 30000L, new z(listener, params), client.b()) == null) {
                                client.d();
                            }

                        } else if (purchase.a().contains("mindi_remove_ad")) {
                            PreferenceManager.setAd(false);
                            showDialog("Remove Ad", "Remove ad successfully.", "OK");
                        }
                    }

                }


            } else if (responseCode == 1) {

            } else if (responseCode == 7) {
                PreferenceManager.setAd(false);
                showDialog("Remove Ad", "Remove ad successfully.", "OK");
            }
        }
    };

    /**
     * Rows are built only from the three item arrays; buy taps go to PurchaseClickListener along
     * with the row position.
     */
    public class ChipAdapter extends RecyclerView.Adapter {
        public final Store store = Store.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from adapter_store and not attached to the parent, as
            // RecyclerView requires.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.adapter_store, parent, false);
            ChipViewHolder pvh = new ChipViewHolder(view);
            return pvh;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            final ChipViewHolder pvh = (ChipViewHolder) holder;
            pvh.chipImage.setBackgroundResource(chipImages[position]);
            pvh.chipText.setText("" + chipNames[position]);
            pvh.buyButton.setText("" + chipPrices[position]);
            // A new listener is set on every bind, with the adapter, holder and current position.
            // A recycled row therefore always buys the item it now shows.
            pvh.buyButton.setOnClickListener(new PurchaseClickListener(this,pvh,position));



        }

        @Override
        public int getItemCount() {
            // Six rows, matching the entries in chipNames.
            return chipNames.length;
        }


        public class ChipViewHolder extends RecyclerView.ViewHolder {

            public AppCompatImageView chipImage;
            public CoustomTextView chipText;
            public AppCompatTextView buyButton;

            /**
             * The view ids are looked up once per holder and reused each time the row is rebound.
             */
            public ChipViewHolder(View itemView) {
                super(itemView);
                chipImage = (AppCompatImageView) itemView.findViewById(R.id.img_chip);
                buyButton = (AppCompatTextView) itemView.findViewById(R.id.btn_pur);
                chipText = (CoustomTextView) itemView.findViewById(R.id.chip_text);
            }
        }
    }
}
