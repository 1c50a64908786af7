/*
 * Request body carrying one free-text feed string. The setter keeps the string as given and
 * returns this for chaining.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class HelpAndFeedRequestBody extends TokenRequestBody<HelpAndFeedRequestBody> {
    private String feed;

    public String getFeed() {
        return feed;
    }

    public HelpAndFeedRequestBody setFeed(String feed) {
        this.feed = feed;
        return this;
    }
}
