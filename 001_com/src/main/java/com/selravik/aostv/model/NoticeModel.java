package com.selravik.aostv.model;

import java.util.ArrayList;

/**
 * Notice text with its slider ads. ads stays null until assigned.
 */
public class NoticeModel {
    public String notice;
    public ArrayList<SliderAds> ads;
}
