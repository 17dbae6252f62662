/*
 * Exposes the RemoveAds and FullWidget rows as LiveData, which passes updates to its observers.
 */
package app.billing.dao;

import androidx.lifecycle.LiveData;

public interface EntitlementsDao {
    LiveData<RemoveAds> getRemoveAds();

    LiveData<FullWidget> getFullWidth();
}
