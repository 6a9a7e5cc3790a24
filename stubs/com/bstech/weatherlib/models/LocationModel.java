package com.bstech.weatherlib.models;

import java.io.Serializable;

/** Stand-in for the weather library's location (the library is not served). Its id is its key. */
public class LocationModel implements Serializable {
    public String key;
    public String name;
    /** A time zone id such as Europe/Oslo. */
    public String timeZone;
    public double latitude;
    public double longitude;

    public String getId() {
        return key;
    }

    public String getLocationKey() {
        return key;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
