/*
 * Shows the dialog_rank layout with two track choices and forwards a tap on either one to the
 * Handler passed to the constructor. The message carries what = Type and arg1 = the tapped view's
 * id, so the receiver tells the choices apart by R.id.layoutRegularTrack or R.id.layoutKadinTrack.
 */
package cn.solvoza.carya.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.solvoza.carya.R;

public class RankDialog extends AlertDialog {
     private Context mContext;
    private  Handler h;

    private LinearLayout layoutRegularTrack;
    private LinearLayout layoutKadinTrack;
    public static final int Type = 11;
    public RankDialog(Context context, int theme,Handler h) {
        super(context, theme);
        mContext=context;
        this.h=h;
    }


    protected RankDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rank);
        initView();
        initListener();
    }





    /**
     * onCreate calls this after initView because the listeners are attached to the views that
     * initView looks up.
     */
    private void initListener() {
        //常规赛道
        layoutRegularTrack.setOnClickListener(new MyOnClickListener());
        layoutKadinTrack.setOnClickListener(new MyOnClickListener());
    }
    private void initView() {
        layoutRegularTrack= (LinearLayout) findViewById(R.id.layoutRegularTrack);
        layoutKadinTrack= (LinearLayout) findViewById(R.id.layoutKadinTrack);
     }

    class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // obtainMessage takes a pooled message already targeted at h, and sendMessage queues
            // it on h's thread, so the dialog does not wait for the message to be handled.
            Message msg = h.obtainMessage();
            msg.what = Type;
            msg.arg1 = v.getId();
            h.sendMessage(msg);
        }
    }
}
