/*
 * Request body with the same single suberId field and chaining setter as SubscribeRequestBody.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class UnSubscribeRequestBody extends TokenRequestBody<UnSubscribeRequestBody>{

    private String suberId;

    public String getSuberId() {
        return suberId;
    }

    public UnSubscribeRequestBody setSuberId(String suberId) {
        this.suberId = suberId;
        return this;
    }
}
