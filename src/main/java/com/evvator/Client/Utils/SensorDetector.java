/*
 * Forwards accelerometer readings at UI rate to a caller-set SensorListener. bidListener must be
 * assigned before register, since register and unregister do nothing while it is null.
 */
package com.evvator.Client.Utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorDetector {
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private Context context;
	
	
	
	public SensorDetector(Context c) {
		context = c;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}
	
	public void register() {
		if (bidListener != null)
			sensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
	}

	public void unregister()
	{
		if (bidListener != null)
			sensorManager.unregisterListener(accelerometerListener);
	}

	private SensorEventListener accelerometerListener = new SensorEventListener() {


		public void onAccuracyChanged(Sensor sensor, int accuracy) { }
	
		public void onSensorChanged(SensorEvent event) {
			// Also checked on each reading, so clearing bidListener stops delivery.
			if (bidListener != null)
				bidListener.onValueChange(event);
		}
  	};
  	
  	
	public SensorListener bidListener = null;
  
}
