/*
 * Serializable carrier for the id of the notification a push action came from, so the handling
 * activity can dismiss it.
 */
package com.cydanix.singlewikia.push;

import java.io.Serializable;

public class PushPayload implements Serializable {

    private final int notificationId;

    public PushPayload(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getNotificationId() {
        return notificationId;
    }
}
