/*
 * A Serializable class with no fields or methods, so it carries no data of its own.
 */
package com.norbetor.ie.bean;

import java.io.Serializable;

public class MatchVideoBean implements Serializable {
}
