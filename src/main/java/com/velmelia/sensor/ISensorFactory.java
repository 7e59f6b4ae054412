/*
 * Factory contract giving sensor objects by string id and the single sensor-level singleton API.
 */
package com.velmelia.sensor;

import com.rhomobile.rhodes.api.IRhoApiFactory;
import com.rhomobile.rhodes.api.IRhoApiSingletonFactory;

public interface ISensorFactory extends IRhoApiFactory<ISensor>, IRhoApiSingletonFactory<ISensorSingleton> {
    ISensor getApiObject(String id);
    ISensorSingleton getApiSingleton();
}
