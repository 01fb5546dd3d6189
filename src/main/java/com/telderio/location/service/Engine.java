/*
 * Position estimator contract: steps and observed records each yield an updated LatLng;
 * resettable.
 */
package com.telderio.location.service;

import com.zenvinex.base.api.LatLng;
import com.zenvinex.base.map.Record;

public interface Engine {

    LatLng updateStep(StepDetector.Step step);

    LatLng updateVisible(Record loc);

    boolean isEmpty();

    void reset();
}
