/*
 * Fills the three lookup tables inherited from ComponentsFactory. initClzMap records which wrapper
 * class builds each component, which component classes each container config class receives, and
 * which plugin config class goes with each base config class. The tables tie the wrapper files
 * together. For the wrappers shown, a component listed under a config is one whose wrapper also
 * keys that config in mConfigs. The plugin class mapped from that config is the type that
 * wrapper's getConfigBundle tests with instanceof. Lookups made before initClzMap runs find none
 * of these entries, since the maps are filled only here.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.teldafen.mobile.meipai.banner.MeiPaiBannerInfoComponent;
import com.teldafen.mobile.meipai.banner.MpAnchorBannerCurtainPlay;
import com.teldafen.mobile.meipai.banner.MpBannerCurtainPlay;
import com.teldafen.mobile.meipai.banner.MpCurtainComponent;
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatComponent;
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatEmotionComponent;
import com.teldafen.mobile.meipai.danmaku.BarrageComponent;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorDurationComponent;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorInteractiveComponent;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorTipsComponent;
import com.teldafen.mobile.meipai.function.audience.MeiPaiInteractiveComponent;
import com.teldafen.mobile.meipai.function.audience.MeiPaiLineInteractiveComponent;
import com.teldafen.mobile.meipai.gift.GiftAnimationModule;
import com.teldafen.mobile.meipai.gift.GiftAnimationTopModule;
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLineAudienceVideoComponent;
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLinePreviewComponent;
import com.teldafen.mobile.meipai.liveover.LiveOverComponent;
import com.teldafen.mobile.meipai.pk.ui.MeiPaiPkGuestComponent;
import com.teldafen.mobile.meipai.pk.ui.MeiPaiPkHostComponent;
import com.teldafen.mobile.meipai.program.MeiPaiProgramInfoComponent;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorEndPluginConfig;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorPreviewPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceEndPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceMultiPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig;
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent;
import com.teldafen.mobile.meipai.touch.MeipaiAfterClearComponent;
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiExtensibleVacancyComponent;
import com.teldafen.mobile.meipai.video.MeiPaiVideoWaterMarkComponent;
import com.teldafen.mobile.meipai.webact.MPWebActivityModule;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveEndBaseConfig;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLivePreviewBaseConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;

public final class ComponentsFactoryIpml_meipai extends ComponentsFactory {
    /**
     * The method only puts into maps, so calling it again replaces each entry with an equal one,
     * but it builds new list objects for the config keys.
     */
    public final void initClzMap() {
        // Each key is a component class and each value the wrapper class that constructs it. Every
        // key appears once, so no line here overrides another.
        mComponentWrappers.put(MeiPaiBannerInfoComponent.class, MeiPaiBannerInfoComponent$$Wrapper.class);
        mComponentWrappers.put(MpAnchorBannerCurtainPlay.class, MpAnchorBannerCurtainPlay$$Wrapper.class);
        mComponentWrappers.put(BarrageComponent.class, BarrageComponent$$Wrapper.class);
        mComponentWrappers.put(MeiPaiTouchComponent.class, MeiPaiMultiBaseConfig$$Wrapper.class);
        mComponentWrappers.put(MeiPaiAnchorDurationComponent.class, MeiPaiAnchorDurationComponent$$Wrapper.class);
        mComponentWrappers.put(MeiPaiVideoWaterMarkComponent.class, MeiPaiVideoWaterMarkComponent$$Wrapper.class);
        mComponentWrappers.put(MeiPaiAnchorInteractiveComponent.class, MeiPaiAnchorInteractiveComponent$$Wrapper.class);
        mComponentWrappers.put(GiftAnimationTopModule.class, GiftAnimationTopModule$$Wrapper.class);
        mComponentWrappers.put(MeiPaiPkGuestComponent.class, MeiPaiPkGuestComponent$$Wrapper.class);
        mComponentWrappers.put(MeiPaiChatComponent.class, MeiPaiChatComponent$$Wrapper.class);
        mComponentWrappers.put(MpBannerCurtainPlay.class, MpBannerCurtainPlay$$Wrapper.class);
        mComponentWrappers.put(MPWebActivityModule.class, MPWebActivityModule$$Wrapper.class);
        mComponentWrappers.put(MeiPaiExtensibleVacancyComponent.class, MeiPaiExtensibleVacancyComponent$$Wrapper.class);
        mComponentWrappers.put(LiveOverComponent.class, LiveOverComponent$$Wrapper.class);
        mComponentWrappers.put(MeiPaiChatEmotionComponent.class, MeiPaiChatEmotionComponent$$Wrapper.class);
        mComponentWrappers.put(MeiPaiLinePreviewComponent.class, MeiPaiLinePreviewComponent$$Wrapper.class);
        mComponentWrappers.put(MeiPaiPkHostComponent.class, MeiPaiPkHostComponent$$Wrapper.class);
        mComponentWrappers.put(MeiPaiLineAudienceVideoComponent.class, MeiPaiLineAudienceVideoComponent$$Wrapper.class);
        mComponentWrappers.put(MeiPaiLineInteractiveComponent.class, MeiPaiLineInteractiveComponent$$Wrapper.class);
        mComponentWrappers.put(MeiPaiInteractiveComponent.class, MeiPaiInteractiveComponent$$Wrapper.class);
        mComponentWrappers.put(MeiPaiProgramInfoComponent.class, MeiPaiProgramInfoComponent$$Wrapper.class);
        mComponentWrappers.put(MpCurtainComponent.class, MpCurtainComponent$$Wrapper.class);
        mComponentWrappers.put(GiftAnimationModule.class, GiftAnimationModule$$Wrapper.class);
        mComponentWrappers.put(MeipaiAfterClearComponent.class, MeipaiAfterClearComponent$$Wrapper.class);
        mComponentWrappers.put(MeiPaiAnchorTipsComponent.class, MeiPaiAnchorTipsComponent$$Wrapper.class);
        // MPLivePreviewBaseConfig gets an empty list, so this factory supplies no components for
        // that config, though its plugin config is still mapped further down.
        ArrayList<Class<? extends IComponent>> previewComponents = new ArrayList<>();
        mConfigToComponentMap.put(MPLivePreviewBaseConfig.class, previewComponents);
        // Component set for MeiPaiBaseConfig, kept in insertion order by the ArrayList. Every
        // class added here also has an entry in mComponentWrappers above.
        ArrayList<Class<? extends IComponent>> onLiveComponents = new ArrayList<>();
        onLiveComponents.add(MeiPaiVideoWaterMarkComponent.class);
        onLiveComponents.add(MeiPaiTouchComponent.class);
        onLiveComponents.add(MeiPaiChatEmotionComponent.class);
        onLiveComponents.add(BarrageComponent.class);
        onLiveComponents.add(MeiPaiChatComponent.class);
        onLiveComponents.add(MeiPaiInteractiveComponent.class);
        onLiveComponents.add(MeiPaiProgramInfoComponent.class);
        onLiveComponents.add(MeiPaiPkGuestComponent.class);
        onLiveComponents.add(GiftAnimationModule.class);
        onLiveComponents.add(GiftAnimationTopModule.class);
        onLiveComponents.add(MeiPaiExtensibleVacancyComponent.class);
        onLiveComponents.add(MeipaiAfterClearComponent.class);
        onLiveComponents.add(MPWebActivityModule.class);
        onLiveComponents.add(MpBannerCurtainPlay.class);
        onLiveComponents.add(MpCurtainComponent.class);
        mConfigToComponentMap.put(MeiPaiBaseConfig.class, onLiveComponents);
        // Matches the MeiPaiBaseConfig list with these differences: MeiPaiLineInteractiveComponent
        // replaces MeiPaiInteractiveComponent, MeiPaiPkGuestComponent is left out, and
        // MeiPaiLineAudienceVideoComponent and MeiPaiLinePreviewComponent are appended at the end.
        ArrayList<Class<? extends IComponent>> multiOnLiveComponents = new ArrayList<>();
        multiOnLiveComponents.add(MeiPaiVideoWaterMarkComponent.class);
        multiOnLiveComponents.add(MeiPaiTouchComponent.class);
        multiOnLiveComponents.add(MeiPaiChatEmotionComponent.class);
        multiOnLiveComponents.add(BarrageComponent.class);
        multiOnLiveComponents.add(MeiPaiChatComponent.class);
        multiOnLiveComponents.add(MeiPaiLineInteractiveComponent.class);
        multiOnLiveComponents.add(MeiPaiProgramInfoComponent.class);
        multiOnLiveComponents.add(GiftAnimationModule.class);
        multiOnLiveComponents.add(GiftAnimationTopModule.class);
        multiOnLiveComponents.add(MeiPaiExtensibleVacancyComponent.class);
        multiOnLiveComponents.add(MeipaiAfterClearComponent.class);
        multiOnLiveComponents.add(MPWebActivityModule.class);
        multiOnLiveComponents.add(MpBannerCurtainPlay.class);
        multiOnLiveComponents.add(MpCurtainComponent.class);
        multiOnLiveComponents.add(MeiPaiLineAudienceVideoComponent.class);
        multiOnLiveComponents.add(MeiPaiLinePreviewComponent.class);
        mConfigToComponentMap.put(MeiPaiMultiBaseConfig.class, multiOnLiveComponents);
        // MPLiveEndBaseConfig gets only LiveOverComponent, whose wrapper pairs this config with
        // the fl_live_end_layout view id.
        ArrayList<Class<? extends IComponent>> onEndComponents = new ArrayList<>();
        onEndComponents.add(LiveOverComponent.class);
        mConfigToComponentMap.put(MPLiveEndBaseConfig.class, onEndComponents);
        // MeiPaiOverBaseConfig puts MeiPaiTouchComponent ahead of LiveOverComponent.
        // LiveOverComponent's wrapper pairs this config with the fl_live_over view id.
        ArrayList<Class<? extends IComponent>> onLiveOverComponents = new ArrayList<>();
        onLiveOverComponents.add(MeiPaiTouchComponent.class);
        onLiveOverComponents.add(LiveOverComponent.class);
        mConfigToComponentMap.put(MeiPaiOverBaseConfig.class, onLiveOverComponents);

        // Component set for MPLiveFormalBaseConfig, in a different order from the MeiPaiBaseConfig
        // list. It holds MeiPaiPkHostComponent, MeiPaiAnchorInteractiveComponent,
        // MeiPaiAnchorTipsComponent, MeiPaiAnchorDurationComponent and MpAnchorBannerCurtainPlay.
        // In their place, that list has MeiPaiPkGuestComponent, MeiPaiInteractiveComponent,
        // MpBannerCurtainPlay, MeiPaiTouchComponent and MeipaiAfterClearComponent.
        ArrayList<Class<? extends IComponent>> currentComponents = new ArrayList<>();
        currentComponents.add(MeiPaiVideoWaterMarkComponent.class);
        currentComponents.add(MeiPaiProgramInfoComponent.class);
        currentComponents.add(MeiPaiPkHostComponent.class);
        currentComponents.add(MeiPaiAnchorInteractiveComponent.class);
        currentComponents.add(MeiPaiExtensibleVacancyComponent.class);
        currentComponents.add(GiftAnimationModule.class);
        currentComponents.add(GiftAnimationTopModule.class);
        currentComponents.add(MeiPaiChatEmotionComponent.class);
        currentComponents.add(BarrageComponent.class);
        currentComponents.add(MeiPaiChatComponent.class);
        currentComponents.add(MeiPaiAnchorTipsComponent.class);
        currentComponents.add(MeiPaiAnchorDurationComponent.class);
        currentComponents.add(MPWebActivityModule.class);
        currentComponents.add(MpAnchorBannerCurtainPlay.class);
        currentComponents.add(MpCurtainComponent.class);
        // The Barrage, GiftAnimationModule, GiftAnimationTopModule and MPWebActivityModule
        // wrappers all register MPLiveFormalBaseConfig in mConfigs, in step with this key.
        mConfigToComponentMap.put(MPLiveFormalBaseConfig.class, currentComponents);

        // Each base config maps to one plugin config class, and these are the types the wrappers'
        // getConfigBundle methods test with instanceof. For example,
        // GiftAnimationTopModule$$Wrapper checks the plugin classes mapped from
        // MPLiveFormalBaseConfig, MeiPaiBaseConfig and MeiPaiMultiBaseConfig, the same three
        // configs its mConfigs holds.
        mConfigExtendMap.put(MPLiveEndBaseConfig.class,MeiPaiAnchorEndPluginConfig.class);
        mConfigExtendMap.put(MeiPaiBaseConfig.class,MeiPaiAudiencePluginConfig.class);
        // LiveOverComponent$$Wrapper checks this plugin class and MeiPaiAnchorEndPluginConfig,
        // which pair with its MeiPaiOverBaseConfig and MPLiveEndBaseConfig keys.
        mConfigExtendMap.put(MeiPaiOverBaseConfig.class,MeiPaiAudienceEndPluginConfig.class);
        mConfigExtendMap.put(MPLivePreviewBaseConfig.class,MeiPaiAnchorPreviewPluginConfig.class);
        mConfigExtendMap.put(MPLiveFormalBaseConfig.class,MeiPaiAnchorFormalPluginConfig.class);
        mConfigExtendMap.put(MeiPaiMultiBaseConfig.class,MeiPaiAudienceMultiPluginConfig.class);
    }
}
