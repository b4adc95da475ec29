/*
 * Keeps one "pro version" flag in sync with the billing client, storing it in the default
 * SharedPreferences under billedKey. The same value is mirrored in hasPaidVersion and pushed to
 * MainActivity.instance.setProVersion. The constructor records itself in the static instance,
 * loads the stored flag, builds billingClient for a single product id and passes itself to the
 * client as the l0_2 listener. The callback methods a to f compare each product id with that id,
 * ignoring case, and route every status change through savePaidStatus, so MainActivity.instance
 * must be set before any of them runs.
 */
package com.dortalix.speech2text;

import a2.c_2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import y1.k0_2;
import y1.l0_2;

class BillingConnector implements l0_2  {


    /**
     * Built once in the constructor and used afterwards by a, d, e and launchPurchase.
     */
    private k0_2 billingClient;
    final String billedKey = "Speech2TextBilled";
    /**
     * Static, so every construction overwrites it with R.string.license_key.
     */
    private static String licenseKey;
    /**
     * The constructor assigns this itself, so even a direct new BillingConnector(...) replaces the
     * shared instance.
     */
    public static BillingConnector instance;
    private final ArrayList<String> productIds;
    boolean hasPaidVersion;
    Context context;
    SharedPreferences preferences;
    Activity activity;
    public BillingConnector(Context context) {
        instance = this;
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Captured once, so a later change to MainActivity.instance does not reach this field;
        // only d uses it, as the Toast context.
        this.activity = MainActivity.instance;
        licenseKey = context.getString(R.string.license_key);
        // Read before billingClient exists, so hasPaidVersion shows the last saved state until a
        // callback overwrites it.
        hasPaidVersion = readPaidStatus();
        productIds = new ArrayList<>();
        productIds.add("com.dortalix.speech2text.iap.pro");
        billingClient = new k0_2(context, licenseKey).Q0(productIds).V();
        billingClient.S();
        billingClient.P0(this);
        // The result of d0 only decides whether a log line is written.
        if(billingClient.d0())
            Log.v("BillingConnector","Ready");
    }

    /**
     * The context is used only when no instance exists yet; later calls ignore it.
     */
    public static BillingConnector getInstance(Context context) {
        if(instance == null) {
            instance = new BillingConnector(context);
        }
        return instance;
    }

    @Override
    public void a(List<c_2> list) {
        Log.v("BillingConnector","onProductsFetched");
        // Process the list of products
        for (c_2 product : list) {
            String productId = product.b();
            String productPrice = product.a();
            // Process each product
            if (productId.equalsIgnoreCase("com.dortalix.speech2text.iap.pro") ) {
                z1.b_2 purchaseResult = billingClient.c0(product);
                Log.d("BillingConnector", "PurchaseResult: " + purchaseResult.toString());
                if (purchaseResult != z1.b_2.NO && purchaseResult != z1.b_2.PURCHASED_PRODUCTS_NOT_FETCHED_YET) {
                    if (purchaseResult == z1.b_2.YES) {
                        savePaidStatus(true);
                    }
                } else {
                    Log.d("BillingConnector", "Product not purchased: " + productId);
                    savePaidStatus(false);
                }
                Log.d("BillingConnector", "Product price: " + productPrice);
            }
        }
    }

    @Override
    public void b(k0_2 billing, a2.a_2 error) {
        Log.v("BillingConnector","onBillingError " + error.a().toString());
        // Process the error information
        z1.a_2 identifierError = error.a();
        switch (identifierError) {
            case CLIENT_NOT_READY:
                    break;
            case CLIENT_DISCONNECTED:
                    break;
            case SKU_NOT_EXIST:
                    break;
            case CONSUME_ERROR:
                    break;
            case ACKNOWLEDGE_ERROR:
                    break;
            case ACKNOWLEDGE_WARNING:
                    break;
            case FETCH_PURCHASED_PRODUCTS_ERROR:
                    break;
            case BILLING_ERROR:
                    break;
            case USER_CANCELED:
                    break;
            case SERVICE_UNAVAILABLE:
                    break;
            case BILLING_UNAVAILABLE:
                    break;
            case ITEM_UNAVAILABLE:
                    break;
            case DEVELOPER_ERROR:
                    break;
            case ERROR:
                    break;
            case ITEM_ALREADY_OWNED:
                    break;
            case ITEM_NOT_OWNED:
                    break;
            default: break;
        }
    }

    @Override
    public void c(a2.b_2 purchase) {
        Log.v("BillingConnector","onPurchaseAcknowledged");
        String product = purchase.c();
        if (product.equalsIgnoreCase("com.dortalix.speech2text.iap.pro") ) {
            Log.d("BillingConnector", "Product purchased: " + product);
            // Process the purchase
            savePaidStatus(true);
        }
    }

    @Override
    public void d(List<a2.b_2> list) {

        for (a2.b_2 purchase : list) {
            String product = purchase.c();
            if (product.equalsIgnoreCase("com.dortalix.speech2text.iap.pro") ) {
                Log.d("BillingConnector", "Product purchased: " + product);
                //Process Purchase
                savePaidStatus(true);
                billingClient.R(purchase);
                Toast.makeText(activity,"Thanks! Pro version is activated.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void e(List<a2.b_2> list) {
        boolean flag_bill_found = false;
        for (a2.b_2 purchase : list) {
            String product = purchase.c();
            if (product.equalsIgnoreCase("com.dortalix.speech2text.iap.pro") ) {
                flag_bill_found =true;
                Log.d("BillingConnector", "Purchased product fetched: " + product);
                //Process Purchase
                billingClient.R(purchase);
                savePaidStatus(true);
            }
        }
        if(!flag_bill_found)
        {
            savePaidStatus(false);
        }
    }

    @Override
    public void f(a2.b_2 purchase) {
        Log.v("BillingConnector","onPurchaseConsumed");
    }

    /**
     * Same read as readPaidStatus but without logging; a missing key gives false.
     */
    public boolean loadPaidStatus() {
        hasPaidVersion = preferences.getBoolean(billedKey,false);
        return hasPaidVersion;
    }
    protected boolean readPaidStatus()
    {
        hasPaidVersion = preferences.getBoolean(billedKey, false);
        Log.v("iabv3", "mHasPaidVersion"+String.valueOf(hasPaidVersion));
        return hasPaidVersion;
    }

    public void launchPurchase()
    {
        // Uses MainActivity.instance, not the activity field captured at construction.
        billingClient.M0(MainActivity.instance, "com.dortalix.speech2text.iap.pro");
    }

    /**
     * Both branches do the same thing with the literal value, so the effect equals storing
     * bBilled. apply updates the in-memory preferences at once and writes to disk asynchronously.
     */
    public void savePaidStatus(boolean bBilled) {
        if(bBilled) {
            SharedPreferences.Editor ed = preferences.edit();
            ed.putBoolean(billedKey, true);
            ed.apply();
            hasPaidVersion = true;
            MainActivity.instance.setProVersion(true);
        }
        else
        {
            SharedPreferences.Editor ed = preferences.edit();
            ed.putBoolean(billedKey, false);
            ed.apply();
            hasPaidVersion = false;
            MainActivity.instance.setProVersion(false);
        }
    }

}
