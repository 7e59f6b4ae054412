/*
 * Per-sensor API with accessors for the minimum gap, type and status, plus start, stop and
 * readData controls. Each one answers through its IMethodResult argument rather than a return
 * value.
 */
package com.velmelia.sensor;

import com.rhomobile.rhodes.api.IMethodResult;
import com.rhomobile.rhodes.api.IRhoApiObject;
import com.rhomobile.rhodes.api.IRhoApiPropertyBag;

public interface ISensor extends IRhoApiObject, IRhoApiPropertyBag {
    void getMinimumGap(IMethodResult result);
    void setMinimumGap(int minimumGap, IMethodResult result);
    void getType(IMethodResult result);
    void getStatus(IMethodResult result);
    void stop(IMethodResult result);
    void readData(IMethodResult result);
    void start(IMethodResult result);
}
