/*
 * Holds the add-atom form's state as mutable fields, with chainable setters that return this so
 * several values can be set in one expression. The view holder and its list adapter share one
 * instance, and the request is later built from it.
 */
package xyz.talvevo.wildebeest.app.addatom;

import java.util.ArrayList;
import java.util.List;

import xyz.talvevo.wildebeest.http.client.response.AtomClassify;
import xyz.talvevo.wildebeest.http.client.response.AtomGroup;

public class AddAtomData {

  /**
   * Mode read from the launching intent's "flag" extra; it is 0 when the extra is absent.
   */
  private int flag;
  private String name = "";
  private String desc = "";
  private AtomGroup group;
  /**
   * Kept as text and parsed with Integer.valueOf when the request is built, so the default "1"
   * becomes 1 member.
   */
  private String numberOfMemebers = "1";
  /**
   * Stays null until a location is chosen; the OK button will not submit while it is null.
   */
  private String location;
  private String webAddress = "";
  private List<Contact> contacts;
  private String imgUrl = "";
  private long startAt;
  private long endAt;
  private long tmpAt;
  private AtomClassify atomClassify;
  private double commission;

  public double getCommission() {
    return commission;
  }

  public AddAtomData setCommission(double commission) {
    this.commission = commission;
    return this;
  }

  public AtomClassify getAtomClassify() {
    return atomClassify;
  }

  public AddAtomData setAtomClassify(AtomClassify atomClassify) {
    this.atomClassify = atomClassify;
    return this;
  }

  public long getTmpAt() {
    return tmpAt;
  }

  public AddAtomData setTmpAt(long tmpAt) {
    this.tmpAt = tmpAt;
    return this;
  }

  public long getStartAt() {
    return startAt;
  }

  public AddAtomData setStartAt(long startAt) {
    this.startAt = startAt;
    return this;
  }

  public long getEndAt() {
    return endAt;
  }

  public AddAtomData setEndAt(long endAt) {
    this.endAt = endAt;
    return this;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public AddAtomData setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
    return this;
  }

  public String getWebAddress() {
    return webAddress;
  }

  public AddAtomData setWebAddress(String webAddress) {
    this.webAddress = webAddress;
    return this;
  }

  /**
   * Creates an empty list on the first call, so callers can loop over it or add to it without a
   * null check. A null passed to setContacts is replaced the same way on the next get.
   */
  public List<Contact> getContacts() {
    if (contacts == null) {
      contacts = new ArrayList<>();
    }
    return contacts;
  }

  public AddAtomData setContacts(List<Contact> contacts) {
    this.contacts = contacts;
    return this;
  }

  public AtomGroup getGroup() {
    return group;
  }

  public AddAtomData setGroup(AtomGroup group) {
    this.group = group;
    return this;
  }

  public String getNumberOfMemebers() {
    return numberOfMemebers;
  }

  public AddAtomData setNumberOfMemebers(String numberOfMemebers) {
    this.numberOfMemebers = numberOfMemebers;
    return this;
  }

  public String getName() {
    return name;
  }

  public AddAtomData setName(String name) {
    this.name = name;
    return this;
  }

  public String getDesc() {
    return desc;
  }

  public AddAtomData setDesc(String desc) {
    this.desc = desc;
    return this;
  }

  public String getLocation() {
    return location;
  }

  /**
   * Unlike the other setters it returns nothing, so it cannot end a chain.
   */
  public void setLocation(String location) {
    this.location = location;
  }

  public int getFlag() {
    return flag;
  }

  public AddAtomData setFlag(int flag) {
    this.flag = flag;
    return this;
  }


}
