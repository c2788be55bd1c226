/*
 * Turns a value into a colour on a red–yellow–green scale split at avx: below avx it blends from
 * red at min to yellow at avx, and at or above avx from yellow at avx to green at max,
 * interpolating each channel linearly in 0–1 before scaling to 0–255.
 */
package cn.solvoza.carya.util;

import android.graphics.Color;

//渐变叠加算法
public class ColorHelp {

    /**
     * Channel fractions in 0–1; times 255 they give red (255, 20, 44), yellow (255, 215, 0) and
     * green (0, 146, 78).
     */
    private static float r_red = 1.0f;//成绩曲线红色的RGB
    private static float r_green = 0.078431375f;
    private static float r_blue = 0.17254902f;

    private static float y_red = 1.0f;//成绩曲线黄色的RGB
    private static float y_green = 0.84313726f;
    private static float y_blue = 0f;

    private static float g_red = 0f;//成绩曲线绿色的RGB
    private static float g_green = 0.57254905f;
    private static float g_blue = 0.30588236f;

    public static int colorGradient(double speed, double min, double max,double avx) {
        int color = 0;
        //取出数字幅度值
        double ratio;
        //求出实际值与幅度的比例
        if(speed<(avx)){
            // ratio runs from 0 at min to 1 at avx; e.g. min 0, avx 100, speed 50 gives 0.5, so
            // green = (0.078 + 0.765 * 0.5) * 255 ≈ 117.
            ratio=(speed- min)/(avx- min);

            int red = (int) ((r_red + (y_red - r_red) * ratio) * 255.0);
            int green = (int) ((r_green + (y_green - r_green) * ratio) * 255.0);
            int blue = (int) ((r_blue + (y_blue - r_blue) * ratio) * 255.0);
            //根据比例取出对应的颜色值
            color = Color.rgb(red, green, blue);
        }else {
            // speed equal to avx lands here with ratio 0, giving pure yellow, and speed equal to
            // max gives ratio 1, the green end.
            ratio=(speed-(avx))/(max-(avx));
            int red = (int) ((y_red + (g_red - y_red) * ratio) * 255.0);
            int green = (int) ((y_green + (g_green - y_green) * ratio) * 255.0);
            int blue = (int) ((y_blue + (g_blue - y_blue) * ratio) * 255.0);

            color = Color.rgb(red, green, blue);
        }
        return color;
    }
}
