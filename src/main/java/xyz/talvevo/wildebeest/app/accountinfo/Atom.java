/*
 * Empty package-private class with no fields or methods.
 */
package xyz.talvevo.wildebeest.app.accountinfo;

class Atom {
}
