/*
 * Declares an empty class with no fields or methods.
 */
package app.chat;

public class EmptyHolder {


}
