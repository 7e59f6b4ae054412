/*
 * Factory contract that hands out API objects looked up by string id, plus the one shared
 * singleton-level API object.
 */
package com.velmelia.printingepson;

import com.rhomobile.rhodes.api.IRhoApiFactory;
import com.rhomobile.rhodes.api.IRhoApiSingletonFactory;

public interface IPrintingEpsonFactory extends IRhoApiFactory<IPrintingEpson>, IRhoApiSingletonFactory<IPrintingEpsonSingleton> {
    IPrintingEpson getApiObject(String id);
    IPrintingEpsonSingleton getApiSingleton();
}
