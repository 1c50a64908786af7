/*
 * Request body naming one suberId. The setter stores it as given and returns this so it can be
 * chained.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class SubscribeRequestBody extends TokenRequestBody<SubscribeRequestBody>{
    private String suberId;

    public String getSuberId() {
        return suberId;
    }

    public SubscribeRequestBody setSuberId(String suberId) {
        this.suberId = suberId;
        return this;
    }
}
