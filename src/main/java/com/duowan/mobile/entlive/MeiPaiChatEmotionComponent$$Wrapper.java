/*
 * Creates MeiPaiChatEmotionComponent instances and gathers their start-up arguments from the
 * container config. The constructor registers three container classes, with 200 for
 * MPLiveFormalBaseConfig and 400 for the two MeiPai base configs. getConfigBundle asks an anchor
 * or audience plugin config for its chat Bundle and merges the result into a fresh Bundle, which
 * creatInstance can then attach to the component.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatEmotionComponent;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceMultiPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

public class MeiPaiChatEmotionComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiChatEmotionComponent> {
    public MeiPaiChatEmotionComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // Only the number differs between the three entries (200 here, 400 below); the layout id
        // is shared.
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(200, R.id.mei_pai_live_chat_emotion_component));
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(400, R.id.mei_pai_live_chat_emotion_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(400, R.id.mei_pai_live_chat_emotion_component));
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        // Null for any class.
        return null;
    }

    @Override
    public final MeiPaiChatEmotionComponent creatInstance(Bundle args) {
        MeiPaiChatEmotionComponent component = new MeiPaiChatEmotionComponent();
        component.setArguments(args);
        return component;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // Starts empty, so a null config, or one matching none of the three types, gets an empty
        // Bundle back.
        Bundle argument = new Bundle();
        // The three checks are separate ifs, not else-if: a config that is an instance of more
        // than one type contributes each Bundle, and Bundle.putAll lets a later Bundle overwrite
        // keys already copied from an earlier one.
        if (config instanceof MeiPaiAnchorFormalPluginConfig) {
            Bundle temp = ((MeiPaiAnchorFormalPluginConfig) config).setUpChatComponent();
            // A null result from the config is skipped, leaving the arguments unchanged.
            if(temp!=null){
                argument.putAll(temp);
            }
        }
        if (config instanceof MeiPaiAudiencePluginConfig) {
            Bundle temp = ((MeiPaiAudiencePluginConfig) config).setupChatComponent();
            if(temp!=null){
                argument.putAll(temp);
            }
        }
        if (config instanceof MeiPaiAudienceMultiPluginConfig) {
            Bundle temp = ((MeiPaiAudienceMultiPluginConfig) config).setupChatComponent();
            if(temp!=null){
                argument.putAll(temp);
            }
        }
        return argument;
    }
}
