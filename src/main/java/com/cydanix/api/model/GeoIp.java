/*
 * Immutable holder for the country string parsed from the geo-IP response.
 */
package com.cydanix.api.model;

public class GeoIp {

    private final String country;

    public GeoIp(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
