/*
 * Declares the per-object API, in which every method returns nothing and delivers its answer
 * through the IMethodResult argument, next to the property-bag access inherited from
 * IRhoApiPropertyBag.
 */
package com.velmelia.printingepson;

import com.rhomobile.rhodes.api.IMethodResult;
import com.rhomobile.rhodes.api.IRhoApiObject;
import com.rhomobile.rhodes.api.IRhoApiPropertyBag;

public interface IPrintingEpson extends IRhoApiObject, IRhoApiPropertyBag {
    void joinStrings(String stringA, String stringB, IMethodResult result);
    void calcSumm(int intA, int intB, IMethodResult result);
    void getPlatformName(IMethodResult result);
    void getSimpleStringProperty(IMethodResult result);
    void setSimpleStringProperty(String simpleStringProperty, IMethodResult result);
}
