/*
 * A sample API object. Two calls compute from their arguments, one reports the Android release,
 * and all property calls are handed to a RhoApiPropertyBag kept for each object.
 */
package com.velmelia.printingepson;

import android.os.Build;

import com.rhomobile.rhodes.api.IMethodResult;
import com.rhomobile.rhodes.api.RhoApiObject;
import com.rhomobile.rhodes.api.RhoApiPropertyBag;

import java.util.List;
import java.util.Map;

public class PrintingEpson extends RhoApiObject implements IPrintingEpson {
    private final RhoApiPropertyBag mPropertyBag;

    public PrintingEpson(String id) {
        super(id);
        // Each object has its own bag, created with the object's id.
        mPropertyBag = new RhoApiPropertyBag(id);
    }

    public void joinStrings(String stringA, String stringB, IMethodResult result) {
        result.set(stringA + stringB);
    }

    public void calcSumm(int intA, int intB, IMethodResult result) {
        // Plain int addition, so a sum past Integer.MAX_VALUE wraps: MAX_VALUE + 1 gives
        // MIN_VALUE.
        result.set(intA + intB);
    }

    public void getPlatformName(IMethodResult result) {
        // Answers the OS name followed by Build.VERSION.RELEASE, the device's release string.
        result.set("Android " + Build.VERSION.RELEASE);
    }

    public void getSimpleStringProperty(IMethodResult result) {
        // The simple string property is just a bag entry under the singleton's key, so getProperty
        // with that key gives the same value.
        getProperty(IPrintingEpsonSingleton.PROPERTY_SIMPLE_STRING_PROPERTY, result);
    }

    public void setSimpleStringProperty(String simpleStringProperty, IMethodResult result) {
        setProperty(IPrintingEpsonSingleton.PROPERTY_SIMPLE_STRING_PROPERTY, simpleStringProperty, result);
    }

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

    public void setProperties(Map<String, String> propertyMap, IMethodResult result) {
        mPropertyBag.setProperties(propertyMap, result);
    }
}
