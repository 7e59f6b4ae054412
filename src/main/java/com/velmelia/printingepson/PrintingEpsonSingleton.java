/*
 * Module-wide calls for the sample objects, with a fixed default id and a listing of the ids the
 * factory has made.
 */
package com.velmelia.printingepson;

import com.rhomobile.rhodes.api.IMethodResult;
import com.rhomobile.rhodes.api.RhoApiDefaultId;

public class PrintingEpsonSingleton extends RhoApiDefaultId<IPrintingEpson, IPrintingEpsonFactory> implements IPrintingEpsonSingleton {
    public PrintingEpsonSingleton(PrintingEpsonFactory factory) {
        super(factory);
    }

    @Override
    protected String getInitialDefaultID() {
        // enumerate lists this default id only once an object has been made for it.
        return "PrintingEpson1";
    }

    /** The ids of the objects made so far. */
    public void enumerate(IMethodResult result) {
        result.set(((PrintingEpsonFactory) getFactory()).getIds());
    }
}
