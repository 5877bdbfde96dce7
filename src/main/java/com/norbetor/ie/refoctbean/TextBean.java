/*
 * Declares an empty class with no fields or methods.
 */
package com.norbetor.ie.refoctbean;

public class TextBean {
}
