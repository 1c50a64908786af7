/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package xyz.talvevo.wildebeest.http.client.response;

public class SignUpResponseBody {
}
