/*
 * Adds no fields of its own, so it carries only what TokenRequestBody defines.
 */
package xyz.talvevo.wildebeest.http.client.request;

import xyz.talvevo.wildebeest.http.request.TokenRequestBody;

public class HomeRequestBody extends TokenRequestBody<HomeRequestBody>{
}
