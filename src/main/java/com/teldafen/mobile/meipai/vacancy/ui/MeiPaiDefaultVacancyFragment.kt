/*
 * Shows a fallback image for an empty slot and turns taps on it into navigation. The config field,
 * filled from the fragment's arguments by its injector class, supplies both the image and the
 * link. onCreateView builds a bare ImageView as the whole view. onViewCreated then loads the image
 * with Glide and sets a debounced click handler. That handler opens a half-window dialog, asks the
 * user to log in, or routes the link through ARouter.
 */
package com.teldafen.mobile.meipai.vacancy.ui

import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.common.halfwindow.HalfWindowDialog
import com.yy.mobile.ui.common.halfwindow.HalfWindowDialogMgr
import com.yy.mobile.util.log.MLog

/**
 * 默认兜底的空位界面
 */
class MeiPaiDefaultVacancyFragment : Fragment() {

    /**
     * Set in onCreateView; because it is lateinit, reading it before the view exists throws.
     */
    lateinit var imageView: ImageView

    @field:Autowired(name = "config")
    var config: MPExtensibleComponentConfig? = null

    /**
     * Time in ms of the last accepted tap; 0 means no tap has been accepted yet.
     */
    var clickTime=0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val imageView = ImageView(context).apply {
            this@MeiPaiDefaultVacancyFragment.imageView = this
        }

        return imageView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //利用glide加载传入的默认图片
        config?.image?.let { image ->
            Glide.with(imageView)
                .load(image)
                .into(imageView)
        }

        // schema优先，没有时使用action
        (config?.schema ?: config?.action)?.let { action ->
            imageView.setOnClickListener {
                val currentMillion = System.currentTimeMillis()
                // Taps within 250 ms of the last accepted one are dropped. With clickTime 1000, a
                // tap at 1200 fails 1250 < 1200 and is ignored, while a tap at 1300 is accepted.
                if (clickTime == 0L ||clickTime + 250 < currentMillion) {
                    clickTime = currentMillion
                    // Half-window links open a dialog only for logged-in users; anyone else gets
                    // the login dialog, and the tap does nothing more.
                    if(HalfWindowDialogMgr.instance.isHalfWindow(action)){
                        if(LoginUtil.isLogined()){
                            // Only the query part of the link is passed on as the url argument;
                            // the route result is cast to HalfWindowDialog, and a null result
                            // shows nothing.
                            val uri = Uri.parse(action)
                            MLog.info("MeiPaiDefaultVacancyFragment",uri.query)
                            (ARouter.getInstance().build("/HalfWindow/openMPHalfWindow")
                                .withString("url",uri.query)
                                .navigation() as HalfWindowDialog?)?.show(fragmentManager,"HalfWindowDialog")
                        }
                        else{
                            LoginUtil.showLoginDialog(view.context)
                        }

                    }else{
                        // Any other link is built as an ARouter URI route and opened with this
                        // fragment's context.
                        ARouter.getInstance().build(Uri.parse(action)).navigation(this@MeiPaiDefaultVacancyFragment.context)
                    }
                }

            }
        }
    }

}
