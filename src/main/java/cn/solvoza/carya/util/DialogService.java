/*
 * Manages one modal wait dialog at a time through static state: each show method first closes the
 * tracked dialog, inflates R.layout.dialog_wait into a dimmed Dialog and stores it in
 * currentDialog, and closeWaitDialog dismisses and forgets it. showWaitDialog also starts a thread
 * that, after 50 s, hands the dialog to handler, which closes it on the handler's thread.
 * isAutoClose records whether a close ran since the last dialog was built, so a delayed show can
 * be skipped.
 */
package cn.solvoza.carya.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.solvoza.carya.R;

public class DialogService {
	public static Dialog waitD;
	/**
	 * The dialog created by the latest show call; it is replaced on each show and set to null by
	 * closeWaitDialog.
	 */
	private static Dialog currentDialog;


	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread that
	 * first loads this class; what 1 carries the dialog to close.
	 */
	private static Handler handler = new Handler() {//收到超时消息后关闭对应的dialog
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Dialog dialog = (Dialog) msg.obj;
					closeDialog(dialog);
					break;
			}
		}
	};
	/**
	 * Reset to false whenever a wait dialog is built and set to true by either close method; the
	 * delayed show checks it before displaying.
	 */
	private static boolean isAutoClose = false;


	public static Dialog getDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.bg_null);
		// dimAmount 0.5 with FLAG_DIM_BEHIND darkens the screen behind the dialog to half.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();// 这个可以调灰
		lp.dimAmount = 0.5f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		return dialog;
	}


	public static void closeDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		isAutoClose = true;// 标记走closeDilog 的方法
	}

	/**
	 * Fires once per call and cannot be cancelled; if the dialog is no longer showing after 50 s,
	 * nothing is sent.
	 */
	public static void closeDialogThread(final Dialog dialog, final Context context) {//dialog上下文
		new Thread() {
			public void run() {
				try {
					sleep(50000);// 50秒后关闭dialog
					if (dialog != null && dialog.isShowing()) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = dialog;

						handler.sendMessage(msg);
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}.start();

	}

	public static Dialog getWaitDialog(Context context, String txt) {
		Dialog dialog = getDialog(context);
		isAutoClose = false;

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_wait, null);
		dialog.setContentView(view);
		return dialog;
	}

	public static void showWaitDialog(Context context, String txt) {

		try {
			closeDialog(currentDialog);//关闭上一个对话框，isAutoClose 变为true

			currentDialog = getWaitDialog(context, txt);//根据上下文和消息 新建一个对话框
			if (!currentDialog.isShowing()) {
				currentDialog.show();
			}
			// Only this method arms the 50 s timeout; the no-cancel variants stay up until closed.
			closeDialogThread(currentDialog, context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void showDialogNoCancel(Context context, String txt) {
		closeDialog(currentDialog);//关闭上一个对话框，isAutoClose 变为true

		currentDialog = getWaitDialog(context, txt);//根据上下文和消息 新建一个对话框
		currentDialog.setCancelable(false);//CurrentDialog 这个对话框不可被取消  也不能取消
		currentDialog.setCanceledOnTouchOutside(false);//CurrentDialog 这个对话框 在可能被触摸else区域触摸也不能取消

		if (!currentDialog.isShowing()) {
			currentDialog.show();
		}

	}

	public static void showDialogNoCancel(Context context, String txt ,int time) {
		closeDialog(currentDialog);//关闭上一个对话框，isAutoClose 变为true

		currentDialog = getWaitDialog(context, txt);//根据上下文和消息 新建一个对话框
		currentDialog.setCancelable(false);//CurrentDialog 这个对话框不可被取消  也不能取消
		currentDialog.setCanceledOnTouchOutside(false);//CurrentDialog 这个对话框 在可能被触摸else区域触摸也不能取消

		if (!currentDialog.isShowing()) {
			// The show is deferred by time milliseconds and skipped if a close ran meanwhile, so
			// work that finishes sooner never flashes the dialog.
			handler.postDelayed(new Runnable() {
				public void run() {
					if(!isAutoClose)
						currentDialog.show();
				};

			}, time);

		}

	}

	public static void closeWaitDialog() {
		try {
			closeDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike closeDialog(Dialog), this also clears currentDialog, so a later show has nothing to
	 * close.
	 */
	private static void closeDialog() {
		if (currentDialog != null && currentDialog.isShowing()) {
			currentDialog.dismiss();
		}
		isAutoClose = true;// 标记走closeDilog 的方法
		currentDialog = null;
	}
}
