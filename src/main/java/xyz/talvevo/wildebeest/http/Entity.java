/*
 * Marker type with no members that makes its implementers Serializable.
 */
package xyz.talvevo.wildebeest.http;

import java.io.Serializable;

public interface Entity<E extends Entity> extends Serializable{
}
