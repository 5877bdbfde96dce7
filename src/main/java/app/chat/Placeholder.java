/*
 * Declares an empty public class with no declared members.
 */
package app.chat;

public class Placeholder {
}
