/*
 * Maps the module's sensor type names to Android sensor types and hands out sensor objects.
 * makeSensorByType checks the name, and that the device has a default sensor of that type, before
 * the factory makes or reuses the object. enumerate lists the names whose Android type the device
 * has.
 */
package com.velmelia.sensor;

import android.hardware.Sensor;

import com.rhomobile.rhodes.api.IMethodResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SensorSingleton extends SensorSingletonBase implements ISensorSingleton {
    /** Android's hidden TYPE_DEVICE_ORIENTATION. */
    private static final int TYPE_DEVICE_ORIENTATION = 27;
    /** The Android sensor type behind each SENSOR_TYPE_ name. */
    static final Map<String, Integer> ANDROID_TYPES = new LinkedHashMap<>();
    static {
        ANDROID_TYPES.put(SENSOR_TYPE_ACCELEROMETER, Sensor.TYPE_ACCELEROMETER);
        ANDROID_TYPES.put(SENSOR_TYPE_AMBIENT_LIGHT, Sensor.TYPE_LIGHT);
        ANDROID_TYPES.put(SENSOR_TYPE_DEVICE_ORIENTATION, TYPE_DEVICE_ORIENTATION);
        ANDROID_TYPES.put(SENSOR_TYPE_ECOMPASS, Sensor.TYPE_ORIENTATION);
        ANDROID_TYPES.put(SENSOR_TYPE_GRAVITY, Sensor.TYPE_GRAVITY);
        ANDROID_TYPES.put(SENSOR_TYPE_GYROSCOPE, Sensor.TYPE_GYROSCOPE);
        ANDROID_TYPES.put(SENSOR_TYPE_LINEAR_ACCELERATION, Sensor.TYPE_LINEAR_ACCELERATION);
        ANDROID_TYPES.put(SENSOR_TYPE_MAGNETOMETER, Sensor.TYPE_MAGNETIC_FIELD);
        ANDROID_TYPES.put(SENSOR_TYPE_ORIENTATION, Sensor.TYPE_ORIENTATION);
        ANDROID_TYPES.put(SENSOR_TYPE_PROXIMITY, Sensor.TYPE_PROXIMITY);
        ANDROID_TYPES.put(SENSOR_TYPE_PROXIMITY_LONG_RANGE, Sensor.TYPE_PROXIMITY);
        ANDROID_TYPES.put(SENSOR_TYPE_ROTATION, Sensor.TYPE_ROTATION_VECTOR);
        ANDROID_TYPES.put(SENSOR_TYPE_HUMIDITY, Sensor.TYPE_RELATIVE_HUMIDITY);
        ANDROID_TYPES.put(SENSOR_TYPE_MOTION, Sensor.TYPE_MOTION_DETECT);
        ANDROID_TYPES.put(SENSOR_TYPE_PRESSURE, Sensor.TYPE_PRESSURE);
        ANDROID_TYPES.put(SENSOR_TYPE_TEMPERATURE, Sensor.TYPE_AMBIENT_TEMPERATURE);
        // Android has no tilt-angle sensor: the angles come from the accelerometer.
        ANDROID_TYPES.put(SENSOR_TYPE_TILT_ANGLE, Sensor.TYPE_ACCELEROMETER);
    }

    private final SensorFactory mFactory;

    public SensorSingleton(SensorFactory factory) {
        mFactory = factory;
    }

    /** Answers the new sensor's id, which is its type name. */
    public void makeSensorByType(String type, IMethodResult result) {
        Integer androidType = ANDROID_TYPES.get(type);
        if (androidType == null) {
            result.setError("Unknown sensor type: " + type);
            return;
        }
        // getDefaultSensor answers null when the device has no sensor of that type, and that is
        // reported as an error.
        Sensor sensor = mFactory.getSensorManager().getDefaultSensor(androidType);
        if (sensor == null) {
            result.setError("This device has no " + type + " sensor");
            return;
        }
        // The factory keys objects by type name, so asking again for the same type returns the id
        // of the same object.
        result.set(mFactory.makeSensor(type, sensor).getId());
    }

    public void enumerate(IMethodResult result) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : ANDROID_TYPES.entrySet()) {
            // A type is listed only if the device has a default sensor for it; two names on the
            // same Android type appear or drop out together.
            if (mFactory.getSensorManager().getDefaultSensor(entry.getValue()) != null) {
                ids.add(entry.getKey());
            }
        }
        result.set(ids);
    }
}
