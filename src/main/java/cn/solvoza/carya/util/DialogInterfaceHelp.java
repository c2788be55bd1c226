/*
 * Builds and at once shows simple AlertDialogs with a title from string resources, a message and
 * up to two buttons that all report to one listener. The setButton and setButton2 calls fill the
 * positive and negative slots, so the listener tells the buttons apart by its which argument, and
 * an empty label leaves that slot without a visible button. The variants differ only in the title,
 * the button labels and whether Back can dismiss the dialog.
 */
package cn.solvoza.carya.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.solvoza.carya.R;

public class DialogInterfaceHelp {
	/*******************************************************************
	 * 
	 * 描述: 弹出提示消息
	 * *****************************************************************
	 */
	public static void messageDialog(Context context, String messageInfo,
			DialogInterface.OnClickListener lis) {
		// Nothing is returned, so the caller reacts only through lis; this dialog stays
		// cancelable, so Back closes it without calling lis.
		AlertDialog isExit = new AlertDialog.Builder(context).create();
		// 设置对话框标题
		isExit.setTitle(context.getString(R.string.prompt));
		// 设置对话框消息
		isExit.setMessage(messageInfo);
		// 添加选择按钮并注册监听
		isExit.setButton(context.getString(R.string.dl_ok), lis);
		isExit.setButton2(context.getString(R.string.dl_cancel), lis);

		// 显示对话框
		isExit.show();
	}

	public static void messageDialog2(Context context, String messageInfo,
			DialogInterface.OnClickListener lis) {
		AlertDialog isExit = new AlertDialog.Builder(context).create();
		// 设置对话框标题  提示
		isExit.setTitle(context.getString(R.string.prompt));
		// 设置对话框消息
		isExit.setMessage(messageInfo);
		// 添加选择按钮并注册监听
		isExit.setButton(context.getString(R.string.dl_ok), lis);
		// Empty negative label, so only the OK button appears.
		isExit.setButton2("", lis);
		// 显示对话框
		isExit.show();
	}

	/*******************************************************************
	 *
	 * 描述: 弹出提示消息
	 * *****************************************************************
	 */
	public static void messageDialog3(Context context, String left, String right, String messageInfo,
						   DialogInterface.OnClickListener lis) {
		AlertDialog isExit = new AlertDialog.Builder(context).create();
		// 设置对话框标题  提示
		isExit.setTitle(context.getString(R.string.prompt));
		// 设置对话框消息
		isExit.setMessage(messageInfo);
		// 添加选择按钮并注册监听
		isExit.setButton(left, lis);
		// The caller chooses both labels: left fills the positive slot and right the negative one.
		isExit.setButton2(right, lis);
		// 显示对话框
		isExit.show();
	}


	public static void messageDialog4(Context context, String messageInfo, String context1,
			DialogInterface.OnClickListener lis) {
		AlertDialog isExit = new AlertDialog.Builder(context).create();
		// 设置对话框标题  提示
		isExit.setTitle(context.getString(R.string.prompt));
		// 设置对话框消息
		isExit.setMessage(messageInfo);
		// 添加选择按钮并注册监听
		isExit.setButton(context1, lis);
		isExit.setButton2("", lis);//空的
		// Back and outside touches cannot close it, so the user has to press the single button to
		// leave.
		isExit.setCancelable(false);
		// 显示对话框
		isExit.show();
	}


	/**
	 * Same single-button, non-cancelable dialog as messageDialog4, only titled from
	 * R.string.detaileds.
	 */
	public static void commentDetailedDialog4(Context context, String messageInfo, String context1,
											  DialogInterface.OnClickListener lis) {
		AlertDialog isExit = new AlertDialog.Builder(context).create();
		// 设置对话框标题  详情
		isExit.setTitle(context.getString(R.string.detaileds));
		// 设置对话框消息
		isExit.setMessage(messageInfo);
		// 添加选择按钮并注册监听
		isExit.setButton(context1, lis);
		isExit.setButton2("", lis);//空的
		isExit.setCancelable(false);
		// 显示对话框
		isExit.show();
	}
}
