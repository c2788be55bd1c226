/*
 * Shows the disclaimer text with tappable contact links. The email label opens a mail composer,
 * the website label opens a browser through WebUtil, and OK closes the screen.
 */
package cn.solvoza.carya.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.util.WebUtil;

public class DisclaimerActivity extends BaseActivity {
    @Bind(R.id.tvWebsite)    TextView tvWebsite;
    @Bind(R.id.tvEmail)    TextView tvEmail;
    @Bind(R.id.tvContent)    TextView tvContent;
    @Bind(R.id.btnOk)    TextView btnOk;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_disclaimer;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields must be bound before initlistener uses them.
        ButterKnife.bind(this);
        initToolbar();
        initlistener();
    }

    private void initlistener() {
        // Lets the long disclaimer text scroll inside its own view.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the handlers to mail apps and addresses
                // the message to the fixed recipient.
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:info@vendor.example"));
                startActivity(data);
            }
        });
        tvWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUtil.openBrowser(DisclaimerActivity.this,"http://www.vendor.example");

            }
        });
        // OK only finishes the activity and returns to the previous screen.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initToolbar(){
        getToolbarTitle().setText(getString(R.string.disclaimer));
    }

}
