package com.dallazo.hall;

/**
 * Receives the battery level, in percent, from SystemUtil's battery receiver.
 */
public interface BatteryBack
{
    /**
     * The level arrives as text, not a number, so callers parse it.
     */
    void onBatteryResult(String parm);
}
