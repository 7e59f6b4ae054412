package com.velmelia.printerzebra;

import com.rhomobile.rhodes.api.IRhoApiFactory;
import com.rhomobile.rhodes.api.IRhoApiSingletonFactory;

/**
 * Hands out printer objects by id and the one shared singleton.
 */
public interface IPrinterZebraFactory extends IRhoApiFactory<IPrinterZebra>, IRhoApiSingletonFactory<IPrinterZebraSingleton> {
    IPrinterZebra getApiObject(String id);
    IPrinterZebraSingleton getApiSingleton();
}
