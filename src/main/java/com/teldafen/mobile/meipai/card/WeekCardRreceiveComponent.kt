/*
 * Dialog fragment that shows a grid of gift items passed in through its arguments. instance()
 * stores the list under "list", and onCreate picks the full-screen style. onCreateDialog sizes the
 * window to 270dp wide and centers it. onViewCreated reads the list back, fills GiftAdapter and
 * wires the OK button to close the dialog. An empty or missing list closes the dialog at once.
 */
package com.teldafen.mobile.meipai.card

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.trello.rxlifecycle2.components.support.RxDialogFragment
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.card.core.bean.WeekCardGiftInfo

import java.io.Serializable

class WeekCardRreceiveComponent : RxDialogFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.meipai_dialog_full)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_week_card_receive_layout, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.apply {
                setBackgroundDrawableResource(R.color.transparent)
                // 270dp converted to pixels
                setLayout((270f * Resources.getSystem().displayMetrics.density).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.CENTER)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = arguments?.getSerializable("list") as? List<WeekCardGiftInfo>
        // Null or empty input dismisses immediately; the OK listener below is still attached.
        if (data.isNullOrEmpty()) {
            dismissAllowingStateLoss()
        } else {
            // For type 2 the first text line names data[0] and the second line is hidden.
            if (data[0].type == 2) {
                view.findViewById<TextView>(R.id.text_description_1).text = "您已获得${data[0].name}座驾，记得每天来领取神秘礼物哦!"
                view.findViewById<TextView>(R.id.text_description_2).apply {
                    if (visibility != View.GONE)
                        visibility = View.GONE
                }
            }
            // Two or more items use three columns, so two items leave the third cell empty; a
            // single item gets one column.
            val size = if (data.size > 1) 3 else 1

            view.findViewById<RecyclerView>(R.id.gridReceive).apply {
                layoutManager = GridLayoutManager(this@WeekCardRreceiveComponent.context, size)
            }
            // Cells always use the week-card frame here, whatever the item types.
            view.findViewById<RecyclerView>(R.id.gridReceive).adapter = GiftAdapter().also { it.setDataSource(data, true) }
        }
        view.findViewById<Button>(R.id.button_ok).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun instance(giftList: List<WeekCardGiftInfo>) = WeekCardRreceiveComponent().apply {
            arguments = Bundle().apply {
                // The cast throws ClassCastException unless the list's runtime class is
                // Serializable, as ArrayList is.
                putSerializable("list", giftList as Serializable)
            }
        }
    }
}
