package com.dallazo.hall;

/**
 * Receives the WiFi signal level, 0 to 4, from SystemUtil's RSSI receiver.
 */
public interface NetBack
{
    /**
     * The level arrives as text, not a number, so callers parse it.
     */
    void onNetResult(String parm);
}
