// Stand-in for the host app's SPDT flavours: the MEIPAI flavour (the meipai app).
package com.teldafen.mobile.spdt.annotation

open class Flavor

class MEIPAI : Flavor()
