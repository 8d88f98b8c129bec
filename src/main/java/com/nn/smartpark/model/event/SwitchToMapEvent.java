/*
 * Wraps one boolean flag that is fixed at construction and read back through isSwitch.
 */
package com.nn.smartpark.model.event;

public class SwitchToMapEvent {
    private boolean isSwitch;

    public SwitchToMapEvent(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    public boolean isSwitch() {
        return isSwitch;
    }
}
