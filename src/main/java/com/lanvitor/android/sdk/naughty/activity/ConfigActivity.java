/*
 * Shows the saved server address and props text for editing. On save it stores both through
 * RNUtils and closes. Empty props text is saved as it is. Any other text must first parse into a
 * Map without a RuntimeException; otherwise a toast is shown and nothing is saved.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.util.Map;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;

/**
 * The debug tool's settings: the debug server and the props (a JSON object) that modules opened
 * without props get.
 */
public class ConfigActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naughty_config);
        final EditText server = findViewById(R.id.naughty_config_server);
        final EditText props = findViewById(R.id.naughty_config_props);
        server.setText(RNUtils.getServer(this));
        props.setText(RNUtils.getConfigProps(this));
        Button save = findViewById(R.id.naughty_config_save);
        save.setOnClickListener(v -> {
            // Trimmed, so blank text counts as empty and is saved as the empty string.
            String json = props.getText().toString().trim();
            if (!TextUtils.isEmpty(json)) {
                try {
                    // The parsed value is thrown away because the call only checks the text. The
                    // raw trimmed text, not a reformatted copy, is what gets saved.
                    FastJsonInstrumentation.parseObject(json, Map.class);
                } catch (RuntimeException e) {
                    Toast.makeText(this, "props 不是 JSON 对象", Toast.LENGTH_SHORT).show();
                    // Returning here also keeps the old server address, since both saves come
                    // after the check.
                    return;
                }
            }
            RNUtils.saveServer(this, server.getText().toString().trim());
            RNUtils.saveConfigProps(this, json);
            finish();
        });
    }
}
