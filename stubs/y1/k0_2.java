/*
 * Stand-in for the in-app billing client and the store behind it, which can't be reached here.
 * It answers unpaid: once connected it reports the registered products (price unknown) and no
 * purchases, and a purchase can't be launched (BILLING_UNAVAILABLE). It never reports a purchase.
 */
package y1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import a2.b_2;
import a2.c_2;
import z1.a_2;

public class k0_2 {
    private final List<String> productIds = new ArrayList<>();
    private l0_2 listener;
    private boolean connected;
    private boolean purchasesFetched;
    private boolean acknowledging;

    public k0_2(Context context, String licenseKey) {
    }

    /** Registers the product ids. */
    public k0_2 Q0(List<String> ids) {
        productIds.addAll(ids);
        return this;
    }

    /** Turns on acknowledging of purchases. */
    public k0_2 V() {
        acknowledging = true;
        return this;
    }

    /** Sets the listener. */
    public void P0(l0_2 listener) {
        this.listener = listener;
    }

    /** Connects; what it reports is posted, so a listener set right after hears it. */
    public void S() {
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                List<c_2> products = new ArrayList<>();
                for (String id : productIds) products.add(new c_2(id, null));
                listener.a(products);
                purchasesFetched = true;
                listener.e(new ArrayList<b_2>());
            }
        });
    }

    /** Whether the client is connected. */
    public boolean d0() {
        return connected;
    }

    /** Whether a product is purchased. */
    public z1.b_2 c0(c_2 product) {
        return purchasesFetched ? z1.b_2.NO : z1.b_2.PURCHASED_PRODUCTS_NOT_FETCHED_YET;
    }

    /** Acknowledges a purchase. */
    public void R(b_2 purchase) {
        if (acknowledging && listener != null) listener.c(purchase);
    }

    /** Launches a purchase: no store can be reached. */
    public void M0(Activity activity, String productId) {
        if (listener != null) listener.b(this, new a2.a_2(a_2.BILLING_UNAVAILABLE));
    }
}
