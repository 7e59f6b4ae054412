package com.velmelia.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Made by the app's Application with its Context; the device's SensorManager backs every sensor.
 */
public class SensorFactory implements ISensorFactory {
    private final SensorManager mSensorManager;
    private final Map<String, SensorObject> mObjects = new HashMap<>();
    private final SensorSingleton mSingleton = new SensorSingleton(this);

    public SensorFactory(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public synchronized ISensor getApiObject(String id) {
        return mObjects.get(id);
    }

    public ISensorSingleton getApiSingleton() {
        return mSingleton;
    }

    SensorManager getSensorManager() {
        return mSensorManager;
    }

    /** The sensor object of this type, made on first use. */
    synchronized ISensor makeSensor(String type, Sensor sensor) {
        SensorObject object = mObjects.get(type);
        if (object == null) {
            object = new SensorObject(type, mSensorManager, sensor);
            mObjects.put(type, object);
        }
        return object;
    }
}
