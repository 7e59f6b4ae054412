/*
 * Keeps one sample object per id, made on the first request for that id and reused after that; the
 * singleton enumerates the ids in the order they were first requested.
 */
package com.velmelia.printingepson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PrintingEpsonFactory implements IPrintingEpsonFactory {
    private final Map<String, PrintingEpson> mObjects = new LinkedHashMap<>();
    private final PrintingEpsonSingleton mSingleton = new PrintingEpsonSingleton(this);

    /**
     * Any id is accepted, so this never answers null.
     */
    public synchronized IPrintingEpson getApiObject(String id) {
        PrintingEpson object = mObjects.get(id);
        if (object == null) {
            object = new PrintingEpson(id);
            mObjects.put(id, object);
        }
        return object;
    }

    public IPrintingEpsonSingleton getApiSingleton() {
        return mSingleton;
    }

    synchronized List<String> getIds() {
        return new ArrayList<>(mObjects.keySet());
    }
}
