/*
 * Pairs a group's info, typed as the nested Group of AddGroupRequestBody, with a list of
 * AccountInfo.AtomItem entries.
 */
package xyz.talvevo.wildebeest.http.client.response;

import java.util.List;

import xyz.talvevo.wildebeest.http.client.request.AddGroupRequestBody;

public class AtomGroupDetail {

    private AddGroupRequestBody.Group info;
    private List<AccountInfo.AtomItem> list;

    public AddGroupRequestBody.Group getInfo() {
        return info;
    }

    public AtomGroupDetail setInfo(AddGroupRequestBody.Group info) {
        this.info = info;
        return this;
    }

    /**
     * Unlike AccountInfo.getAtoms, returns the field as it stands, so the result is null until
     * setList is called.
     */
    public List<AccountInfo.AtomItem> getList() {
        return list;
    }

    public AtomGroupDetail setList(List<AccountInfo.AtomItem> list) {
        this.list = list;
        return this;
    }

    @Override
    public String toString() {
        return "AtomGroupDetail{" +
                "info=" + info +
                ", list=" + list +
                '}';
    }
}
