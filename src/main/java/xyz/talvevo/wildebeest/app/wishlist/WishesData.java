/*
 * Holds the wish list shared by the fragment and the adapter; getWishes creates an empty ArrayList
 * when none is set, so callers never get null.
 */
package xyz.talvevo.wildebeest.app.wishlist;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.http.client.response.Wish;

public class WishesData {

    private List<Wish> wishes;

    public List<Wish> getWishes() {
        if (wishes == null) {
            wishes = new ArrayList<>();
        }
        return wishes;
    }

    public WishesData setWishes(List<Wish> wishes) {
        this.wishes = wishes;
        return this;
    }
}
