/*
 * Shows a one-line text prompt whose title, explanatory text and hint come from the launching
 * Intent, and hands the typed text back to the caller through setResult before finishing.
 */
package cn.solvoza.carya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.solvoza.carya.R;

/**
 * Asks for one line of text. Extras "title", "content" and "hint" in; OK returns RESULT_OK with the
 * text in the String extra "data", Cancel returns RESULT_CANCELED.
 */
public class EditDialogActivity extends BaseActivity {
    private EditText edtEditDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Each extra that the caller leaves out reads as null here.
        getToolbarTitle().setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.tvEditDialogContent)).setText(intent.getStringExtra("content"));
        edtEditDialog = (EditText) findViewById(R.id.edtEditDialog);
        edtEditDialog.setHint(intent.getStringExtra("hint"));
        ((Button) findViewById(R.id.btnEditDialogOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The text is sent even when it is empty. An empty field gives an empty string,
                // never null, so checking for empty input is left to the caller.
                data.putExtra("data", edtEditDialog.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        ((Button) findViewById(R.id.btnEditDialogCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the default RESULT_CANCELED, which is the
                // same outcome as the back key.
                finish();
            }
        });
    }
}
