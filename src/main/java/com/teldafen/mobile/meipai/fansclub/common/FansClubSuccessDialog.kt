/*
 * A centered dialog that confirms a fans-club action by showing a title, content text, club level,
 * club name and a confirm button. Builder collects the values, and build copies them into a new
 * dialog's fields. onCreate reads those fields only once, through initView, so they must be set
 * before the dialog is first shown. The dialog type picks the button row: RENEW_SUCC_DIALOG hides
 * the cancel and confirm buttons and shows a single renew button, while any other type keeps
 * cancel and confirm. Every button in the shown code only dismisses the dialog.
 */
package com.teldafen.mobile.meipai.fansclub.common

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.teldafen.mobile.meipai.R

class FansClubSuccessDialog(internal var activity: FragmentActivity) : Dialog(activity, R.style.meipai_live_lianmai_xg_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Centers the dialog window on screen; window is non-null once the dialog's onCreate has
        // run.
        window!!.setGravity(Gravity.CENTER)
        setContentView(R.layout.meipai_live_fansclub_fee_common_dialog)

        // The dialog field defaults to false, but the Builder defaults to true, so a built dialog
        // can be cancelled unless setCancleAble(false) was called.
        setCancelable(mCancleAble)
        initView()
        initListener()
    }

    private fun initView() {
        mTitleText = findViewById(R.id.title_text)
        mContent = findViewById(R.id.tv_guard_dialog_content)
        mCancel = findViewById(R.id.tv_guard_cancel)
        mSure = findViewById(R.id.tv_guard_sure)

        mFansClubLevel = findViewById(R.id.live_level_text)
        mFansClubName = findViewById(R.id.live_club_name)

        // With cancel and the divider hidden, the confirm button is stretched to full width and
        // centered in its RelativeLayout parent.
        if (dialogType == RENEW_SUCC_DIALOG) {
            mCancel?.visibility = View.GONE
            findViewById<View>(R.id.btn_line).visibility = View.GONE

            var sureLayout = mSure?.layoutParams as RelativeLayout.LayoutParams
            sureLayout.addRule(RelativeLayout.CENTER_HORIZONTAL)
            sureLayout.addRule(RelativeLayout.CENTER_IN_PARENT)
            sureLayout.width = ViewGroup.LayoutParams.MATCH_PARENT
            mSure?.layoutParams = sureLayout


        }
        // A null string becomes empty text, so a value left unset on the Builder shows nothing
        // rather than "null".
        mTitleText?.text = if (mTitle != null) mTitle else ""
        mContent?.text = if (mContentStr != null) mContentStr else ""
        // The level is shown as a plain number, for example 0 when setLevel was never called.
        mFansClubLevel?.text = mLevel.toString()
        mFansClubName?.text = if (mClubName != null) mClubName else ""
        mSure?.text = if (mSureStr != null) mSureStr else ""

        // For the renew type, the whole two-button row is replaced by tv_renew_btn with fixed
        // text. A tap anywhere on btn_container dismisses the dialog.
        if (dialogType == RENEW_SUCC_DIALOG) {
            findViewById<View>(R.id.btn_line).visibility = View.GONE
            mCancel?.visibility = View.GONE
            mSure?.visibility = View.GONE

            findViewById<TextView>(R.id.tv_renew_btn).text = "我知道了"
            findViewById<View>(R.id.tv_renew_btn).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.btn_container).setOnClickListener { dismiss() }
        }

    }

    /**
     * Runs after initView, which assigns the views; if a view was not found, its listener is
     * skipped.
     */
    private fun initListener() {
        mCancel?.setOnClickListener { dismiss() }
        mSure?.setOnClickListener { dismiss() }
    }


    private var mContent: TextView? = null
    private var mCancel: TextView? = null
    internal  var mSure: TextView? = null
    private var mTitleText: TextView? = null
    private var mFansClubLevel: TextView? = null
    private var mFansClubName: TextView? = null
    private var mContentStr: String? = null
    private var mSureStr: String? = null
    private var mTitle: String? = null
    private var mLevel: Int = 0

    private var mClubName: String? = null
    private var mExpTime: String? = null
    /**
     * Only RENEW_SUCC_DIALOG changes the layout; OPEN_SUCC_DIALOG, 0 or any other value gives the
     * two-button layout.
     */
    internal var dialogType: Int = 0
    private var mCancleAble: Boolean = false
    internal var url: String = ""




    /**
     * Because Builder is an inner class, it is created from an existing dialog instance, and build
     * returns a separate new dialog. dialogType is fixed by the constructor; every setter returns
     * this so calls can be chained.
     */
    inner class Builder(private val mContex: FragmentActivity,private val dialogType: Int) {
        private var title: String? = null
        private var contentStr: String? = null
        private var level: Int=0
        private var sureStr: String? = null
        private var clubName: String? = null
        private var expTime: String? = null
        private var cancleAble: Boolean = true
        private var surebtnUrl: String = ""

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setContent(content: String): Builder {
            this.contentStr = content
            return this
        }

        fun setLevel(level: Int): Builder {
            this.level = level
            return this
        }

        fun setSureBtnUrl(url: String): Builder {
            this.surebtnUrl = url
            return this
        }



        fun setSureStr(sureStr: String): Builder {
            this.sureStr = sureStr
            return this
        }

        fun setClubName(clubName: String): Builder {
            this.clubName = clubName
            return this
        }

        fun setExpTime(expTime: String): Builder {
            this.expTime = expTime
            return this
        }

        fun setCancleAble(cancleAble: Boolean): Builder {
            this.cancleAble = cancleAble
            return this
        }

        /**
         * The returned dialog is attached to the activity passed here and gets all collected
         * values. The values take effect when the dialog is shown and onCreate runs.
         */
        fun build(activity: FragmentActivity): FansClubSuccessDialog {
            val dialog = FansClubSuccessDialog(activity)
            dialog.mClubName = this.clubName
            dialog.mTitle = this.title
            dialog.mContentStr = this.contentStr
            dialog.mLevel = this.level
            dialog.mExpTime = this.expTime
            dialog.mSureStr = this.sureStr
            dialog.dialogType = this.dialogType
            dialog.mCancleAble = this.cancleAble
            dialog.url = this.surebtnUrl

            return dialog
        }


    }


    companion object {


        /**
         * Values for dialogType; initView checks only RENEW_SUCC_DIALOG.
         */
        const val OPEN_SUCC_DIALOG = 1
        const val RENEW_SUCC_DIALOG = 2

        const val TAG = "FansClubSuccessDialog"
    }
}
