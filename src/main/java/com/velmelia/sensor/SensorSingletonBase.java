/*
 * Runnable wrappers for the two singleton calls. Each captures an ISensorSingleton, its arguments
 * and the IMethodResult, then makes the one call when run and reports any Throwable through that
 * result. The abstract outer class has no members of its own.
 */
package com.velmelia.sensor;

import com.rhomobile.rhodes.api.IMethodResult;

public abstract class SensorSingletonBase {
    public static class makeSensorByTypeTask implements Runnable {
        private ISensorSingleton mApiSingleton;
        /**
         * Stored as given, null included; nothing is validated until run calls makeSensorByType.
         */
        private String type;
        private IMethodResult mResult;

        public makeSensorByTypeTask(ISensorSingleton obj, String type, IMethodResult result) {
            this.mApiSingleton = obj;
            this.type = type;
            this.mResult = result;
        }

        public void run() {
            try {
                mApiSingleton.makeSensorByType(type, mResult);
            } catch (Throwable ex) {
                mResult.set(ex);
            }
        }
    }

    public static class enumerateTask implements Runnable {
        private ISensorSingleton mApiSingleton;
        private IMethodResult mResult;

        public enumerateTask(ISensorSingleton obj, IMethodResult result) {
            this.mApiSingleton = obj;
            this.mResult = result;
        }

        public void run() {
            try {
                mApiSingleton.enumerate(mResult);
            } catch (Throwable ex) {
                mResult.set(ex);
            }
        }
    }
}
