// Stand-in for the host app's camera sticker and filter core: there is no camera, so clearing the
// effects of a level is only logged.
package com.yy.mobile.pluginstartlive.component.cover.preview.core;

import com.yy.mobile.util.log.MLog;

public class StickerFilterCoreImpl implements IStickerFilterCore {
    @Override
    public void cleanEffect(LevelOfEffect level) {
        MLog.info("StickerFilterCore", "cleanEffect %s", level);
    }

    @Override
    public void cleanAll() {
        MLog.info("StickerFilterCore", "cleanAll");
    }
}
