/*
 * At app start, installs one factory instance into each module's singleton holder, so later calls
 * from the host to the printing, sensor and printer modules reach these objects.
 */
package com.mitetix.rhobrowserinventorydemo;

import android.app.Application;

import com.velmelia.printerzebra.PrinterZebraFactory;
import com.velmelia.printerzebra.PrinterZebraFactorySingleton;
import com.velmelia.printingepson.PrintingEpsonFactory;
import com.velmelia.printingepson.PrintingEpsonFactorySingleton;
import com.velmelia.sensor.SensorFactory;
import com.velmelia.sensor.SensorFactorySingleton;

/**
 * Registers each API module's factory, through which the host reaches the module.
 */
public class InventoryDemoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PrintingEpsonFactorySingleton.setInstance(new PrintingEpsonFactory());
        // The sensor factory alone takes the Application, as the Context it gets the SensorManager
        // from.
        SensorFactorySingleton.setInstance(new SensorFactory(this));
        PrinterZebraFactorySingleton.setInstance(new PrinterZebraFactory());
    }
}
