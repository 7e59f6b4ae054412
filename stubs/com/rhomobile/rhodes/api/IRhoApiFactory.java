// Stands in for the host framework (com.rhomobile.rhodes.api), which no registry serves.
package com.rhomobile.rhodes.api;

public interface IRhoApiFactory<I> {
    I getApiObject(String id);
}
