/*
 * Exercises the sensor module under Robolectric by adding fake hardware sensors, then driving the
 * module only through its task classes, each built around a MethodResult by the imported call
 * helper. make asks the singleton for a sensor by type name, and sensor turns the ID it reports
 * into an ISensor through the factory. The tests cover enumeration, errors for unknown or absent
 * types, the start, read and stop cycle, and per-type reading keys. They also cover failed starts,
 * the minimum gap between readings, and the property bag.
 */
package com.mitetix.rhobrowserinventorydemo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.rhomobile.rhodes.api.MethodResult;
import com.velmelia.sensor.ISensor;
import com.velmelia.sensor.ISensorFactory;
import com.velmelia.sensor.ISensorSingleton;
import com.velmelia.sensor.SensorBase;
import com.velmelia.sensor.SensorFactorySingleton;
import com.velmelia.sensor.SensorSingletonBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.mitetix.rhobrowserinventorydemo.HostExample.addSensor;
import static com.mitetix.rhobrowserinventorydemo.HostExample.call;
import static com.mitetix.rhobrowserinventorydemo.HostExample.sendReading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SensorTest {
    private final ISensorFactory factory = SensorFactorySingleton.getInstance();
    private final ISensorSingleton singleton = factory.getApiSingleton();

    /**
     * Answers the MethodResult itself, so a test can read either the new sensor's ID from
     * getResult or the reason from getError.
     */
    private MethodResult make(String type) {
        return call(r -> new SensorSingletonBase.makeSensorByTypeTask(singleton, type, r));
    }

    /**
     * Assumes make succeeded: an error adds no value to a MethodResult, so getResult would be null
     * and the factory would be asked for a null ID.
     */
    private ISensor sensor(String type) {
        return factory.getApiObject((String) make(type).getResult());
    }

    @Test
    public void listsTheDevicesSensorsAndMakesOneByType() {
        addSensor(Sensor.TYPE_GYROSCOPE);
        addSensor(Sensor.TYPE_PROXIMITY);
        // Two hardware sensors give three names, because one proximity sensor is offered both as
        // Proximity and as ProximityLongRange.
        assertEquals(Arrays.asList("Gyroscope", "Proximity", "ProximityLongRange"),
                call(r -> new SensorSingletonBase.enumerateTask(singleton, r)).getResult());
        MethodResult made = make(ISensorSingleton.SENSOR_TYPE_GYROSCOPE);
        assertNull(made.getError());
        assertEquals("Gyroscope", call(r -> new SensorBase.getTypeTask(factory.getApiObject((String) made.getResult()), r)).getResult());
    }

    @Test
    public void anUnknownOrMissingTypeAnswersAnErrorNamingIt() {
        // An unknown type name and a known type with no matching hardware get different messages;
        // no humidity sensor was added here.
        assertEquals("Unknown sensor type: Barometer", make("Barometer").getError());
        assertEquals("This device has no Humidity sensor", make(ISensorSingleton.SENSOR_TYPE_HUMIDITY).getError());
    }

    @Test
    public void startsReceivesReadsAndStops() {
        addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        ISensor sensor = sensor(ISensorSingleton.SENSOR_TYPE_MAGNETOMETER);
        assertEquals("ready", call(r -> new SensorBase.getStatusTask(sensor, r)).getResult());
        // The start result is kept because every later reading is reported into this same
        // MethodResult, rather than into a new one.
        MethodResult readings = call(r -> new SensorBase.startTask(sensor, r));
        assertEquals("started", call(r -> new SensorBase.getStatusTask(sensor, r)).getResult());
        sendReading(Sensor.TYPE_MAGNETIC_FIELD, 10, 1f, 2f, 3f);
        // getResult is the last value reported, here the one reading sent.
        Map<?, ?> reading = (Map<?, ?>) readings.getResult();
        assertEquals(1f, reading.get(ISensorSingleton.HK_MAGNETOMETER_X));
        assertEquals(2f, reading.get(ISensorSingleton.HK_MAGNETOMETER_Y));
        assertEquals(3f, reading.get(ISensorSingleton.HK_MAGNETOMETER_Z));
        assertEquals("ok", reading.get(ISensorSingleton.HK_STATUS));
        // readData answers the latest reading as an equal map, not a separate snapshot with other
        // contents.
        assertEquals(reading, call(r -> new SensorBase.readDataTask(sensor, r)).getResult());

        call(r -> new SensorBase.stopTask(sensor, r));
        assertEquals("ready", call(r -> new SensorBase.getStatusTask(sensor, r)).getResult());
        sendReading(Sensor.TYPE_MAGNETIC_FIELD, 20, 4f, 5f, 6f);
        // Still one value after stopping, so the reading at 20 never arrived; starting itself
        // reports no value either.
        assertEquals(1, readings.getValues().size());
    }

    @Test
    public void singleValueAndTiltReadingsUseTheirKeys() {
        addSensor(Sensor.TYPE_ACCELEROMETER);
        addSensor(Sensor.TYPE_PROXIMITY);
        // Long-range proximity is served by the plain proximity hardware added above, and the tilt
        // angle is served by the accelerometer.
        MethodResult proximity = call(r -> new SensorBase.startTask(sensor(ISensorSingleton.SENSOR_TYPE_PROXIMITY_LONG_RANGE), r));
        MethodResult tilt = call(r -> new SensorBase.startTask(sensor(ISensorSingleton.SENSOR_TYPE_TILT_ANGLE), r));
        sendReading(Sensor.TYPE_PROXIMITY, 10, 5f);
        sendReading(Sensor.TYPE_ACCELEROMETER, 10, 0f, 9.8f, 0f);
        assertEquals(5f, ((Map<?, ?>) proximity.getResult()).get(ISensorSingleton.HK_PROXIMITYLONGRANGE_VALUE));
        Map<?, ?> angles = (Map<?, ?>) tilt.getResult();
        // With gravity all on Y, (0, 9.8, 0) gives 0 degrees about X and 90 about Y; the angles
        // come back as Doubles and are compared within 1e-9.
        assertEquals(0.0, (Double) angles.get(ISensorSingleton.HK_TILTANGLE_X), 1e-9);
        assertEquals(90.0, (Double) angles.get(ISensorSingleton.HK_TILTANGLE_Y), 1e-9);
    }

    @Test
    public void aSensorThatCannotBeStartedAnswersAnErrorAndStaysReady() {
        addSensor(Sensor.TYPE_MOTION_DETECT);
        ISensor sensor = sensor(ISensorSingleton.SENSOR_TYPE_MOTION);
        // The shadow sensor manager is told to fail listener registration, so the start below
        // cannot register.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .setForceListenersToFail(true);
        assertEquals("The Motion sensor could not be started", call(r -> new SensorBase.startTask(sensor, r)).getError());
        assertEquals("ready", call(r -> new SensorBase.getStatusTask(sensor, r)).getResult());
    }

    @Test
    public void aReadingCloserThanMinimumGapIsDropped() {
        addSensor(Sensor.TYPE_GRAVITY);
        ISensor sensor = sensor(ISensorSingleton.SENSOR_TYPE_GRAVITY);
        // The gap is set before starting, so it applies from the first reading.
        call(r -> new SensorBase.setMinimumGapTask(sensor, 100, r));
        MethodResult readings = call(r -> new SensorBase.startTask(sensor, r));
        sendReading(Sensor.TYPE_GRAVITY, 1000, 1f, 0f, 0f);
        // 1099 minus 1000 is 99 ms, under the 100 ms gap, so this reading is dropped; 1100 is
        // exactly 100 ms after the last kept reading and is kept, giving 2 values.
        sendReading(Sensor.TYPE_GRAVITY, 1099, 2f, 0f, 0f);
        sendReading(Sensor.TYPE_GRAVITY, 1100, 3f, 0f, 0f);
        assertEquals(2, readings.getValues().size());
        // readData gives the last kept reading, X = 3, not the dropped 2.
        assertEquals(3f, ((Map<?, ?>) call(r -> new SensorBase.readDataTask(sensor, r)).getResult()).get(ISensorSingleton.HK_GRAVITY_X));
    }

    @Test
    public void readDataBeforeAnyReadingAnswersAnErrorStatus() {
        addSensor(Sensor.TYPE_PRESSURE);
        ISensor sensor = sensor(ISensorSingleton.SENSOR_TYPE_PRESSURE);
        call(r -> new SensorBase.startTask(sensor, r));
        // With no reading yet, readData still answers a map, carrying an error status and message,
        // instead of calling setError.
        Map<?, ?> answer = (Map<?, ?>) call(r -> new SensorBase.readDataTask(sensor, r)).getResult();
        assertEquals("error", answer.get(ISensorSingleton.HK_STATUS));
        assertEquals("No Pressure reading yet", answer.get(ISensorSingleton.HK_MESSAGE));
    }

    @Test
    public void properties() {
        addSensor(Sensor.TYPE_LIGHT);
        ISensor sensor = sensor(ISensorSingleton.SENSOR_TYPE_AMBIENT_LIGHT);
        call(r -> new SensorBase.setMinimumGapTask(sensor, 250, r));
        // An integer, as setMinimumGap takes, though the bag keeps text.
        assertEquals(250, call(r -> new SensorBase.getMinimumGapTask(sensor, r)).getResult());
        // Setting the property by name as text changes the same value that getMinimumGap reads
        // back as an integer.
        call(r -> new SensorBase.setPropertyTask(sensor, ISensorSingleton.PROPERTY_MINIMUM_GAP, "300", r));
        assertEquals(300, call(r -> new SensorBase.getMinimumGapTask(sensor, r)).getResult());
        call(r -> new SensorBase.setPropertiesTask(sensor, Collections.singletonMap("minimumGap", "50"), r));
        List<String> names = Arrays.asList("type", "status");
        // Only the named properties come back, keyed by those names.
        Map<?, ?> some = (Map<?, ?>) call(r -> new SensorBase.getPropertiesTask(sensor, names, r)).getResult();
        assertEquals("AmbientLight", some.get("type"));
        assertEquals("ready", some.get("status"));
        Map<?, ?> all = (Map<?, ?>) call(r -> new SensorBase.getAllPropertiesTask(sensor, r)).getResult();
        // getAllProperties answers the bag's raw text "50", not an Integer as getMinimumGap does.
        assertEquals("50", all.get("minimumGap"));
        assertEquals("AmbientLight", call(r -> new SensorBase.getPropertyTask(sensor, "type", r)).getResult());
    }
}
