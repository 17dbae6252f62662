package com.talrenor.andro.persian.calendar

import android.app.Application
import app.di.provider.AppComponent
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * The application: builds AppComponent, which hands its injector to the Dagger fragments.
 */
class PersianCalendarApp : Application(), HasAndroidInjector {
    @JvmField
    var injector: DispatchingAndroidInjector<Any>? = null

    override fun onCreate() {
        super.onCreate()
        AppComponent(this, null).inject(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = injector!!
}
