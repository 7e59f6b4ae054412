// Stands in for the host framework (com.rhomobile.rhodes.api), which no registry serves.
package com.rhomobile.rhodes.api;

import java.util.List;
import java.util.Map;

public interface IRhoApiPropertyBag {
    void getProperty(String propertyName, IMethodResult result);
    void getProperties(List<String> arrayofNames, IMethodResult result);
    void getAllProperties(IMethodResult result);
    void setProperty(String propertyName, String propertyValue, IMethodResult result);
    void setProperties(Map<String, String> propertyMap, IMethodResult result);
}
