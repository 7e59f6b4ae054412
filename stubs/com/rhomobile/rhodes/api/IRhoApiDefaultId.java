// Stands in for the host framework (com.rhomobile.rhodes.api), which no registry serves.
package com.rhomobile.rhodes.api;

/** A singleton that names the module's default object. */
public interface IRhoApiDefaultId {
    void getDefaultID(IMethodResult result);
    void setDefaultID(String id, IMethodResult result);
}
