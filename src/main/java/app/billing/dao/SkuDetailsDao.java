/*
 * Exposes AugmentedSkuDetails rows as a LiveData list; LocalBillingDatabase_Impl.skuDao supplies
 * the instance.
 */
package app.billing.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface SkuDetailsDao {
    LiveData<List<AugmentedSkuDetails>> getSkuDetails();
}
