// Stand-in for the billing client (com.android.billingclient.api.BillingClient of billing 3.x),
// which no registry serves. Callers use it under the name c.b.a.a.a and only construct it; it
// makes no purchase and answers as unpaid.
package c.b.a.a;

import android.content.Context;

public class a {
    public a(Context context, Object listener) {
    }
}
