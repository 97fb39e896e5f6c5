package com.velvimex.core.base.api;

import java.util.Map;

/**
 * What a service's request settings provide: its basic parameters, its headers and its domain.
 */
public abstract class AbsHttpParams {
    /**
     * Raw Maps: key and value types are left to the implementation.
     */
    public abstract Map initBasicsParams();

    public abstract Map initHttpHeader();

    public abstract String initDomain();
}
