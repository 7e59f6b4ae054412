// Stands in for the host framework (com.rhomobile.rhodes.api), which no registry serves.
package com.rhomobile.rhodes.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The string properties of one API object, answered through the result. */
public class RhoApiPropertyBag implements IRhoApiPropertyBag {
    private final String mId;
    private final Map<String, String> mProperties = new LinkedHashMap<>();

    public RhoApiPropertyBag(String id) {
        mId = id;
    }

    public synchronized Map<String, String> getPropertiesMap() {
        return mProperties;
    }

    public synchronized void getProperty(String propertyName, IMethodResult result) {
        result.set(mProperties.get(propertyName));
    }

    public synchronized void getProperties(List<String> arrayofNames, IMethodResult result) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String name : arrayofNames) {
            values.put(name, mProperties.get(name));
        }
        result.set(values);
    }

    public synchronized void getAllProperties(IMethodResult result) {
        result.set(new LinkedHashMap<>(mProperties));
    }

    public synchronized void setProperty(String propertyName, String propertyValue, IMethodResult result) {
        mProperties.put(propertyName, propertyValue);
    }

    public synchronized void setProperties(Map<String, String> propertyMap, IMethodResult result) {
        mProperties.putAll(propertyMap);
    }
}
