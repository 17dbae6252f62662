/*
 * Constructs a c.b.a.a.a instance from the application context of the injected Context, after
 * checking that the context is not null.
 */
package app.di.provider;

import android.content.Context;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class BillingClientProvider implements Provider {
    public final Provider<Context> contextProvider;

    public BillingClientProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the application-wide context is passed on, so the new object never receives the
        // supplied context itself.
        Context applicationContext = context.getApplicationContext();
        c.b.a.a.a billingClient = new c.b.a.a.a(applicationContext, null);
        Intrinsics.checkNotNullExpressionValue(billingClient, "BillingClient.newBuilder….enablePendingPurchases()");
        return billingClient;
    }
}
