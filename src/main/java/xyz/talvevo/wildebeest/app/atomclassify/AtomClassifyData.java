/*
 * Mutable holder for the classification list that the adapter and the view holder share;
 * getClassifies creates an empty list on first use, so callers never get null.
 */
package xyz.talvevo.wildebeest.app.atomclassify;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.http.client.response.AtomClassify;

public class AtomClassifyData {

    private List<AtomClassify> classifies;

    public List<AtomClassify> getClassifies() {
        if(classifies == null) {
            classifies = new ArrayList<>();
        }
        return classifies;
    }

    public AtomClassifyData setClassifies(List<AtomClassify> classifies) {
        this.classifies = classifies;
        return this;
    }

}
