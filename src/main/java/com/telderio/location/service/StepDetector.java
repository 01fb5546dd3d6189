package com.telderio.location.service;

import android.content.Context;

/**
 * Turns fused sensor samples into steps by running a gait state machine, and hands each detected
 * step to the listener.
 */
public final class StepDetector implements FusedSensor.Processor {

    private Listener mListener;
    private final StepCycle mStepCycle = new StepCycle();


    public StepDetector(Listener listener) {
        mListener = listener;
    }


    @Override
    public void process(float[] values, double azimuth, long timestamp) {
        final Step step = mStepCycle.processValues(values, azimuth, timestamp);
        // A null listener is allowed; detected steps are then dropped.
        if (step != null && mListener!= null) {
            mListener.onStep(step);
        }
    }

    public interface Listener {
        void onStep(Step step);
    }


    public static class Step {
        public double heading;
        public double length;
        public long timestamp;

        public Step(){

        }

        /**
         * Arguments come in the order length, heading, timestamp, which differs from the field
         * order.
         */
        public Step(double length, double heading, long timestamp) {
            this.length = length;
            this.heading = heading;
            this.timestamp = timestamp;
        }
    }

    public static FusedSensor getFusedStepDetector(Context context, Listener listener){
        final StepDetector stepDetector = new StepDetector(listener);
        final FusedSensor fusedSensor = new FusedSensor(context);
        fusedSensor.setProcessor(stepDetector);
        return fusedSensor;
    }

    /**
     * Detects acceleration minima and maxima and generates steps.
     */
    private static class StepCycle {

        private final Motion motion;

        // Possible gait phases
        private final Phase mPhaseInit = new PhaseInit();
        private final Phase mPhaseMax = new PhaseMax();
        private final Phase mPhaseMin = new PhaseMin();
        private final Phase mPhaseStep = new PhaseStep();

        // Current gait phase
        private Phase mCurrentPhase;

        public StepCycle() {
            // Initialize
            motion = new Motion();

            mPhaseInit.motion = motion;
            mPhaseMax.motion = motion;
            mPhaseMin.motion = motion;
            mPhaseStep.motion = motion;

            mCurrentPhase = mPhaseInit;

            // Phases loop Init -> Max -> Min -> Step -> Init. All four share one Motion, so
            // extrema and the average carry across phases.
            mPhaseInit.setNextPhase(mPhaseMax);
            mPhaseMax.setNextPhase(mPhaseMin);
            mPhaseMin.setNextPhase(mPhaseStep);
            mPhaseStep.setNextPhase(mPhaseInit);

        }

        /**
         * Set gait phase.
         *
         * @param phase {@link Phase}
         */
        public void setPhase(Phase phase) {
            mCurrentPhase = phase;
        }

        /**
         * Processes sensor values and generate steps.
         *
         * @param values values
         * @param azimuth     azimuth
         * @param timestamp   time
         * @return expected step
         */
        public Step processValues(float[] values,
                                     double azimuth,
                                     long timestamp) {
            // The heading is set before the phase runs, so a step created on this sample carries
            // the current azimuth.
            motion.azimuth = azimuth;
            mCurrentPhase.processValues(values, timestamp);
            final Step step = mCurrentPhase.updatePhase(this);
            // Updated only after the phase update. During updatePhase, motion.timestamp still
            // holds the previous sample's time, and checkCadence and createStep use that value.
            // peakTimestamp is the current sample's time, set in PhaseMax.
            motion.timestamp = timestamp;
            return step;
        }
    }

    /**
     * Phase for step
     */
    private static class PhaseStep extends Phase {

        @Override
        public Step updatePhase(StepCycle cycle) {
            Step step = null;
            // look for upward swing
            if (motion.checkForwardSwing()) {
                // The phase advances and the extrema reset even when cadence fails, so a swing
                // that is too fast or too slow starts a new cycle without emitting a step.
                if (motion.checkCadence()) {
                    step = motion.createStep();
                }
                // reset fields for next step
                motion.localMax = motion.movingAverage;
                motion.localMin = motion.movingAverage;
                cycle.setPhase(mNextPhase);
            }

            return step;
        }
    }

    /**
     * Phase for local minimum.
     */
    private static class PhaseMin extends Phase {

        @Override
        public Step updatePhase(StepCycle cycle) {
            // look for upward swing
            if (motion.acceleration >= motion.movingAverage) {
                // The minimum is still updated on the sample that causes the switch.
                cycle.setPhase(mNextPhase);
            }
            // keep track of minimum
            motion.localMin = Math.min(motion.acceleration,
                    motion.localMin);

            return null;
        }
    }

    /**
     * Phase for local max.
     */
    private static class PhaseMax extends Phase {

        @Override
        public Step updatePhase(StepCycle cycle) {
            // keep track of maximum
            if (motion.acceleration > motion.localMax) {
                motion.localMax = motion.acceleration;
                motion.peakTimestamp = mTimestamp;
                // look for downward swing
            } else if (motion.underThreshold()) {
                cycle.setPhase(mNextPhase);
            }
            return null;
        }
    }

    /**
     * Init phase
     */
    private static class PhaseInit extends Phase {

        @Override
        public Step updatePhase(StepCycle cycle) {
            // look for upward swing
            if (motion.checkForwardSwing()) {
                // Waits for the first swing above the upper threshold before tracking a maximum.
                cycle.setPhase(mNextPhase);
            }
            return null;
        }
    }

    /**
     * Current walking patterns (moving average / extrema) ..
     */
    private final static class Motion {
        /**
         * Motion threshold.
         */
        private static final double FAST_THRESHOLD = 100000000;
        /**
         * Cadence bounds are in the units of the timestamps passed to process. A step counts only
         * when the time since the peak lies strictly between 1e8 and 1e9.
         */
        private static final double SLOW_THRESHOLD = 1000000000;
        /**
         * Hysteresis around the moving average. With an average of 9.8, an upward swing needs
         * acceleration above 10.2, and a downward one needs at most 9.5.
         */
        private static final float BOTTOM_PADDING = 0.3f;
        private static final float UPPER_PADDING = 0.4f;
        private static final double STEP_FACTOR = 0.45;
        /**
         * Extrema and the average start at 9.8 rather than 0, so early comparisons are made
         * against that level.
         */
        private static final float INIT_NORM = 9.8f;

        private long timestamp;

        /**
         * Acceleration.
         */
        private float acceleration = Float.NaN;
        private double azimuth = 0;

        /**
         * Acceleration moving maximum.
         */
        private float localMax = INIT_NORM;

        /**
         * Acceleration moving minimum.
         */
        private float localMin = INIT_NORM;

        /**
         * Acceleration moving average.
         */
        private float movingAverage = INIT_NORM;


        /**
         * Peak timestamp.
         */
        private long peakTimestamp;

        /**
         * Checks that the time since the last peak lies within the step range.
         *
         * @return time since peak is within range
         */

        public boolean checkCadence() {
            final double timeDiff = timestamp - peakTimestamp;
            return timeDiff > FAST_THRESHOLD && timeDiff < SLOW_THRESHOLD;
        }

        /**
         * Checks if swing is high enough for step.
         *
         * @return swing is high enough
         */
        protected boolean checkForwardSwing() {
            return acceleration > movingAverage + UPPER_PADDING;
        }

        /**
         * Checks if swing is low enough for step.
         *
         * @return swing is low enough
         */

        protected boolean underThreshold() {
            return acceleration <= movingAverage - BOTTOM_PADDING;
        }

        /**
         * Estimates step stride.
         *
         * @return stride estimation
         */
        protected double getStride() {
            // Example: max 10.8 and min 9.8 give delta 1 and a stride of 0.45. Delta 16 gives 0.45
            // * 2 = 0.9. Equal extrema give 0.
            final double delta = Math.abs(localMax - localMin);
            return STEP_FACTOR * Math.pow(delta, 0.25);
        }

        /**
         * Creates step
         */
        protected Step createStep() {
            return new Step(getStride(), azimuth, timestamp);
        }
    }

    /**
     * Abstract phase
     */
    private static abstract class Phase {
        /**
         * Smoothing weights: ALPHA for the acceleration, LAMBDA for its moving average.
         */
        private static final float ALPHA = 0.2f;
        private static final float LAMBDA = 0.05f;

        /**
         * Next gait phase.
         */
        protected Phase mNextPhase;

        /**
         * Gait cycle motion.
         */
        protected Motion motion;

        /**
         * Timestamp.
         */
        protected long mTimestamp;

        /**
         * Set next phase
         *
         * @param nextPhase next phase
         */
        protected void setNextPhase(Phase nextPhase) {
            mNextPhase = nextPhase;
        }

        /**
         * Updates motion.
         *
         * @param cycle stepCycle
         * @return step
         */
        protected abstract Step updatePhase(StepCycle cycle);

        /**
         * Pre process sensor values.
         *
         * @param values sensor values
         * @param timestamp time
         */
        protected void processValues(float[] values,
                                     long timestamp) {

            // mTimestamp is the current sample's time, used for peakTimestamp. The acceleration is
            // filtered first, and the average then takes the newly filtered value, so these two
            // steps must stay in this order.
            mTimestamp = timestamp;
            // low pass filter
            motion.acceleration = FusedUtils.LPF(motion.acceleration, values, ALPHA);
            // compute exponential moving average of acceleration
            motion.movingAverage = FusedUtils.LPF(motion.movingAverage, motion.acceleration, LAMBDA);
        }
    }


}
