// Stand-in for the host's start-live plug-in: the view modules of an Activity (or of a fragment's
// Activity); null for any other owner.
package com.yy.mobile.pluginstartlive.util

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

fun <T : LifecycleOwner, V : ViewModel> T.getViewModule(clz: Class<V>): V? {
    val activity = (this as? FragmentActivity) ?: (this as? Fragment)?.activity
    return activity?.let { ViewModelProviders.of(it).get(clz) }
}

fun <V : ViewModel> getViewModule(context: Context?, clz: Class<V>): V? =
    (context as? FragmentActivity)?.let { ViewModelProviders.of(it).get(clz) }
