/*
 * Holds the group detail shown on the info screen: the group's own fields, stored in the same
 * Group type used for add requests, and its list of items.
 */
package xyz.talvevo.wildebeest.app.groupinfo;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.http.client.request.AddGroupRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AccountInfo;

public class GroupInfoData {

  private AddGroupRequestBody.Group info;

  private List<AccountInfo.AtomItem> list;

  public AddGroupRequestBody.Group getInfo() {
    return info;
  }

  public GroupInfoData setInfo(AddGroupRequestBody.Group info) {
    this.info = info;
    return this;
  }

  /**
   * A missing list is replaced lazily by an empty one, so callers such as the adapter's row count
   * never see null, even after setList(null).
   */
  public List<AccountInfo.AtomItem> getList() {
    if (list == null) {
      list = new ArrayList<>();
    }
    return list;
  }

  public GroupInfoData setList(List<AccountInfo.AtomItem> list) {
    this.list = list;
    return this;
  }

  @Override
  public String toString() {
    return "GroupInfoData{" + "info=" + info + ", list=" + list + '}';
  }

}
