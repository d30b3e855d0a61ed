/*
 * Injectable singleton with no state; Dagger shares one instance within a singleton-scoped
 * component.
 */
package com.cydanix.commons.di;

import javax.inject.*;

@Singleton
public class ComponentStateManager {

    @Inject
    public ComponentStateManager() {
    }
}
