/*
 * An integer x and y pair with public fields and a copy constructor.
 */
package com.zenvinex.base.api;

public class Point {
    public int x;
    public int y;

    public Point() {
    }

    public Point(Point point) {
        this.x = point.x;
        this.y = point.y;
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
