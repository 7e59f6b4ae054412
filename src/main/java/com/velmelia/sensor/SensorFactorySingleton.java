/*
 * Static holder for the sensor factory; null until setInstance runs, replaced by each later call.
 */
package com.velmelia.sensor;

public class SensorFactorySingleton {
    private static ISensorFactory mFactory;

    public static void setInstance(ISensorFactory factory) {
        mFactory = factory;
    }

    public static ISensorFactory getInstance() {
        return mFactory;
    }
}
