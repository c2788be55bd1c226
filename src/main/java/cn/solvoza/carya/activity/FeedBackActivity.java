/*
 * Lets the user type feedback and send it to the server after a confirmation dialog. The button's
 * click listener calls CommitPrompt, which rejects empty text with a toast or opens a dialog wired
 * to listener. Only that dialog's positive button reaches Commit. Commit posts the saved user name
 * and the captured text as JSON to UrlValues.feedback, and shows a wait dialog that both request
 * callbacks close before they show a toast.
 */
package cn.solvoza.carya.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.bean.ResultBean;
import cn.solvoza.carya.net.IRequestCallback;
import cn.solvoza.carya.net.RequestFactory;
import cn.solvoza.carya.system.UrlValues;
import cn.solvoza.carya.util.DialogInterfaceHelp;
import cn.solvoza.carya.util.DialogService;
import cn.solvoza.carya.util.GsonUtil;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.JsonHelp;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {
    @Bind(R.id.edtFeedBackInfo)
    EditText edtFeedBackInfo;
    @Bind(R.id.btnFeedBackCommit)
    Button btnFeedBackCommit;

    /**
     * Holds the text captured when the button is pressed. Commit sends this copy, so edits made
     * while the confirmation dialog is open are not sent.
     */
    private String info = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initListener, which reads btnFeedBackCommit; without this bind that
        // field would still be null.
        ButterKnife.bind(this);
        initToolbar();
        initListener();
    }

    private void initToolbar() {
        getToolbarTitle().setText(getString(R.string.feedback));
    }

    private void initListener() {
        btnFeedBackCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommitPrompt();
            }
        });
    }

    private void CommitPrompt() {
        info = edtFeedBackInfo.getText().toString();
        // Input that IsNull rejects stops here with a toast and never opens the dialog.
        if (IsNull.isNull(info)) {
            ToastUtil.showShort(this, getString(R.string.feedback_info_cannot_empt));
        } else {
            DialogInterfaceHelp.messageDialog(this, getString(R.string.commit_feedback_prompt), listener);
        }
    }

    private void Commit() {
        // The phone key carries the saved USERNAME value, or an empty string when none is saved.
        String name = SPUtils.getValue(this, "USERNAME", "");
        Map<String, String> map = new HashMap<>();
        map.put("phone", name);
        map.put("msg", info);

        // This outer catch covers failures while building the JSON or starting the request; errors
        // inside the callbacks are handled there.
        try {
            String jsonvalue = JsonHelp.MapToJson(map);
            DialogService.showWaitDialog(this, "");
            RequestFactory.getRequestManager().post(UrlValues.feedback, jsonvalue, new IRequestCallback() {
                @Override
                public void onSuccess(String value, int responseCode) {
                    MyLog.printInfo("time", "value--" + value + "--responseCode--" + responseCode);
                    DialogService.closeWaitDialog();
                    try {
                        // Only status 201 counts as success. Any other status code is read as a
                        // ResultBean and its message is shown, and a parse error is caught and
                        // printed.
                        if (responseCode == 201) {
                            ToastUtil.showShort(FeedBackActivity.this, getString(R.string.OperationSucees));
                        } else {
                            ResultBean resultBean = GsonUtil.getInstance().fromJson(value, ResultBean.class);
                            ToastUtil.showShort(FeedBackActivity.this, resultBean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    MyLog.printInfo("time", "throwable--" + throwable.getMessage());
                    DialogService.closeWaitDialog();
                    ToastUtil.showShort(FeedBackActivity.this, getString(R.string.OperationFailure));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigned at construction, so it already exists when CommitPrompt passes it to the dialog.
     * Buttons other than negative and positive are ignored.
     */
    public DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    // Commit only starts the asynchronous post, so the dialog is dismissed right
                    // away rather than after the response.
                    Commit();
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
