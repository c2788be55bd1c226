/*
 * Shows the image from the path extra in a cropping layout. When the toolbar's right icon is
 * tapped, it saves the cropped bitmap and returns that file's path to the caller as a result.
 */
package cn.solvoza.carya.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.solvoza.carya.R;
import cn.solvoza.carya.util.FileHelp;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.MyBitmap;
import cn.solvoza.carya.view.Clip.ClipImageLayout;

import java.io.File;

public class ClipPhotoActivity extends BaseActivity {

    private  Bitmap BM;
    private ClipImageLayout mClipImageLayout;
    private LinearLayout  layout ;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();

    }

    private void initToolbar(){
        layout = (LinearLayout) findViewById(R.id.ClipPhoto_layout);
        getToolbarTitle().setText(getString(R.string.cut_out_pictures));
        getIoolbarRightImage().setVisibility(View.VISIBLE);
        getIoolbarRightImage().setImageResource(R.drawable.actionbar_clip_icon);
         String path = getIntent().getStringExtra("path");
        if(!IsNull.isNull(path))
        {
            // Loading is skipped when IsNull reports the path missing, which leaves BM null.
            BM = MyBitmap.getBitmap2SDK2(path, 600, 600);
        }
        // Without a bitmap, no crop view is added, and the right icon stays visible but gets no
        // click handler.
        if (BM != null) {
            mClipImageLayout = new ClipImageLayout(ClipPhotoActivity.this, BM);
            layout.addView(mClipImageLayout);
            getIoolbarRightImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bmp = mClipImageLayout.clip();
                    File file = FileHelp.SaveBitmapToAppPhoto2(bmp);
                    Intent intent=new Intent(ClipPhotoActivity.this,MainActivity.class);
                    // The result carries the saved file's path, not the bitmap itself, under the
                    // "bitmap" key.
                    intent.putExtra("bitmap",file.getPath());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });

        }
    }
}
