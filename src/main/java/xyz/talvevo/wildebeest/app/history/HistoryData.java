/*
 * Holds the paging state for the history list: the next page index to request and the records
 * loaded so far, with chainable setters.
 */
package xyz.talvevo.wildebeest.app.history;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.http.client.response.AtomViewRecord;

public class HistoryData {

    private int page;

    private List<AtomViewRecord>records;

    public int getPage() {
        return page;
    }

    public HistoryData setPage(int page) {
        this.page = page;
        return this;
    }

    /**
     * Creates the list lazily, so this never returns null, even after setRecords(null).
     */
    public List<AtomViewRecord> getRecords() {
        if (null == records) {
            records = new ArrayList<>();
        }
        return records;
    }

    public HistoryData setRecords(List<AtomViewRecord> records) {
        this.records = records;
        return this;
    }
}
