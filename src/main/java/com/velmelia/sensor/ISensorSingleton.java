/*
 * Constant catalogue and singleton-level API for sensors. The two methods create or list sensors
 * and answer through IMethodResult. The string constants name the sensor types, the three property
 * keys, the status values and the keys of sensor readings. Fields in an interface are implicitly
 * public static final, so every constant here is a compile-time string shared by all implementers.
 */
package com.velmelia.sensor;

import com.rhomobile.rhodes.api.IMethodResult;

public interface ISensorSingleton{

    /**
     * The type arrives as a plain String; nothing in this interface restricts it to the
     * SENSOR_TYPE_ values below.
     */
    public void makeSensorByType(String type, IMethodResult result);

    /**
     * Like makeSensorByType, this reports through the result object, so a caller must read the
     * outcome there and not from a return value.
     */
    public void enumerate(IMethodResult result);

    //constants of sensors' types
    final String SENSOR_TYPE_ACCELEROMETER = "Accelerometer";
    /**
     * Type names are CamelCase, while the reading keys further down use the same name lowercased
     * as a prefix, e.g. AmbientLight becomes ambientlight_value.
     */
    final String SENSOR_TYPE_AMBIENT_LIGHT = "AmbientLight";
    final String SENSOR_TYPE_DEVICE_ORIENTATION = "DeviceOrientation";
    final String SENSOR_TYPE_ECOMPASS = "ECompass";
    final String SENSOR_TYPE_GRAVITY = "Gravity";
    final String SENSOR_TYPE_GYROSCOPE = "Gyroscope";
    final String SENSOR_TYPE_LINEAR_ACCELERATION = "LinearAcceleration";
    final String SENSOR_TYPE_MAGNETOMETER = "Magnetometer";
    final String SENSOR_TYPE_ORIENTATION = "Orientation";
    final String SENSOR_TYPE_PROXIMITY = "Proximity";
    final String SENSOR_TYPE_PROXIMITY_LONG_RANGE = "ProximityLongRange";
    final String SENSOR_TYPE_ROTATION = "Rotation";
    final String SENSOR_TYPE_HUMIDITY = "Humidity";
    final String SENSOR_TYPE_MOTION = "Motion";
    final String SENSOR_TYPE_PRESSURE = "Pressure";
    final String SENSOR_TYPE_TEMPERATURE = "Temperature";
    final String SENSOR_TYPE_TILT_ANGLE = "TiltAngle";

    // properties
    final String PROPERTY_MINIMUM_GAP = "minimumGap";
    /**
     * PROPERTY_MINIMUM_GAP, PROPERTY_TYPE and PROPERTY_STATUS spell the same keys that SensorBase
     * passes as string literals, so changing a value here without also changing SensorBase makes
     * the two disagree.
     */
    final String PROPERTY_TYPE = "type";
    final String PROPERTY_STATUS = "status";

    // constants for sensor status
    final String SENSOR_STATUS_READY = "ready";
    final String SENSOR_STATUS_NOT_READY = "not_ready";
    final String SENSOR_STATUS_STARTED = "started";
    /**
     * ok and error sit in one flat set of values alongside ready, not_ready and started; the
     * interface itself does not say which status may follow which.
     */
    final String SENSOR_STATUS_OK = "ok";
    final String SENSOR_STATUS_ERROR = "error";

    // Handler for Accelerometer
    final String HK_ACCELEROMETER_X = "accelerometer_x";
    /**
     * Sensors with three axes get _x, _y and _z keys, while single-reading sensors such as
     * AmbientLight or Humidity get one _value key instead.
     */
    final String HK_ACCELEROMETER_Y = "accelerometer_y";
    final String HK_ACCELEROMETER_Z = "accelerometer_z";

    // Handler for Gyroscope
    final String HK_GYROSCOPE_X = "gyroscope_x";
    final String HK_GYROSCOPE_Y = "gyroscope_y";
    final String HK_GYROSCOPE_Z = "gyroscope_z";

    // Handler for Orientation
    final String HK_ORIENTATION_X = "orientation_x";
    /**
     * Orientation has three axis keys, while DeviceOrientation further down has a single value
     * key, so code written against one key set does not fit the other.
     */
    final String HK_ORIENTATION_Y = "orientation_y";
    final String HK_ORIENTATION_Z = "orientation_z";

    // Handler for AmbientLight
    final String HK_AMBIENTLIGHT_VALUE = "ambientlight_value";

    // Handler for DeviceOrientation
    final String HK_DEVICEORIENTATION_VALUE = "deviceorientation_value";

    // Handler for eCompass
    final String HK_ECOMPASS_VALUE = "ecompass_value";

    // Handler for LinearAcceleration
    final String HK_LINEARACCELERATION_X = "linearacceleration_x";
    final String HK_LINEARACCELERATION_Y = "linearacceleration_y";
    final String HK_LINEARACCELERATION_Z = "linearacceleration_z";

    // Handler for Magnetometer
    final String HK_MAGNETOMETER_X = "magnetometer_x";
    final String HK_MAGNETOMETER_Y = "magnetometer_y";
    final String HK_MAGNETOMETER_Z = "magnetometer_z";

    // Handler for Proximity
    final String HK_PROXIMITY_VALUE = "proximity_value";

    // Handler for ProximityLongRange
    final String HK_PROXIMITYLONGRANGE_VALUE = "proximitylongrange_value";

    // Handler for Rotation
    final String HK_ROTATION_X = "rotation_x";
    final String HK_ROTATION_Y = "rotation_y";
    final String HK_ROTATION_Z = "rotation_z";

    // Handler for Humidity
    final String HK_HUMIDITY_VALUE = "humidity_value";
    
    // Handler for Gravity
    final String HK_GRAVITY_X = "gravity_x";
    final String HK_GRAVITY_Y = "gravity_y";
    final String HK_GRAVITY_Z = "gravity_z";

    // Handler for Motion
    final String HK_MOTION_VALUE = "motion_value";

    // Handler for Pressure
    final String HK_PRESSURE_VALUE = "pressure_value";

    // Handler for Temperature
    final String HK_TEMPERATURE_VALUE = "temperature_value";

    // Handler for TiltAngle
    final String HK_TILTANGLE_X = "tiltangle_x";
    final String HK_TILTANGLE_Y = "tiltangle_y";
    final String HK_TILTANGLE_Z = "tiltangle_z";

    // Handlers for all type of sensors
    final String HK_MESSAGE = "message";
    /**
     * HK_MESSAGE and HK_STATUS apply to every sensor type; HK_STATUS has the same text as
     * PROPERTY_STATUS, so the two compare equal even though one names a reading entry and the
     * other a property.
     */
    final String HK_STATUS = "status";

}
