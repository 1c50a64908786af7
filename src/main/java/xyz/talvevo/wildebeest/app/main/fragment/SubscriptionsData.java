/*
 * Holds the subscription list and the flag SubscriptionsAdapter reads to pick its row layout. The
 * list is created empty on first read, so getSubscribes never returns null, even after
 * setSubscribes(null).
 */
package xyz.talvevo.wildebeest.app.main.fragment;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.http.client.response.SubscribeItem;

public class SubscriptionsData {

    private List<SubscribeItem> subscribes;

    /**
     * Defaults to 0, which the adapter treats as the normal subscriber list.
     */
    private int flag;

    public SubscriptionsData() {
    }

    public List<SubscribeItem> getSubscribes() {
        if (subscribes == null) {
            subscribes = new ArrayList<>();
        }
        return subscribes;
    }

    public SubscriptionsData setSubscribes(List<SubscribeItem> subscribes) {
        this.subscribes = subscribes;
        return this;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
