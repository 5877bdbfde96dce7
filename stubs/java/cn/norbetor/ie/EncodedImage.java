// Stand-in for Fresco's image format type (renamed into cn.norbetor.ie): only a parameter type of the transcoder interface.
package cn.norbetor.ie;

public class EncodedImage {
}
