/*
 * A dialog fragment whose view is a single TextView with the act id formatted into a string
 * resource. newInstance keeps the id in the arguments, which the fragment keeps across recreation.
 * show opens it on the activity's support fragment manager.
 */
package com.teldafen.mobile.meipai.gift.ui

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.teldafen.mobile.meipai.R

/**
 * 主播本场直播（actid）收到的礼物。
 */
class GiftReceiveInLiveDailog : DialogFragment() {
    companion object {
        private const val ACT_ID = "actid"

        fun newInstance(actid: String?): GiftReceiveInLiveDailog = GiftReceiveInLiveDailog().apply {
            arguments = Bundle().apply { putString(ACT_ID, actid) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        TextView(inflater.context).apply { text = getString(R.string.meipai_gift_receive_in_live, arguments?.getString(ACT_ID).orEmpty()) }

    fun show(activity: FragmentActivity?) {
        // With a null activity nothing is shown.
        activity?.let { show(it.supportFragmentManager, "GiftReceiveInLiveDailog") }
    }
}
