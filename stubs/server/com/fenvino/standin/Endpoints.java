package com.fenvino.standin;

/**
 * One area's services. Each class of BackendStandIn's fixed list in com.fenvino.standin.endpoints
 * that is present is made with its no-argument constructor, once per stand-in, and registered.
 */
public interface Endpoints {
    void register(Router router);
}
