/*
 * Meipai curtain component; inherits all behaviour from CurtainComponent unchanged.
 */
package com.teldafen.mobile.meipai.banner

import com.yy.mobile.ui.curtain.CurtainComponent

class MpCurtainComponent : CurtainComponent()
