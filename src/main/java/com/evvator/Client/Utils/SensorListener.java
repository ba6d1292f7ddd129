/*
 * Callback that receives each accelerometer event SensorDetector forwards.
 */
package com.evvator.Client.Utils;

import android.hardware.SensorEvent;

public abstract class SensorListener {

	public abstract void onValueChange(SensorEvent event);

}
