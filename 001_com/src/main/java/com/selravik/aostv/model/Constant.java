package com.selravik.aostv.model;

public class Constant {
    /**
     * Global mutable flag, false until some code sets it at run time.
     */
    public static boolean IS_GOOGLE_MODE=false;
}
