/*
 * Loads the "imagepipeline" native library through SoLoader and exposes a shared empty,
 * unmodifiable string list.
 */
package com.facebook.imagepipeline.nativecode;

import cn.norbetor.ie.SoLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the "imagepipeline" native library.
 */
public class O000000o {

  public static void O000000o() {
    SoLoader.loadLibrary("imagepipeline");
  }

  public static final List<String> O000000o = Collections.unmodifiableList(new ArrayList<String>());

}
