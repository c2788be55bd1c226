/*
 * Shows a scrollable about-text screen under the base activity's toolbar.
 */
package cn.solvoza.carya.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;

public class AboutCaryaActivity extends BaseActivity {
    @Bind(R.id.tvContent)    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_carya;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before tvContent is used below; the movement method lets long text
        // scroll inside the TextView instead of being cut off.
        ButterKnife.bind(this);
        initToolbar();
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    private void initToolbar(){
        getToolbarTitle().setText(getString(R.string.about_carya));
    }

}
