/*
 * Immutable id and base URL of the configured wiki, plus the thread link built from them.
 */
package com.cydanix.singlewikia.config;

public class WikiData {

    private final int id;
    private final String url;

    public WikiData(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getThreadUrl(String threadId) {
        return url + "/f/p/" + threadId;
    }
}
