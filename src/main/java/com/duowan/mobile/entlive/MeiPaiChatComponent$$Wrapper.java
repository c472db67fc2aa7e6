/*
 * Builds MeiPaiChatComponent instances and files the same InitConfig values, 500 with the
 * mei_pai_live_chat_component layout id, under three container config classes, so each of those
 * containers gets identical settings.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatComponent;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

public class MeiPaiChatComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiChatComponent> {
    public MeiPaiChatComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // A HashMap keyed by Class matches only the exact Class object, so each container class
        // needs its own put; a subclass of a listed config would not find these entries under its
        // own class.
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_chat_component));
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_chat_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_chat_component));
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        // Always null.
        return null;
    }

    @Override
    public final MeiPaiChatComponent creatInstance(Bundle args) {
        MeiPaiChatComponent component = new MeiPaiChatComponent();
        component.setArguments(args);
        return component;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // An empty Bundle, whichever of the three containers asks.
        Bundle argument = new Bundle();
        return argument;
    }
}
