// Stand-in for the meipai host app's YY2MP actions, which the host registers on ApiBridge at its
// start (register): its pages (share, cart, personal page, phone binding, verification, its own
// routes) open as Intents from the given context, the recharge goes to the billing (unpaid), the
// bound phone, verified state and client id come from the host's settings (SETTINGS), and the
// statistics go to the log.
package com.teldafen.mobile.meipaihost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.teldafen.mobile.meipai.api.MPInfo
import com.teldafen.mobile.meipai.api.YY2MPBindingPhoneAction
import com.teldafen.mobile.meipai.api.YY2MPEnterPersonalPageAction
import com.teldafen.mobile.meipai.api.YY2MPGoToLiveRoom
import com.teldafen.mobile.meipai.api.YY2MPGoToPersonalCenter
import com.teldafen.mobile.meipai.api.YY2MPInfoAction
import com.teldafen.mobile.meipai.api.YY2MPRechargeAction
import com.teldafen.mobile.meipai.api.YY2MPShareAction
import com.teldafen.mobile.meipai.api.YY2MPShoppingCartAction
import com.teldafen.mobile.meipai.api.YY2MPStatisticAction
import com.teldafen.mobile.meipai.api.YY2MPVerifiedAction
import com.teldafen.mobile.meipai.api.YYShareCallback
import com.teldafen.mobile.meipai.api.YYShareInfo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog

/**
 * Registers a handler for each action interface on ApiBridge; each handler is made by a lambda, so
 * the bridge decides when instances are created. The page actions build Intents and start them
 * through open(). That helper falls back to the application context when given null, and adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Share keeps its callback from
 * showShareDialog until onActivityResult or dismiss. Only a REQUEST_SHARE result of RESULT_OK
 * reports success, and the callback is then cleared. The phone, verified and client-id answers
 * read private SharedPreferences and default to false or an empty string. Statistics are only
 * logged.
 */
object MeipaiHostActions {
    const val SETTINGS = "meipai_host_settings"
    const val KEY_BOUND_PHONE = "bound_phone"
    const val KEY_VERIFIED = "verified"
    const val KEY_CLIENT_ID = "client_id"
    const val ACTION_CART = "com.meipai.host.CART"
    const val ACTION_PERSONAL_PAGE = "com.meipai.host.PERSONAL_PAGE"
    const val ACTION_BIND_PHONE = "com.meipai.host.BIND_PHONE"
    const val ACTION_VERIFY = "com.meipai.host.VERIFY"
    const val REQUEST_SHARE = 0x3501
    const val REQUEST_CART = 0x3502
    private const val TAG = "MeipaiHostActions"

    @JvmStatic
    fun register() {
        ApiBridge.register(YY2MPShareAction::class.java) { Share() }
        ApiBridge.register(YY2MPShoppingCartAction::class.java) { Cart() }
        ApiBridge.register(YY2MPEnterPersonalPageAction::class.java) { PersonalPage() }
        ApiBridge.register(YY2MPBindingPhoneAction::class.java) { BindingPhone() }
        ApiBridge.register(YY2MPVerifiedAction::class.java) { Verified() }
        ApiBridge.register(YY2MPStatisticAction::class.java) { Statistic() }
        ApiBridge.register(YY2MPRechargeAction::class.java) { Recharge() }
        ApiBridge.register(YY2MPInfoAction::class.java) { Info() }
        ApiBridge.register(YY2MPGoToLiveRoom::class.java) { Routes() }
        ApiBridge.register(YY2MPGoToPersonalCenter::class.java) { Routes() }
    }

    private fun settings() = BasicConfig.getInstance().appContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)

    /** Starts a page from the context (the application's, in a new task, when none is an Activity). */
    private fun open(context: Context?, intent: Intent) {
        val from = context ?: BasicConfig.getInstance().appContext
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
    }

    /** The system's share sheet with the live's title, text and link; a completed share calls back. */
    class Share : YY2MPShareAction {
        private var callback: YYShareCallback? = null

        override fun showShareDialog(activity: Activity, shareInfo: YYShareInfo, callback: YYShareCallback?, isAnchor: Boolean) {
            this.callback = callback
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareInfo.title)
                .putExtra(Intent.EXTRA_TEXT, "${shareInfo.content} ${shareInfo.url}".trim())
            activity.startActivityForResult(Intent.createChooser(send, shareInfo.title), REQUEST_SHARE)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_SHARE) return
            if (resultCode == Activity.RESULT_OK) callback?.onShareSuccess()
            callback = null
        }

        override fun dismiss(activity: Activity?) {
            callback = null
            activity?.finishActivity(REQUEST_SHARE)
        }
    }

    class Cart : YY2MPShoppingCartAction {
        override fun showCartDialog(context: Context, actId: String, isAnchor: Boolean, anchorMpUid: Long) {
            val intent = Intent(ACTION_CART).putExtra("actId", actId).putExtra("isAnchor", isAnchor).putExtra("anchorMpUid", anchorMpUid)
            if (context is Activity) context.startActivityForResult(intent, REQUEST_CART) else open(context, intent)
        }

        override fun dismiss(activity: Activity?) {
            activity?.finishActivity(REQUEST_CART)
        }
    }

    class PersonalPage : YY2MPEnterPersonalPageAction {
        override fun enterPersonalPageAction(context: Context, bundle: Bundle) = open(context, Intent(ACTION_PERSONAL_PAGE).putExtras(bundle))
    }

    class BindingPhone : YY2MPBindingPhoneAction {
        override fun isUserBindingPhone() = settings().getBoolean(KEY_BOUND_PHONE, false)

        override fun onUIBindingPhone(activity: Activity) = open(activity, Intent(ACTION_BIND_PHONE))
    }

    class Verified : YY2MPVerifiedAction {
        override fun isVerifiedAccount() = settings().getBoolean(KEY_VERIFIED, false)

        override fun showVerifiedActivity(context: Context?, extras: Bundle?) = open(context, Intent(ACTION_VERIFY).putExtras(extras ?: Bundle()))
    }

    class Statistic : YY2MPStatisticAction {
        override fun sendGiftLiveRoom(uid: Long, anchorMpUid: Long, price: Int, liveEntryType: Int, actId: String?, mpExtend: Map<String, String>) =
            MLog.info(TAG, "sendGiftLiveRoom uid %d anchor %d price %d entry %d act %s %s", uid, anchorMpUid, price, liveEntryType, actId, mpExtend)

        override fun commentLiveRoom(uid: Long, anchorMpUid: Long, liveEntryType: Int, actId: String, mpExtend: Map<String, String>) =
            MLog.info(TAG, "commentLiveRoom uid %d anchor %d entry %d act %s %s", uid, anchorMpUid, liveEntryType, actId, mpExtend)

        override fun exitLiveRoom(uid: Long, anchorMpUid: Long, duration: Long, liveEntryType: Int, actId: String, mpExtend: Map<String, String>) =
            MLog.info(TAG, "exitLiveRoom uid %d anchor %d duration %d entry %d act %s %s", uid, anchorMpUid, duration, liveEntryType, actId, mpExtend)

        override fun playCall(liveEntryType: Int, anchorMpUid: Long, actId: String, mpExtend: Map<String, String>) =
            MLog.info(TAG, "playCall anchor %d entry %d act %s %s", anchorMpUid, liveEntryType, actId, mpExtend)
    }

    class Recharge : YY2MPRechargeAction {
        override fun showRechargeDialog(context: Context?) {
            PayComponentDelegation.getInstances().showRechargeDialog(context)
        }
    }

    class Info : YY2MPInfoAction {
        override fun getMPInfo() = MPInfo(settings().getString(KEY_CLIENT_ID, "")!!)
    }

    /** The host's own routes (its live rooms, personal centre) open as ACTION_VIEW of their URL. */
    class Routes : YY2MPGoToLiveRoom, YY2MPGoToPersonalCenter {
        override fun jumpToLiveRoom(url: String, context: Context?) = open(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))

        override fun jumpToPersonalCenter(context: Context?, url: String) = open(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))

        /** The host keeps no live room of its own open beside the plug-in's in this stand-in. */
        override fun closeLiveRoom() = MLog.info(TAG, "closeLiveRoom: none open")
    }
}
