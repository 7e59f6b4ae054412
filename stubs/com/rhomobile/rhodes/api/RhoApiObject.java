// Stands in for the host framework (com.rhomobile.rhodes.api), which no registry serves.
package com.rhomobile.rhodes.api;

public class RhoApiObject implements IRhoApiObject {
    private final String mId;

    public RhoApiObject(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
