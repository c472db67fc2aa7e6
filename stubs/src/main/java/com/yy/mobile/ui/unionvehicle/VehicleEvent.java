// Stand-in for the host app's vehicle event: asks the room to open (true) or close the vehicle
// dialog; posted on the bus.
package com.yy.mobile.ui.unionvehicle;

public final class VehicleEvent {
    private final boolean open;

    public VehicleEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
