/*
 * Receives either a layout list result or an error status.
 */
package com.telderio.location.api;

import com.zenvinex.base.layout.LayoutResult;

/**
 * Access layout list.
 */
public interface LayoutProviderListener {

    void onLayoutResult(LayoutResult layoutResult);

    void onLayoutError(Status error);
}
