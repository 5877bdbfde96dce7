/*
 * Maps a level string to one of five level badge drawables, in bands of twenty levels.
 */
package com.norbetor.ie.utils;

import com.norbetor.ie.R;

/**
 * <p>
 * Description 等级工具
 * </p>
 */

public class LevelUtils {

    /**
     * 通过等级找到对应等级图片
     */
    public static Integer getLevelImage(String gender, String level) {

        // Integer.valueOf throws NumberFormatException on null or non-numeric text. The gender
        // argument takes no part in the choice.
        int levelCode = Integer.valueOf(level);
        if (levelCode > 0 && levelCode <= 20) {
            return R.mipmap.molive_icon_lv_men_1;
        } else if (levelCode > 20 && levelCode <= 40) {
            return R.mipmap.molive_icon_lv_men_2;
        } else if (levelCode > 40 && levelCode <= 60) {
            return R.mipmap.molive_icon_lv_men_3;
        } else if (levelCode > 60 && levelCode <= 80) {
            return R.mipmap.molive_icon_lv_men_4;
        } else {
            // Every other value falls here, including 0, negatives and anything above 80. For
            // example, level 45 gives icon 3, while 0 and 95 both give icon 5.
            return R.mipmap.molive_icon_lv_men_5;
        }
    }


}
