/*
 * Mutable holder for the name and description typed into the add-group form; both start as empty
 * strings rather than null, and the setters return the object so calls can be chained.
 */
package xyz.talvevo.wildebeest.app.groupadd;

public class GroupAddData {

  private String groupName = "";

  private String desc = "";

  public String getGroupName() {
    return groupName;
  }

  public GroupAddData setGroupName(String groupName) {
    this.groupName = groupName;
    return this;
  }

  public String getDesc() {
    return desc;
  }

  public GroupAddData setDesc(String desc) {
    this.desc = desc;
    return this;
  }

}
