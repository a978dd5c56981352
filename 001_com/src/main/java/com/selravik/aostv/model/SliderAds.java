package com.selravik.aostv.model;

/**
 * One slider ad entry: image, button label, and an action with its argument, all kept as strings.
 */
public class SliderAds {
    public String img;
    public String btn;
    public String action;
    public String actionInfo;

}
