/*
 * A mutable holder for an int color and an x,y position kept as doubles. It has getters and
 * setters for each field and a toString that prints all three.
 */
package com.zenlavex.homemate.data;

public class PointXY {
    /**
     *颜色
     */
    private int color;
    /**
     * px 点
     */
    private double px;
    /**
     * py 点
     */
    private double py;

    /**
     * Leaves color at 0 and both coordinates at 0.0 until the setters run.
     */
    public PointXY() {
    }




    public int getColor() {
        return color;
    }

    public double getPx() {
        return px;
    }

    public double getPy() {
        return py;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setPx(double px) {
        this.px = px;
    }

    public void setPy(double py) {
        this.py = py;
    }

    @Override
    public String toString() {
        return "PointXY{" +
                "color=" + color +
                ", px=" + px +
                ", py=" + py +
                '}';
    }

    /**
     * Sets all three fields at once.
     */
    public PointXY(int color, double px, double py) {
        this.color = color;
        this.px = px;
        this.py = py;
    }
}
