// Stand-in for Agora RTC v4 BeautyOptions (a host service that can't be had here): beauty effect levels.
package io.agora.rtc2.video;

public class BeautyOptions {
    public int lighteningContrastLevel = 1;
    public float lighteningLevel;
    public float smoothnessLevel;
    public float rednessLevel;
    public float sharpnessLevel;

    public BeautyOptions() {
    }

    public BeautyOptions(int contrastLevel, float lightening, float smoothness, float redness, float sharpness) {
        lighteningContrastLevel = contrastLevel;
        lighteningLevel = lightening;
        smoothnessLevel = smoothness;
        rednessLevel = redness;
        sharpnessLevel = sharpness;
    }
}
