package com.teldafen.mobile.meipai.gift.animation.model.base;

import java.io.Serializable;

/** Base of the plain data beans. */
public class BaseBean implements Serializable {
}
