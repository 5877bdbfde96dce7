package com.norbetor.ie.utils;

/**
 * Declares an empty public class with no fields or methods.
 */
public class MomentsImageLoader {

}
