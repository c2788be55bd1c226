package cn.solvoza.carya.util;

import android.app.Activity;
import android.content.Intent;

import me.multi_image_selector.MultiImageSelectorActivity;

/**
 * MultiImageHelp.java
 * 启动图片多选框,结果在调用页面的onActivityResult中接收
 */
public class MultiImageHelp {

    /**
     * @param a 调用的Activity
     * @param MultiImage 请求码
     * @param isOpenCamera 是否显示相机
     * @param number 图片最大可选数
     * @param moudle 多选还是单选
     */
    public static void selectImage(Activity a, int MultiImage,
                                   boolean isOpenCamera, int number, int moudle) {
        // The extra keys must match those read by MultiImageSelectorActivity; a misspelt key is
        // ignored and its default applies.
        Intent intent = new Intent(a,
                MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera",
                isOpenCamera);
        // 最大图片选择数量
        intent.putExtra("max_select_count",
                number);
        // 设置模式 (单选或者多选)
        intent.putExtra("select_count_mode",
                moudle);
        // The request code lets onActivityResult tell this selection apart from other results.
        a.startActivityForResult(intent, MultiImage);
    }

}
