package app.di.provider;

import android.content.Context;

public final class BillingClientProvider implements j.a.a {
    public final j.a.a<Context> contextProvider;

    public BillingClientProvider(j.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        k.o.c.h_2.e(context, "context");
        // The client gets the application context so it cannot keep an Activity alive. Each call
        // creates a new c.b.a.a.a.
        Context applicationContext = context.getApplicationContext();
        c.b.a.a.a billingClient = new c.b.a.a.a(applicationContext, null);
        k.o.c.h_2.d(billingClient, "BillingClient.newBuilder….enablePendingPurchases()");
        return billingClient;
    }
}
