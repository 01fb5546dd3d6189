package com.quabebex.myofer.models;

/**
 * Time left, split into whole days, hours and minutes, as BMHelper.getTimeDiff computes it.
 */
public class TimeDiff {
    public final int days;
    public final int hours;
    public final int minutes;

    public TimeDiff(int days, int hours, int minutes) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
    }
}
