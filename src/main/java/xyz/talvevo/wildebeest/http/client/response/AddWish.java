/*
 * Response holding a single string id, set through a setter that returns this.
 */
package xyz.talvevo.wildebeest.http.client.response;

public class AddWish {

    private String id;

    public String getId() {
        return id;
    }

    public AddWish setId(String id) {
        this.id = id;
        return this;
    }
}
