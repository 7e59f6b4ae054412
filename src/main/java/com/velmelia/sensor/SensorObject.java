/*
 * Wraps one Android sensor as an API object. start registers this object as the sensor's listener
 * and keeps the caller's result. onSensorChanged turns each accepted event into a reading map and
 * sends it through that result, and readData answers the last reading kept. stop unregisters and
 * drops the result, while the last reading stays for readData. The minimum gap and status live as
 * text in the base class property map, so the gap can be changed while the sensor runs.
 */
package com.velmelia.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.rhomobile.rhodes.api.IMethodResult;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One device sensor. start reports each reading through its result as a map of the type's HK_
 * keys; a reading closer than minimumGap (milliseconds) to the last one reported is dropped.
 */
public class SensorObject extends SensorBase implements ISensor, SensorEventListener {
    private static final List<String> SINGLE_VALUE_TYPES = Arrays.asList(
            ISensorSingleton.SENSOR_TYPE_AMBIENT_LIGHT, ISensorSingleton.SENSOR_TYPE_DEVICE_ORIENTATION,
            ISensorSingleton.SENSOR_TYPE_ECOMPASS, ISensorSingleton.SENSOR_TYPE_PROXIMITY,
            ISensorSingleton.SENSOR_TYPE_PROXIMITY_LONG_RANGE, ISensorSingleton.SENSOR_TYPE_HUMIDITY,
            ISensorSingleton.SENSOR_TYPE_MOTION, ISensorSingleton.SENSOR_TYPE_PRESSURE,
            ISensorSingleton.SENSOR_TYPE_TEMPERATURE);

    private final String mType;
    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    /**
     * The result from start that readings go to, or null while stopped; events that arrive while
     * it is null are ignored.
     */
    private IMethodResult mStartResult;
    private Map<String, Object> mLatest;
    /**
     * Event timestamp, in nanoseconds, of the last reading sent; dropped events do not move it.
     */
    private long mLastTimestamp;

    public SensorObject(String type, SensorManager sensorManager, Sensor sensor) {
        super(type);
        mType = type;
        mSensorManager = sensorManager;
        mSensor = sensor;
        getPropertiesMap().put(ISensorSingleton.PROPERTY_TYPE, type);
        getPropertiesMap().put(ISensorSingleton.PROPERTY_MINIMUM_GAP, "0");
        getPropertiesMap().put(ISensorSingleton.PROPERTY_STATUS, ISensorSingleton.SENSOR_STATUS_READY);
    }

    public synchronized void start(IMethodResult result) {
        if (!mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL)) {
            result.setError("The " + mType + " sensor could not be started");
            return;
        }
        mStartResult = result;
        // Clearing the last reading lets the first event after start through, whatever the gap.
        mLatest = null;
        getPropertiesMap().put(ISensorSingleton.PROPERTY_STATUS, ISensorSingleton.SENSOR_STATUS_STARTED);
    }

    public synchronized void stop(IMethodResult result) {
        mSensorManager.unregisterListener(this);
        mStartResult = null;
        getPropertiesMap().put(ISensorSingleton.PROPERTY_STATUS, ISensorSingleton.SENSOR_STATUS_READY);
    }

    public synchronized void readData(IMethodResult result) {
        // Before any reading this answers an error map through set, not setError, so a caller
        // checks the status key.
        if (mLatest == null) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put(ISensorSingleton.HK_STATUS, ISensorSingleton.SENSOR_STATUS_ERROR);
            error.put(ISensorSingleton.HK_MESSAGE, "No " + mType + " reading yet");
            result.set(error);
        } else {
            result.set(mLatest);
        }
    }

    public synchronized void onSensorChanged(SensorEvent event) {
        // The gap property holds milliseconds as text and is read on every event: "200" gives
        // 200,000,000 ns, so an event 150 ms after the last one sent is dropped.
        long gapNanos = Long.parseLong(getPropertiesMap().get(ISensorSingleton.PROPERTY_MINIMUM_GAP)) * 1000000L;
        if (mStartResult == null || (mLatest != null && event.timestamp - mLastTimestamp < gapNanos)) {
            return;
        }
        mLastTimestamp = event.timestamp;
        mLatest = toReading(event.values);
        mStartResult.set(mLatest);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private Map<String, Object> toReading(float[] values) {
        // Keys are the lowercased type plus a suffix, such as <type>_value or <type>_x.
        String key = mType.toLowerCase(Locale.ROOT);
        Map<String, Object> reading = new LinkedHashMap<>();
        if (SINGLE_VALUE_TYPES.contains(mType)) {
            reading.put(key + "_value", values[0]);
        } else if (mType.equals(ISensorSingleton.SENSOR_TYPE_TILT_ANGLE)) {
            // Each axis's angle from the horizontal, in degrees, from the pull of gravity on it.
            double x = values[0], y = values[1], z = values[2];
            // Lying flat with gravity all on z (0, 0, 9.81), x and y come out as 0 degrees and z
            // as 90.
            reading.put(key + "_x", Math.toDegrees(Math.atan2(x, Math.hypot(y, z))));
            reading.put(key + "_y", Math.toDegrees(Math.atan2(y, Math.hypot(x, z))));
            reading.put(key + "_z", Math.toDegrees(Math.atan2(z, Math.hypot(x, y))));
        } else {
            reading.put(key + "_x", values[0]);
            reading.put(key + "_y", values[1]);
            reading.put(key + "_z", values[2]);
        }
        reading.put(ISensorSingleton.HK_STATUS, ISensorSingleton.SENSOR_STATUS_OK);
        return reading;
    }
}
