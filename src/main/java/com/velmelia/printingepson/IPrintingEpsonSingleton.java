/*
 * Class-level API: the simpleStringProperty key and an enumerate call that answers through
 * IMethodResult.
 */
package com.velmelia.printingepson;

import com.rhomobile.rhodes.api.IMethodResult;
import com.rhomobile.rhodes.api.IRhoApiDefaultId;

public interface IPrintingEpsonSingleton extends IRhoApiDefaultId {
    String PROPERTY_SIMPLE_STRING_PROPERTY = "simpleStringProperty";
    void enumerate(IMethodResult result);
}
