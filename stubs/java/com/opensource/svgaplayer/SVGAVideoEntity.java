// Stand-in for SVGAPlayer's SVGAVideoEntity (not served): a parsed animation; this stand-in holds no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
