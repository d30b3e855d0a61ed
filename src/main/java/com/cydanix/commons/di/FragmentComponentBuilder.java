package com.cydanix.commons.di;

/**
 * Marker interface for fragment component builders, which the app component collects in a map
 * keyed by fragment class.
 */
public interface FragmentComponentBuilder {
}
