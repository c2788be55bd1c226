/*
 * Opens the video named by the path extra in a full-screen player. Playback begins only when the
 * play image is tapped, which also hides the image.
 */
package cn.solvoza.carya.activity.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.view.CustomVideoView;

public class VideoFullSrceenPlayAct extends BaseActivity {

    @Bind(R.id.systemVideoViewPreView)
    CustomVideoView systemVideoViewPreView;

    @Bind(R.id.imgPlayPreView)
    ImageView imgPlayPreView;

    @Bind(R.id.imgBack)
    ImageView imgBack;
    public static final String PATH = "path";
    private String path = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_full_srceen_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        path = getIntent().getStringExtra(PATH);
        // With an empty path, no video is set and the play image gets no listener.
        if (!IsNull.isNull(path)) {
            systemVideoViewPreView.setVideoPath(path);
            imgPlayPreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the tapped play image so it does not cover the video once playback
                    // starts.
                    v.setVisibility(View.GONE);
                    systemVideoViewPreView.start();
                }
            });
        }


    }
}
