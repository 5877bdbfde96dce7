/*
 * An empty class with no fields or methods, so only its type can carry meaning.
 */
package com.norbetor.ie.bean;

public class JoinRoomSocketBean {
}
