/*
 * Shows the video of one DebugDataTab run and the actions on it. The record comes from the
 * arguments, and its getVideopath value, kept in fileName, names an .mp4 looked up in two folders
 * under external storage. If the file exists under DCIM/Camera, layoutSyn is shown with play, full
 * screen, edit, share, delete and reset actions. Otherwise layoutSyn is hidden, a preview from the
 * data/data/cn/carya/oo folder is offered when that file exists, and imgDownVideo opens
 * VPLineSyntheticAct. initView sets this up when the view is first built, and refrenshLayout
 * repeats the same check later, so it may only run after onCreateView.
 */
package cn.solvoza.carya.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.video.VPLineSyntheticAct;
import cn.solvoza.carya.activity.video.VideoEditorActivity;
import cn.solvoza.carya.activity.video.VideoFullSrceenPlayAct;
import cn.solvoza.carya.androidrecording.video.AdaptiveSurfaceView;
import cn.solvoza.carya.androidrecording.video.VideoPlaybackManager;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.util.AppUtil;
import cn.solvoza.carya.util.DialogInterfaceHelp;
import cn.solvoza.carya.util.FileHelp;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.ToastUtil;
import cn.solvoza.carya.view.CustomVideoView;

import java.io.File;
import java.util.List;

public class SouceDetailedVideoFG extends Fragment {

	/**
	 * Private key under which newInstance stores the record and onCreateView reads it back.
	 */
	private static final String BUNDLE_TITLE = "data";
	private View views;
	private DebugDataTab bean;
	private RelativeLayout layoutDown, layoutSyn;
	private LayoutInflater mInflater;
	private AdaptiveSurfaceView videoView;// surface视图

	private VideoPlaybackManager playbackManager;
	private ImageView imgPlay, imgFullScreen, imgPlayPreView,
			imgFullScreenPre;
	private CustomVideoView systemVideoView, systemVideoViewPreView;
	private TextView imgDownVideo, btnUploadVideo;
	private Button btnDeleteVideo, btnUpdateVideoPath;
	private TextView tvFullScreen;
	private LinearLayout layoutEditorShare, layoutCancel;
	private TextView tvEditor, tvShare, tvCancel;
	/**
	 * Tracks whether the preview is playing, for the pause/start toggle on systemVideoViewPreView;
	 * it starts false, so the first tap on the video starts playback.
	 */
	private boolean isPlayPre;
	private String videoPath = "";
	private final int requestCodeUploadVideo = 1;
	/**
	 * Per instance, so each fragment and its share dialog use the name of its own run.
	 */
	private String fileName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflater is taken from the activity here, and onCreateView uses it instead of the
		// one it is passed.
		mInflater = LayoutInflater.from(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view kept from an earlier creation is still attached to its old parent, and Android
		// refuses to add a view that already has one, so it is detached before being returned
		// again.
		if (views != null) {
			if (views.getParent() != null) {
				((ViewGroup) views.getParent()).removeView(views);
			}

		} else {
			Bundle bundles = getArguments();
			if (bundles != null) {
				bean = (DebugDataTab) bundles.getSerializable(BUNDLE_TITLE);

			}
			views = mInflater.inflate(R.layout.fm_tracksoucevideo, null);
			// fileName comes from the record read just above; every path built below is this name
			// plus .mp4.
			fileName = bean.getVideopath();
			MyLog.printInfo("time", "getVideopath-------------------------"
					+ fileName);
			videoView = (AdaptiveSurfaceView) views.findViewById(R.id.videoView);

			initView();
		}
		return views;
	}

	private void initView() {
		
		layoutDown = (RelativeLayout) views.findViewById(R.id.layout1);
		layoutSyn = (RelativeLayout) views.findViewById(R.id.layout2);
		// 下载合成视频
		imgDownVideo = (TextView) views.findViewById(R.id.imgDownVideo);
		imgPlay = (ImageView) views.findViewById(R.id.imgPlay);
		systemVideoView = (CustomVideoView) views.findViewById(R.id.systemVideoView);//视频播放
		imgPlayPreView = (ImageView) views.findViewById(R.id.imgPlayPreView);
		systemVideoViewPreView = (CustomVideoView) views
				.findViewById(R.id.systemVideoViewPreView);
		// 上传视频
		btnUploadVideo = (TextView) views.findViewById(R.id.btnUploadVideo);
		// 删除视频
		btnDeleteVideo = (Button) views.findViewById(R.id.btnDeleteVideo);
		// 初始化界面
		btnUpdateVideoPath = (Button) views
				.findViewById(R.id.btnUpdateVideoPath);
		// 全屏播放视频
		tvFullScreen = (TextView) views.findViewById(R.id.tvFullScreen);
		imgFullScreenPre = (ImageView) views.findViewById(R.id.imgFullScreenPre);
		imgFullScreen = (ImageView) views.findViewById(R.id.imgFullScreen);
		// 编辑，分享文件
		layoutEditorShare = (LinearLayout) views
				.findViewById(R.id.layoutEditorShare);
		layoutCancel = (LinearLayout) views.findViewById(R.id.layoutCancel);
		tvEditor = (TextView) views.findViewById(R.id.tvEditor);
		tvShare = (TextView) views.findViewById(R.id.tvShare);
		tvCancel = (TextView) views.findViewById(R.id.tvCancel);
		// The cancel container and its text view both hide the edit/share panel, so a tap on
		// either closes it.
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

		// The file is final so the listeners below can capture it; they keep this path even if
		// fileName changes afterwards.
		final File file = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "DCIM/Camera", fileName
				+ ".mp4");
		if (file.exists()) {
			layoutDown.setVisibility(View.GONE);
			layoutSyn.setVisibility(View.VISIBLE);
			systemVideoView.setVideoPath(file.getAbsolutePath());//getAbsolutePath()获得文件存放位置
			imgPlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The play button hides itself and starts the video; within this fragment it
					// is only ever hidden.
					v.setVisibility(View.GONE);//消失
					systemVideoView.start();
				}
			});
			imgFullScreen.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							VideoFullSrceenPlayAct.class);//视频播放
					intent.putExtra("path", file.getAbsolutePath());
					startActivity(intent);
				}
			});

			systemVideoView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					MyLog.log("systemVideoView.setOnTouchListener-----");
					// Returning true consumes every touch on the video view, so Android does not
					// pass the touch on to the view's own handling, which is what fires the click
					// listener set just below.
					return true;
				}
			});
			systemVideoView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MyLog.log("systemVideoView.setOnClickListener-----");
				}
			});
			tvShare.setOnClickListener(new OnClickListener() {//分享

				@Override
				public void onClick(View v) {
					layoutEditorShare.setVisibility(View.GONE);
					shareVideo();
				}
			});
			tvEditor.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					layoutEditorShare.setVisibility(View.GONE);
					Intent intent = new Intent(getActivity(),
							VideoEditorActivity.class);
					intent.putExtra("path", file.getAbsolutePath());
					// The record id is sent under both "id" and "type".
					intent.putExtra("id", bean.getId());
					intent.putExtra("type", bean.getId());
					startActivity(intent);

				}
			});

			// 上传视频
			btnUploadVideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// This button only opens the edit/share panel; the tvEditor and tvShare
					// listeners do the work.
					layoutEditorShare.setVisibility(View.VISIBLE);
				}
			});
			// 删除视频
			btnDeleteVideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The boolean returned by deleteFile is not used here, unlike in the reset
					// handler below.
					FileHelp.deleteFile(file.getAbsolutePath());
				}
			});
			// 初始化界面
			btnUpdateVideoPath.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// 从数据库重新读取记录
					if (bean != null) {
						// Re-reads the record by id. If several rows match, bean ends as the last
						// one; with no match it stays unchanged. fileName is not updated from the
						// re-read record, so the path below still uses the name taken in
						// onCreateView.
						List<DebugDataTab> data = TableOpration.find(
								DebugDataTab.class, "id=?",
								bean.getId() + "");
						for (int i = 0; i < data.size(); i++) {
							bean = data.get(i);

						}
					}

					// This local file shadows the captured one but points to the same DCIM/Camera
					// path.
					File file = new File(
							Environment.getExternalStorageDirectory()
									+ File.separator + "DCIM/Camera",
							fileName + ".mp4");
					if (file.exists()) {
						// 删除原视频
						boolean falg = FileHelp.deleteFile(file
								.getAbsolutePath());
						// Only a successful delete shows the success message and closes the host
						// activity; a failed delete shows nothing.
						if (falg) {// 删除成功
							ToastUtil.showLong(
									getActivity(),
									getString(R.string.OperationSucees));
							getActivity().finish();
						}
					} else {
						// Reached when no synthesized file exists at the time of the tap.
						ToastUtil
								.showLong(
										getActivity(),
										getString(R.string.souce_video_error_canot_synthetic_new_video));//这个视频无法合成新视频
					}
				}
			});

		} else {
			// The synthesized file is absent, so its panel is hidden and only the preview and the
			// synthesis launcher are offered.
			layoutSyn.setVisibility(View.GONE);//合成视频消失
			File file2 = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "data/data/cn/carya/oo", fileName
					+ ".mp4");
			// The preview panel is made visible only when the preview file exists; otherwise
			// layoutDown keeps the visibility it already has.
			if (file2.exists()) {
				layoutDown.setVisibility(View.VISIBLE);
				systemVideoViewPreView.setVideoPath(file2.getAbsolutePath());
				imgPlayPreView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// This button starts the preview without setting isPlayPre, so the flag
						// follows only taps on the video view itself.
						v.setVisibility(View.GONE);
						systemVideoViewPreView.start();
					}
				});
				// 预览播放/暂停
				systemVideoViewPreView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isPlayPre) {
							isPlayPre = false;
							systemVideoViewPreView.pause();
						} else {
							systemVideoViewPreView.start();
							isPlayPre = true;
						}
					}
				});
				// 预览播放全屏
				imgFullScreenPre.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								VideoFullSrceenPlayAct.class);
						intent.putExtra("path", file2.getAbsolutePath());
						startActivity(intent);
					}
				});
			}

			imgDownVideo.setOnClickListener(new OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					// VPLineSyntheticAct is launched only on API level 21 or later, and the lint
					// suppression above relies on this runtime check. The whole record goes along
					// under "intent_bean".
					if (Build.VERSION.SDK_INT >= 21) {
						Intent in = new Intent();
						in.setClass(getActivity(), VPLineSyntheticAct.class);
						in.putExtra("intent_bean", bean);
						startActivity(in);
					} else {
						ToastUtil
								.showShort(
										getActivity(),
										getString(R.string.phone_system_version_below_5_0));//手机系统版本低于5.0
					}
				}
			});

		}
	}
	
	/**
	 * Opens a two-button dialog labelled for a chat app and for system applications;
	 * shareVideoListener handles the button pressed.
	 */
	private void shareVideo() {//分享视频
		DialogInterfaceHelp.messageDialog3(getActivity(),
				getString(R.string.webchat),
				getString(R.string.system_application),
				getString(R.string.choose_share_platform), shareVideoListener);
	}

	DialogInterface.OnClickListener shareVideoListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			
			File file = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "DCIM/Camera", fileName
					+ ".mp4");
			// The path is built again from fileName when the button is pressed, not
			// from the file captured in initView.
			Uri videoUri = Uri.fromFile(file);
			// The intent is created with ACTION_SEND, and each branch below sets the same action
			// again.
			Intent intent = new Intent(Intent.ACTION_SEND);
			
		
			// Only the negative and positive buttons act; any other which value falls to default
			// and does nothing.
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:// 系统应用
				
				intent.setAction(Intent.ACTION_SEND);//Intent.ACTION_SEND = "android.intent.action.SEND";
				// FLAG_ACTIVITY_NEW_TASK lets the share target start in its own task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setType("video/*");
				intent.putExtra(Intent.EXTRA_STREAM, videoUri);//EXTRA_STREAM拓展“流”
				startActivity(intent);
				
				break;
			case DialogInterface.BUTTON_POSITIVE:// 微信
				
				// The chat-app path runs only if AppUtil.isWeixinAvilible reports the app present.
				// The intent is then limited to that package, and this is the only path that
				// dismisses the dialog explicitly.
				if (AppUtil.isWeixinAvilible(getActivity())) {
					intent.setPackage("com.tencent.mm");//包结构设置”com.tencent.mm“
					intent.setAction(Intent.ACTION_SEND);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setType("video/*");
					intent.putExtra(Intent.EXTRA_STREAM, videoUri);
					startActivity(intent);//调用微信
					dialog.dismiss();

				} else {
					ToastUtil.showShort(getActivity(),
							getString(R.string.phone_no_wx));
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 分享视频到微信
	 */
	private void testShreVideoToWX() {
		// Sends one fixed file from the data/data/cn/carya/oo folder to the com.tencent.mm
		// package, with no check that the app or the file exists.
		Uri videoUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory()
				+ File.separator + "data/data/cn/carya/oo",
				"linear_custom_video_2017-02-21-15-42-41.mp4"));
		Intent intent = new Intent();
		intent.setPackage("com.tencent.mm");//包结构 "com.tencent.mm"
		intent.setAction(Intent.ACTION_SEND);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setType("video/*");
		intent.putExtra(Intent.EXTRA_STREAM, videoUri);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only forwards to the superclass; requestCodeUploadVideo is not compared here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The record is stored in the arguments bundle under BUNDLE_TITLE, which onCreateView reads
	 * back.
	 */
	public static SouceDetailedVideoFG newInstance(DebugDataTab bean) {
		Bundle bundles = new Bundle();
		bundles.putSerializable(BUNDLE_TITLE, bean);
		SouceDetailedVideoFG fraFragment = new SouceDetailedVideoFG();
		fraFragment.setArguments(bundles);
		return fraFragment;
	}

	public DebugDataTab getBean() {//获得bean
		// Returns the current record, which the reset button may have replaced with a copy re-read
		// from the table.
		return bean;
	}
	
	
	/**
	 * 根据本地视频文件是否存在刷新界面
	 */
	public void refrenshLayout() {
		// Repeats the file check and wiring of initView for the current fileName. Each
		// setOnClickListener replaces the listener set before, so repeated calls do not stack
		// handlers. The cancel listeners and the touch and click listeners on systemVideoView are
		// not set here, so those from initView stay in place.
		final File file = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "DCIM/Camera", fileName + ".mp4");
		if (file.exists()) {
			layoutDown.setVisibility(View.GONE);
			layoutSyn.setVisibility(View.VISIBLE);
			systemVideoView.setVideoPath(file.getAbsolutePath());
			imgPlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					v.setVisibility(View.GONE);//消失
					systemVideoView.start();
				}
			});
			imgFullScreen.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							VideoFullSrceenPlayAct.class);//视频播放
					intent.putExtra("path", file.getAbsolutePath());
					startActivity(intent);
				}
			});

			tvShare.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					layoutEditorShare.setVisibility(View.GONE);
					shareVideo();
				}
			});
			tvEditor.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					layoutEditorShare.setVisibility(View.GONE);
					Intent intent = new Intent(getActivity(),
							VideoEditorActivity.class);
					intent.putExtra("path", file.getAbsolutePath());
					intent.putExtra("id", bean.getId());
					intent.putExtra("type", bean.getId());
					startActivity(intent);

				}
			});

			// 上传视频
			btnUploadVideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					layoutEditorShare.setVisibility(View.VISIBLE);
				}
			});
			// 删除视频
			btnDeleteVideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					FileHelp.deleteFile(file.getAbsolutePath());
				}
			});
			// 初始化界面
			btnUpdateVideoPath.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// 从数据库重新读取记录
					if (bean != null) {
						// As in initView, bean becomes the last matching row, and fileName is not
						// refreshed from it.
						List<DebugDataTab> data = TableOpration.find(
								DebugDataTab.class, "id=?",
								bean.getId() + "");
						for (int i = 0; i < data.size(); i++) {
							bean = data.get(i);

						}
					}

					File file = new File(Environment.getExternalStorageDirectory()
									+ File.separator + "DCIM/Camera",
							fileName + ".mp4");
					if (file.exists()) {
						// 删除原视频
						boolean falg = FileHelp.deleteFile(file.getAbsolutePath());
						// Only a successful delete shows the success message and closes the host
						// activity.
						if (falg) {// 删除成功
							ToastUtil.showLong(
									getActivity(),
									getString(R.string.OperationSucees));//操作成功
							getActivity().finish();
						}
					} else {
						ToastUtil
								.showLong(
										getActivity(),
										getString(R.string.souce_video_error_canot_synthetic_new_video));//这个视频无法合成新视频
					}
				}
			});

		} else {
			// The synthesized file is absent, so only the preview and the synthesis launcher are
			// offered, as in initView.
			layoutSyn.setVisibility(View.GONE);//合成视频消失
			File file2 = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "data/data/cn/carya/oo", fileName
					+ ".mp4");
			if (file2.exists()) {
				layoutDown.setVisibility(View.VISIBLE);
				systemVideoViewPreView.setVideoPath(file2.getAbsolutePath());
				imgPlayPreView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						v.setVisibility(View.GONE);
						systemVideoViewPreView.start();
					}
				});
				// 预览播放/暂停
				systemVideoViewPreView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isPlayPre) {
							isPlayPre = false;
							systemVideoViewPreView.pause();
						} else {
							systemVideoViewPreView.start();
							isPlayPre = true;
						}
					}
				});
				// 预览播放全屏
				imgFullScreenPre.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								VideoFullSrceenPlayAct.class);
						intent.putExtra("path", file2.getAbsolutePath());
						startActivity(intent);
					}
				});
			}

			imgDownVideo.setOnClickListener(new OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					// VPLineSyntheticAct needs API level 21 or later; older systems get a short
					// message instead.
					if (Build.VERSION.SDK_INT >= 21) {
						Intent in = new Intent();
						in.setClass(getActivity(), VPLineSyntheticAct.class);
						in.putExtra("intent_bean", bean);
						startActivity(in);
					} else {
						ToastUtil
								.showShort(//手机系统版本低于5.0
										getActivity(),
										getString(R.string.phone_system_version_below_5_0));
					}
				}
			});
		}

	}

}
