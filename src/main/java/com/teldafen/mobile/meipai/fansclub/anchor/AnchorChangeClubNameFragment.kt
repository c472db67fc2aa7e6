/*
 * Edits the anchor's fans-club name. The current name comes in through arguments and prefills the
 * input. Save trims and checks the text, then asks IMPFansclubCore to rename with the logged-in
 * uid as the anchor uid. Success toasts and posts FansClubAnchorHideChangeNamePageEvent, which the
 * anchor dialog's event binder forwards to onChangeNamePageEvent; back posts the same event. A
 * refused rename toasts the server's msg, which failOnResult puts into the error.
 */
package com.teldafen.mobile.meipai.fansclub.anchor

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.event.FansClubAnchorHideChangeNamePageEvent
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 主播修改粉丝团团名的页面：改成后页面收起
 */
class AnchorChangeClubNameFragment : Fragment() {
    companion object {
        private const val CLUB_NAME = "club_name"

        /**
         * Arguments come back when the fragment is recreated, so the name survives where a
         * constructor field would not.
         */
        fun newInstance(clubName: String) = AnchorChangeClubNameFragment().apply {
            arguments = Bundle().apply { putString(CLUB_NAME, clubName) }
        }
    }

    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.meipai_live_fans_club_change_name, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.change_name_input)
        input.setText(arguments?.getString(CLUB_NAME) ?: "")
        view.findViewById<View>(R.id.change_name_back).setOnClickListener { hide() }
        view.findViewById<View>(R.id.change_name_save).setOnClickListener {
            // Trimmed so a name of only spaces counts as empty.
            val name = input.text.toString().trim()
            if (name.isEmpty()) {
                SingleToastUtil.showToast("团名不能为空")
                return@setOnClickListener
            }
            // A repeated tap drops the earlier subscription before sending again, so only the
            // latest answer toasts and hides.
            disposable?.dispose()
            disposable = ICoreManagerBase.getCore(IMPFansclubCore::class.java).onChangeClubNameReq(LoginUtil.getUid(), name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    SingleToastUtil.showToast("团名修改成功")
                    hide()
                }, { SingleToastUtil.showToast(it.message ?: "修改失败") })
        }
    }

    /**
     * Hiding is left to the event's listener; this fragment does not remove itself.
     */
    private fun hide() = RxBus.getDefault().post(FansClubAnchorHideChangeNamePageEvent(true))

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }
}
