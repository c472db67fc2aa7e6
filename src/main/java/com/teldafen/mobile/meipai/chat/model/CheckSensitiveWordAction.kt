/*
 * Reads the content of SafetyWarningConfig from Publess, builds a notice line from it, wraps it as
 * a Notice channel message and passes it to sendToSelf.
 */
package com.teldafen.mobile.meipai.chat.model

import com.example.configcenter.Publess
import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.buildNotice
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType
import com.yy.mobile.ui.publicchat.model.parser.SafetyWarningConfig

/**
 * As a function object, it can be passed wherever a (MPCMTextCreator) -> Unit is expected.
 */
internal object CheckSensitiveWordAction : (MPCMTextCreator) -> Unit {

    override fun invoke(creator: MPCMTextCreator) {
        // When the config has no content, no notice is built.
        val content = Publess.of(SafetyWarningConfig::class.java).data.content ?: return
        creator.buildNotice(content).toChannelMessage(ChannelMessageType.Notice)
            .sendToSelf()
    }
}
