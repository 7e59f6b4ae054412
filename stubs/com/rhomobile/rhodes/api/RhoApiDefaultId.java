// Stands in for the host framework (com.rhomobile.rhodes.api), which no registry serves.
package com.rhomobile.rhodes.api;

/** Keeps a module's factory and the ID of its default object. */
public abstract class RhoApiDefaultId<I, F extends IRhoApiFactory<I>> implements IRhoApiDefaultId {
    private final F mFactory;
    private String mDefaultID;

    public RhoApiDefaultId(F factory) {
        mFactory = factory;
    }

    public F getFactory() {
        return mFactory;
    }

    /** The default object's ID until setDefaultID names another. */
    protected abstract String getInitialDefaultID();

    public synchronized void getDefaultID(IMethodResult result) {
        if (mDefaultID == null) {
            mDefaultID = getInitialDefaultID();
        }
        result.set(mDefaultID);
    }

    public synchronized void setDefaultID(String id, IMethodResult result) {
        mDefaultID = id;
    }
}
