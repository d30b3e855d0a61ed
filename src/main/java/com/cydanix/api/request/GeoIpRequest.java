/*
 * Fetches /geoip from the services host and maps the JSON body to a GeoIp built from its country
 * field.
 */
package com.cydanix.api.request;

import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.api.model.GeoIp;

import org.json.*;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class GeoIpRequest {

    public Observable<GeoIp> callObservable() {
        return OkHttpClientSingleton.call(OkHttpClientSingleton.servicesRequest("/geoip").build())
                .map(new Func1<String, GeoIp>() {
                    @Override
                    public GeoIp call(String body) {
                        try {
                            // For example, the body {"country":"PL"} yields a GeoIp with country
                            // PL. A missing field or a malformed body raises JSONException.
                            return new GeoIp(new JSONObject(body).getString("country"));
                        } catch (JSONException e) {
                            // propagate rethrows the checked exception as an unchecked one, so map
                            // sends it to the subscriber's onError.
                            throw Exceptions.propagate(e);
                        }
                    }
                });
    }
}
