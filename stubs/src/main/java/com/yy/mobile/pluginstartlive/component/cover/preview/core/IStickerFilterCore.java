// Stand-in for the host app's camera sticker and filter core.
package com.yy.mobile.pluginstartlive.component.cover.preview.core;

public interface IStickerFilterCore {
    void cleanEffect(LevelOfEffect level);

    /** Clears every effect, as the live ends. */
    void cleanAll();
}
