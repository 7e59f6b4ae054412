/*
 * Shared implementation for sensor objects that keeps every property in a RhoApiPropertyBag
 * created with the same id as the object. The minimum gap, type and status getters and the
 * minimumGap setter are thin wrappers that route through getProperty and setProperty by key. Each
 * nested Runnable class captures a target ISensor, the arguments of one call and its
 * IMethodResult, then replays that interface call when run, so the call can be handed to any
 * thread or executor. Any Throwable the call throws goes to the same result object instead of
 * escaping run.
 */
package com.velmelia.sensor;

import com.rhomobile.rhodes.api.IMethodResult;
import com.rhomobile.rhodes.api.RhoApiObject;
import com.rhomobile.rhodes.api.RhoApiPropertyBag;

import java.util.List;
import java.util.Map;

public class SensorBase extends RhoApiObject {
    /**
     * Assigned only in the constructor, so it is non-null afterwards; every getter, setter and
     * getPropertiesMap goes through it.
     */
    private RhoApiPropertyBag mPropertyBag;

    /**
     * Returns whatever map the property bag returns; nothing is copied or filtered here.
     */
    public Map<String, String> getPropertiesMap() {
        return mPropertyBag.getPropertiesMap();
    }

    /**
     * The bag is built with the same id that is passed to RhoApiObject, tying the stored
     * properties to this one object.
     */
    public SensorBase(String id) {
        super(id);
        mPropertyBag = new RhoApiPropertyBag(id);
    }

    public void getMinimumGap(IMethodResult result) {
        // Marks the result as integer-typed before getProperty fills it, pairing with
        // setMinimumGap, which stores the number as a string such as "250".
        result.forceIntegerType();
        getProperty("minimumGap", result);
    }

    public void setMinimumGap(int minimumGap, IMethodResult result) {
        // The int is stored as its decimal string, e.g. 250 becomes "250"; there is no range
        // check, so zero and negative values are stored as given.
        setProperty("minimumGap",String.valueOf(minimumGap),result);
    }

    /**
     * Type and status have no setters in this class, but the public setProperty with key "type" or
     * "status" can still change either value.
     */
    public void getType(IMethodResult result) {
        getProperty("type", result);
    }

    public void getStatus(IMethodResult result) {
        getProperty("status", result);
    }

    /**
     * Each lowercase-named task targets the ISensor interface rather than SensorBase, so it works
     * with any ISensor implementation, and it holds one result object that receives either the
     * answer or the failure.
     */
    public static class stopTask implements Runnable {
        private ISensor mApiObject;
        private IMethodResult mResult;
        public stopTask(ISensor obj, IMethodResult result) {
            mApiObject = obj;
            mResult = result;
        }

        public void run() {
            // Catching Throwable means even Errors from the call are passed to the result, so run
            // itself never throws to the thread running the task.
            try {
                mApiObject.stop(mResult);
            } catch (Throwable ex) {
                mResult.set(ex);
            }
        }
    }

    public static class readDataTask implements Runnable {
        private ISensor mApiObject;
        private IMethodResult mResult;
        public readDataTask(ISensor obj, IMethodResult result) {
            mApiObject = obj;
            mResult = result;
        }

        public void run() {
            try {
                mApiObject.readData(mResult);
            } catch (Throwable ex) {
                mResult.set(ex);
            }
        }
    }

    public static class startTask implements Runnable {
        private ISensor mApiObject;
        private IMethodResult mResult;
        public startTask(ISensor obj, IMethodResult result) {
            mApiObject = obj;
            mResult = result;
        }

        public void run() {
            try {
                mApiObject.start(mResult);
            } catch (Throwable ex) {
                mResult.set(ex);
            }
        }
    }

    public static class getStatusTask implements Runnable {
        private ISensor mApiObject;
        private IMethodResult mResult;
        public getStatusTask(ISensor obj, IMethodResult result) {
            mApiObject = obj;
            mResult = result;
        }

        public void run() {
            try {
                mApiObject.getStatus(mResult);
            } catch (Throwable ex) {
                mResult.set(ex);
            }
        }
    }

    public static class getTypeTask implements Runnable {
        private ISensor mApiObject;
        private IMethodResult mResult;
        public getTypeTask(ISensor obj, IMethodResult result) {
            mApiObject = obj;
            mResult = result;
        }

        public void run() {
            try {
                mApiObject.getType(mResult);
            } catch (Throwable ex) {
                mResult.set(ex);
            }
        }
    }

    public static class setMinimumGapTask implements Runnable {
        private ISensor mApiObject;
        /**
         * The int is copied at construction, so later changes to the caller's variable do not
         * affect the value set when the task runs.
         */
        private int minimumGap;
        private IMethodResult mResult;
        public setMinimumGapTask(ISensor obj, int minimumGap, IMethodResult result) {
            mApiObject = obj;
            this.minimumGap = minimumGap;
            mResult = result;
        }

        public void run() {
            try {
                mApiObject.setMinimumGap(minimumGap, mResult);
            } catch (Throwable ex) {
                mResult.set(ex);
            }
        }
    }

    public static class getMinimumGapTask implements Runnable {
        private ISensor mApiObject;
        private IMethodResult mResult;
        public getMinimumGapTask(ISensor obj, IMethodResult result) {
            mApiObject = obj;
            mResult = result;
        }

        public void run() {
            try {
                mApiObject.getMinimumGap(mResult);
            } catch (Throwable ex) {
                mResult.set(ex);
            }
        }
    }

    /**
     * These property methods delegate straight to the bag, so no key filtering happens in this
     * class and any name, not just minimumGap, type or status, is passed through.
     */
    public void getProperty(String propertyName, IMethodResult result) {
        mPropertyBag.getProperty(propertyName, result);
    }
    public void getProperties(List<String> arrayofNames, IMethodResult result) {
        mPropertyBag.getProperties(arrayofNames, result);
    }
    public void getAllProperties(IMethodResult result) {
        mPropertyBag.getAllProperties(result);
    }
    public void setProperty(String propertyName, String propertyValue, IMethodResult result) {
        mPropertyBag.setProperty(propertyName, propertyValue, result);
    }
    public void setProperties(Map<String,String> propertyMap, IMethodResult result) {
        mPropertyBag.setProperties(propertyMap, result);
    }
    /**
     * The property tasks call ISensor's inherited IRhoApiPropertyBag methods, so they reach
     * whatever bag the target sensor uses, which is SensorBase's only when the target is a
     * SensorBase.
     */
    public static class getPropertyTask implements Runnable {
        private ISensor mApiObject;
        private String propertyName;
        private IMethodResult mResult;
        public getPropertyTask(ISensor obj, String propertyName, IMethodResult result) {
            mApiObject = obj;
            this.propertyName = propertyName;
            mResult = result;
        }

        public void run() {
            try {
                mApiObject.getProperty(propertyName, mResult);
            } catch (Throwable ex) {
                mResult.set(ex);
            }
        }
    }
    public static class getPropertiesTask implements Runnable {
        private ISensor mApiObject;
        /**
         * Only the list reference is kept, so changes made to that list before run are seen by the
         * call.
         */
        private List<String> arrayofNames;
        private IMethodResult mResult;
        public getPropertiesTask(ISensor obj, List<String> arrayofNames, IMethodResult result) {
            mApiObject = obj;
            this.arrayofNames = arrayofNames;
            mResult = result;
        }

        public void run() {
            try {
                mApiObject.getProperties(arrayofNames, mResult);
            } catch (Throwable ex) {
                mResult.set(ex);
            }
        }
    }
    public static class getAllPropertiesTask implements Runnable {
        private ISensor mApiObject;
        private IMethodResult mResult;
        public getAllPropertiesTask(ISensor obj, IMethodResult result) {
            mApiObject = obj;
            mResult = result;
        }

        public void run() {
            try {
                mApiObject.getAllProperties(mResult);
            } catch (Throwable ex) {
                mResult.set(ex);
            }
        }
    }
    public static class setPropertyTask implements Runnable {
        private ISensor mApiObject;
        private String propertyName;
        private String propertyValue;
        private IMethodResult mResult;
        public setPropertyTask(ISensor obj, String propertyName, String propertyValue, IMethodResult result) {
            mApiObject = obj;
            this.propertyName = propertyName;
            this.propertyValue = propertyValue;
            mResult = result;
        }

        public void run() {
            try {
                mApiObject.setProperty(propertyName, propertyValue, mResult);
            } catch (Throwable ex) {
                mResult.set(ex);
            }
        }
    }
    public static class setPropertiesTask implements Runnable {
        private ISensor mApiObject;
        /**
         * As with the names list above, the map reference is shared with the caller, so entries
         * added or removed before run change what gets set.
         */
        private Map<String,String> propertyMap;
        private IMethodResult mResult;
        public setPropertiesTask(ISensor obj, Map<String,String> propertyMap, IMethodResult result) {
            mApiObject = obj;
            this.propertyMap = propertyMap;
            mResult = result;
        }

        public void run() {
            try {
                mApiObject.setProperties(propertyMap, mResult);
            } catch (Throwable ex) {
                mResult.set(ex);
            }
        }
    }
}
