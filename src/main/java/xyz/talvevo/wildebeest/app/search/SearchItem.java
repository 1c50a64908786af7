/*
 * Empty class in the search package with no fields or methods.
 */
package xyz.talvevo.wildebeest.app.search;

public class SearchItem {
}
