/*
 * Shows one track record's video inside a fragment and wires its buttons to play, share, edit,
 * delete or synthesize that video. The record arrives as a serialized TrackSouceTab through
 * newInstance, and onCreateView takes the record's video path as a bare file name. initView and
 * refrenshLayout both look on external storage first for a finished MP4 under DCIM/Camera. Failing
 * that, they look for a source MP4 under data/data/cn/carya/oo, then show the matching layout and
 * attach listeners bound to the file found. initView must run before refrenshLayout, because
 * refrenshLayout only reuses the view fields that initView looked up.
 */
package cn.solvoza.carya.fragment.track;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.VideoSyntheticActivity;
import cn.solvoza.carya.activity.video.VPCustomTrackSyntheticAct;
import cn.solvoza.carya.activity.video.VPTrackSyntheticAct;
import cn.solvoza.carya.activity.video.VideoEditorActivity;
import cn.solvoza.carya.activity.video.VideoFullSrceenPlayAct;
import cn.solvoza.carya.androidrecording.video.AdaptiveSurfaceView;
import cn.solvoza.carya.androidrecording.video.VideoPlaybackManager;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.FileHelp;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.ToastUtil;
import cn.solvoza.carya.view.CustomVideoView;

import java.io.File;
import java.util.List;

public class TrackSouceVideoFG extends Fragment {
    private LayoutInflater mInflater;
    /**
     * Kept across onCreateView calls so the inflated tree, its looked-up children and their
     * listeners are built once per instance and reused when the fragment's view is recreated.
     */
    private View views;
    private String videoPath = "";
    private RelativeLayout layoutDown;
    private RelativeLayout layoutSyn;
    private TextView imgDownVideo;
    private ImageView imgPlay;
    private CustomVideoView systemVideoView;
    private ImageView imgPlayPreView;
    private CustomVideoView systemVideoViewPreView;
    private TextView btnUploadVideo;
    private Button btnDeleteVideo;
    private Button btnUpdateVideoPath;
    private TextView tvFullScreen;
    private ImageView imgFullScreenPre;
    private ImageView imgFullScreen;
    private TextView tvEditor;
    private TextView tvShare;
    private LinearLayout layoutEditorShare;
    private LinearLayout layoutCancel;
    private TextView tvCancel;
    private AdaptiveSurfaceView videoView;
    private VideoPlaybackManager playbackManager;
    /**
     * The record being shown. It is first read from the arguments, replaced by the stored row when
     * the update button is clicked, and returned by getBean.
     */
    private TrackSouceTab bean;
    /**
     * Each instance holds its own file name, set when its view is created and used by later calls
     * to refrenshLayout.
     */
    private String fileName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater is taken from the host activity here, and onCreateView uses it instead of
        // the inflater it is passed.
        mInflater = LayoutInflater.from(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Second and later calls reuse the cached tree. It must be detached from its old parent
        // first, because a view that already has a parent cannot be added to a new container.
        if (views != null) {
            if (views.getParent() != null) {
                ((ViewGroup) views.getParent()).removeView(views);
            }
        } else {
            // The arguments come from newInstance under BUNDLE_TITLE. bean has to be present,
            // since its video path is read right after inflation.
            Bundle args = getArguments();
            if (args != null) {
                bean = (TrackSouceTab) args.getSerializable(BUNDLE_TITLE);
            }
            // Inflated with a null root so the tree starts without a parent; the fragment manager
            // attaches it to the container returned below.
            views = mInflater.inflate(R.layout.fm_tracksoucevideo, null);
            // The video path is used as a bare file name. For "abc", the files looked for are
            // <external storage>/DCIM/Camera/abc.mp4 and <external
            // storage>/data/data/cn/carya/oo/abc.mp4.
            fileName = bean.getVideopath();
            MyLog.printInfo("time", "getVideopath-------------------------" + fileName);
            videoView = (AdaptiveSurfaceView) views
                    .findViewById(R.id.videoView);
            initView();
        }
        return views;
    }

    /**
     * Looks up every child view and decides which of two layouts to show from the files on disk.
     * It then attaches listeners that capture the file it found, so later clicks act on that path.
     */
    private void initView() {
        layoutDown = (RelativeLayout) views.findViewById(R.id.layout1);
        layoutSyn = (RelativeLayout) views.findViewById(R.id.layout2);
        imgDownVideo = (TextView) views.findViewById(R.id.imgDownVideo);
        imgPlay = (ImageView) views.findViewById(R.id.imgPlay);
        systemVideoView = (CustomVideoView) views
                .findViewById(R.id.systemVideoView);
        imgPlayPreView = (ImageView) views.findViewById(R.id.imgPlayPreView);
        systemVideoViewPreView = (CustomVideoView) views
                .findViewById(R.id.systemVideoViewPreView);
        btnUploadVideo = (TextView) views
                .findViewById(R.id.btnUploadVideo);
        btnDeleteVideo = (Button) views
                .findViewById(R.id.btnDeleteVideo);
        btnUpdateVideoPath = (Button) views
                .findViewById(R.id.btnUpdateVideoPath);
        tvFullScreen = (TextView) views
                .findViewById(R.id.tvFullScreen);
        imgFullScreenPre = (ImageView) views.findViewById(R.id.imgFullScreenPre);
        imgFullScreen = (ImageView) views.findViewById(R.id.imgFullScreen);

        layoutEditorShare = (LinearLayout) views.findViewById(R.id.layoutEditorShare);
        layoutCancel = (LinearLayout) views.findViewById(R.id.layoutCancel);

        tvEditor = (TextView) views.findViewById(R.id.tvEditor);
        tvShare = (TextView) views.findViewById(R.id.tvShare);
        tvCancel = (TextView) views.findViewById(R.id.tvCancel);
        // The cancel area and its text both hide the edit/share panel that btnUploadVideo opens.
        layoutCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutEditorShare.setVisibility(View.GONE);
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutEditorShare.setVisibility(View.GONE);
            }
        });

        // Path of the finished video. If it exists, the synthesized layout is shown; otherwise the
        // source-preview branch below runs.
        final File file = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera", fileName + ".mp4");
        if (file.exists()) {
            layoutDown.setVisibility(View.GONE);
            layoutSyn.setVisibility(View.VISIBLE);
            // Setting the path only prepares the video; playback starts when imgPlay is tapped.
            systemVideoView.setVideoPath(file.getAbsolutePath());

            imgPlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The play overlay is hidden on tap so the playing video is uncovered, and
                    // nothing here shows it again.
                    v.setVisibility(View.GONE);
                    systemVideoView.start();
                }
            });

            //全屏播放
            imgFullScreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Full-screen playback runs in a separate activity, which receives the
                    // absolute file path as the "path" extra.
                    Intent intent = new Intent(getActivity(), VideoFullSrceenPlayAct.class);
                    intent.putExtra("path", file.getAbsolutePath());
                    startActivity(intent);
                }
            });

            tvShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutEditorShare.setVisibility(View.GONE);
                    // The receiving app gets a file Uri for the finished video as the stream.
                    Uri uri = Uri.fromFile(file);
                    //调用系统自带的分享
                    final Intent it = new Intent(Intent.ACTION_SEND);
                    it.putExtra(Intent.EXTRA_STREAM, uri);
                    it.setType("video/*");
                    //传入标题
                    startActivity(Intent.createChooser(it, getString(R.string.upload_video)));
                }
            });

            tvEditor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutEditorShare.setVisibility(View.GONE);
                    Intent intent = new Intent(getActivity(), VideoEditorActivity.class);
                    intent.putExtra("path", file.getAbsolutePath());
                    // The id extra and the type extra both carry the record's id, while path
                    // points at the finished video.
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("type", bean.getId());
                    startActivity(intent);
                }
            });

            // This button does not upload anything itself; it only opens the panel that holds the
            // edit and share actions.
            btnUploadVideo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutEditorShare.setVisibility(View.VISIBLE);
                }
            });
            btnDeleteVideo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes only the finished file. The layout and listeners stay as they are
                    // until refrenshLayout runs again.
                    FileHelp.deleteFile(file.getAbsolutePath());
                }
            });
            btnUpdateVideoPath.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the record by id from the table. If several rows match, the last one
                    // wins; if none match, bean keeps its previous value.
                    if (bean != null) {
                        List<TrackSouceTab> mlist = TableOpration.find(TrackSouceTab.class, "id=?", bean.getId() + "");
                        for (int i = 0; i < mlist.size(); i++) {
                            bean = mlist.get(i);
                        }
                    }
                    // The path is rebuilt from the fileName captured at view creation, not from
                    // the reloaded record. A changed video path in the table therefore does not
                    // change which file is deleted.
                    File files = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera", fileName + ".mp4");
                    if (files.exists()) {
                        boolean falg = FileHelp.deleteFile(files.getAbsolutePath());
                        // The activity closes only when FileHelp reports that the delete
                        // succeeded; otherwise no message is shown.
                        if (falg) {
                            ToastUtil.showLong(getActivity(), getString(R.string.OperationSucees));
                            getActivity().finish();
                        }
                    } else {
                        ToastUtil.showLong(getActivity(), getString(R.string.souce_video_error_canot_synthetic_new_video));
                    }
                }
            });
        } else {
            // There is no finished video, so the synthesized layout is hidden. layoutDown is shown
            // only if the source file below exists.
            layoutSyn.setVisibility(View.GONE);
            //如果视频存在， 显示预览视频
            final File file1 = new File(Environment.getExternalStorageDirectory() + File.separator + "data/data/cn/carya/oo", fileName + ".mp4");
            // The source preview and the synthesis button are wired only when the source file
            // exists.
            if (file1.exists()) {
                layoutDown.setVisibility(View.VISIBLE);
                systemVideoViewPreView.setVideoPath(file1.getAbsolutePath());
                imgPlayPreView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setVisibility(View.GONE);
                        systemVideoViewPreView.start();
                    }
                });

                imgFullScreenPre.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), VideoFullSrceenPlayAct.class);
                        intent.putExtra("path", file1.getAbsolutePath());
                        startActivity(intent);
                    }
                });

                layoutSyn.setVisibility(View.GONE);
                layoutDown.setVisibility(View.VISIBLE);
                imgDownVideo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Synthesis needs Android 5.0 (API 21) or newer; older systems get a short
                        // toast instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //5.0以上合成视频
                            if (file1.exists()) {
                                Intent in = new Intent();
                                // Here iscircuit alone picks the screen: 0 opens the custom-track
                                // synthesis and any other value opens the track synthesis.
                                // refrenshLayout uses a different rule.
                                if (bean.getIscircuit() == 0) {
                                    in.setClass(getActivity(), VPCustomTrackSyntheticAct.class);
                                } else {
                                    in.setClass(getActivity(), VPTrackSyntheticAct.class);
                                }
                                // The target screen receives the whole record as a Serializable
                                // extra, together with the fixed type "track".
                                in.putExtra("type", "track");
                                in.putExtra("intent_bean", bean);
                                startActivity(in);
                            } else {
                                ToastUtil.showLong(getActivity(), getString(R.string.souce_video_error_canot_synthetic_new_video));
                            }
                        } else {
                            ToastUtil.showShort(getActivity(), getString(R.string.phone_system_version_below_5_0));
                        }
                    }
                });
            }
        }
    }

    //刷新布局
    public void refrenshLayout() {
        // Rebuilds the visible state from the files on disk by repeating initView's branches,
        // without looking views up again. Call it only after onCreateView has run, because it
        // relies on the view fields set by initView.
        final File file = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera", fileName + ".mp4");
        if (file.exists()) {
            // Both layouts are set explicitly on this branch. A refresh made after a synthesis has
            // produced the file therefore switches from the source preview to the finished video.
            layoutDown.setVisibility(View.GONE);
            layoutSyn.setVisibility(View.VISIBLE);
            systemVideoView.setVideoPath(file.getAbsolutePath());
            imgPlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    systemVideoView.start();
                }
            });

            //全屏播放
            imgFullScreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VideoFullSrceenPlayAct.class);
                    intent.putExtra("path", file.getAbsolutePath());
                    startActivity(intent);
                }
            });

            tvShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutEditorShare.setVisibility(View.GONE);
                    Uri uri = Uri.fromFile(file);
                    //调用系统自带的分享
                    final Intent it = new Intent(Intent.ACTION_SEND);
                    it.putExtra(Intent.EXTRA_STREAM, uri);
                    it.setType("video/*");
                    //传入标题
                    startActivity(Intent.createChooser(it, getString(R.string.upload_video)));
                }
            });

            tvEditor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutEditorShare.setVisibility(View.GONE);
                    Intent intent = new Intent(getActivity(), VideoEditorActivity.class);
                    intent.putExtra("path", file.getAbsolutePath());
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("type", bean.getId());
                    startActivity(intent);
                }
            });

            btnUploadVideo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutEditorShare.setVisibility(View.VISIBLE);
                }
            });
            btnDeleteVideo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in initView, only the file is removed; the visible layout does not change
                    // until the next refresh.
                    FileHelp.deleteFile(file.getAbsolutePath());
                }
            });
            btnUpdateVideoPath.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same reload as in initView: query by id, and the last matching row replaces
                    // bean.
                    if (bean != null) {
                        List<TrackSouceTab> mlist = TableOpration.find(TrackSouceTab.class, "id=?", bean.getId() + "");
                        for (int i = 0; i < mlist.size(); i++) {
                            bean = mlist.get(i);
                        }
                    }
                    File files = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera", fileName + ".mp4");
                    if (files.exists()) {
                        boolean falg = FileHelp.deleteFile(files.getAbsolutePath());
                        if (falg) {
                            ToastUtil.showLong(getActivity(), getString(R.string.OperationSucees));
                            getActivity().finish();
                        }
                    } else {
                        ToastUtil.showLong(getActivity(), getString(R.string.souce_video_error_canot_synthetic_new_video));
                    }
                }
            });
        } else {
            // If the finished file has disappeared, only layoutSyn is hidden here. layoutDown
            // becomes visible only when the source file is present.
            layoutSyn.setVisibility(View.GONE);
            //如果视频存在， 显示预览视频
            final File file1 = new File(Environment.getExternalStorageDirectory() + File.separator + "data/data/cn/carya/oo", fileName + ".mp4");
            if (file1.exists()) {
                layoutDown.setVisibility(View.VISIBLE);
                systemVideoViewPreView.setVideoPath(file1.getAbsolutePath());
                imgPlayPreView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setVisibility(View.GONE);
                        systemVideoViewPreView.start();
                    }
                });

                imgFullScreenPre.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), VideoFullSrceenPlayAct.class);
                        intent.putExtra("path", file1.getAbsolutePath());
                        startActivity(intent);
                    }
                });

                layoutSyn.setVisibility(View.GONE);
                layoutDown.setVisibility(View.VISIBLE);
                imgDownVideo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //5.0以上合成视频
                            if (file1.exists()) {
                                Intent in = new Intent();
                                // Example: videodevice 0, types 3 and iscircuit 0 opens
                                // VPCustomTrackSyntheticAct. videodevice 0 with types 2 opens
                                // VPTrackSyntheticAct whatever iscircuit is. Any non-zero
                                // videodevice opens VideoSyntheticActivity.
                                if (bean.getVideodevice()==0) {
                                    if (bean.getTypes() == 3 && bean.getIscircuit() == 0) {
                                        in.setClass(getActivity(), VPCustomTrackSyntheticAct.class);
                                    } else {
                                        in.setClass(getActivity(), VPTrackSyntheticAct.class);
                                    }
                                }else {
                                    in.setClass(getActivity(), cn.solvoza.carya.activity.VideoSyntheticActivity.class);
                                }
                                in.putExtra("type", "track");
                                in.putExtra("intent_bean", bean);
                                startActivity(in);
                            } else {
                                ToastUtil.showLong(getActivity(), getString(R.string.souce_video_error_canot_synthetic_new_video));
                            }
                        } else {
                            ToastUtil.showShort(getActivity(), getString(R.string.phone_system_version_below_5_0));
                        }
                    }
                });
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass. Results from the started screens are not read here, so
        // the view is brought up to date only through refrenshLayout.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Argument key shared by newInstance, which writes the record, and onCreateView, which reads
     * it back.
     */
    private static final String BUNDLE_TITLE = "data";

    /**
     * Building the fragment through this factory puts the record into the arguments that
     * onCreateView reads; an instance made with the plain constructor carries no record.
     */
    public static TrackSouceVideoFG newInstance(TrackSouceTab bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TITLE, bean);
        TrackSouceVideoFG fragment = new TrackSouceVideoFG();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the current record. After an update-button click, this is the row reloaded from the
     * table rather than the one passed to newInstance.
     */
    public TrackSouceTab getBean() {
        return bean;
    }
}
