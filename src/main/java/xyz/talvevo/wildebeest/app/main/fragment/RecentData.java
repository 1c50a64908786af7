/*
 * Holds no state; it is only the data object passed to RecentAdapter.
 */
package xyz.talvevo.wildebeest.app.main.fragment;

public class RecentData {
    public RecentData() {
    }
}
