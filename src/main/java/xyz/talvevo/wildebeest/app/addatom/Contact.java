/*
 * Holds one contact entry of the add-atom form: its label, type id, mask, entered value and two
 * drawable ids. Each setter returns this, so an entry can be built in one chained expression.
 */
package xyz.talvevo.wildebeest.app.addatom;

/**
 * One contact entry of the add-atom form. The value starts empty, so the adapter can trim it.
 */
public class Contact {

  private String name;
  private String type_id;
  private String mask;
  private String contact = "";
  /**
   * Drawable resource ids for the two icon states; both stay 0 until set, since int fields default
   * to zero.
   */
  private int lightUpResId;
  private int ligntDownResId;

  public String getName() {
    return name;
  }

  /**
   * Returning this lets callers write new Contact().setName(...).setType_id(...) and so on in one
   * line.
   */
  public Contact setName(String name) {
    this.name = name;
    return this;
  }

  public String getType_id() {
    return type_id;
  }

  public Contact setType_id(String type_id) {
    this.type_id = type_id;
    return this;
  }

  public String getMask() {
    return mask;
  }

  public Contact setMask(String mask) {
    this.mask = mask;
    return this;
  }

  public String getContact() {
    return contact;
  }

  public Contact setContact(String contact) {
    this.contact = contact;
    return this;
  }

  public int getLightUpResId() {
    return lightUpResId;
  }

  public Contact setLightUpResId(int lightUpResId) {
    this.lightUpResId = lightUpResId;
    return this;
  }

  public int getLigntDownResId() {
    return ligntDownResId;
  }

  public Contact setLigntDownResId(int ligntDownResId) {
    this.ligntDownResId = ligntDownResId;
    return this;
  }
}
