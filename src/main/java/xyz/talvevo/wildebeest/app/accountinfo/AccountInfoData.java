/*
 * Holds everything the account page shows: subscription status, profile info, and the atom and
 * group lists. Setters return this so calls can be chained, and each list getter creates an empty
 * list on first read when none is set, so callers never receive a null list.
 */
package xyz.talvevo.wildebeest.app.accountinfo;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.http.client.response.AccountInfo;

public class AccountInfoData {
    /**
     * Defaults to 0; the adapter reads 0 as not subscribed and any other value as subscribed.
     */
    private int sub_status;
    private AccountInfo.Info info;
    private List<AccountInfo.AtomItem> atoms;
    private List<AccountInfo.GroupItem> groups;

    public int getSub_status() {
        return sub_status;
    }

    public AccountInfoData setSub_status(int sub_status) {
        this.sub_status = sub_status;
        return this;
    }

    public AccountInfo.Info getInfo() {
        return info;
    }

    public AccountInfoData setInfo(AccountInfo.Info info) {
        this.info = info;
        return this;
    }

    public List<AccountInfo.AtomItem> getAtoms() {
        // setAtoms may store null; the next read replaces it with a new empty list, and getGroups
        // does the same for groups.
        if (atoms == null) {
            atoms = new ArrayList<>();
        }
        return atoms;
    }

    public AccountInfoData setAtoms(List<AccountInfo.AtomItem> atoms) {
        this.atoms = atoms;
        return this;
    }

    public List<AccountInfo.GroupItem> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }

    public AccountInfoData setGroups(List<AccountInfo.GroupItem> groups) {
        this.groups = groups;
        return this;
    }

    @Override
    public String toString() {
        return "AccountInfoData{" +
                "sub_status=" + sub_status +
                ", info=" + info +
                ", atoms=" + atoms +
                ", groups=" + groups +
                '}';
    }
}
