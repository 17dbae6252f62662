/*
 * Declares the abstract Room database for billing. Room generates its body, and callers reach each
 * of the three DAOs only through these accessors.
 */
package com.talrenor.andro.persian.calendar.billing.localdb

import app.billing.dao.EntitlementsDao
import app.billing.dao.PurchaseDao
import app.billing.dao.SkuDetailsDao
import androidx.room.RoomDatabase

abstract class LocalBillingDatabase: RoomDatabase(){
    abstract fun subscriptionDao(): PurchaseDao

    abstract fun purchaseDao(): EntitlementsDao

    abstract fun skuDao(): SkuDetailsDao
}
