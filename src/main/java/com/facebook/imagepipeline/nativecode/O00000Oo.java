package com.facebook.imagepipeline.nativecode;

import cn.norbetor.ie.EncodedImage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Transcodes image data between streams.
 */
public interface O00000Oo {

  /**
   * Transcodes the image read from inputStream into outputStream.
   */
  void O000000o(
      InputStream inputStream,
      OutputStream outputStream)
      throws IOException;

  /**
   * Transcodes the image read from inputStream into outputStream using the given quality value.
   */
  void O000000o(
      InputStream inputStream,
      OutputStream outputStream,
      int quality)
      throws IOException;

  /**
   * Returns whether the given image format is supported.
   */
  boolean O000000o(
      EncodedImage imageFormat);
}
