/*
 * Builds the crash screen from the options in CaocConfig.getConfig() and the stack trace passed in
 * the intent; a null config hides the details and turns the button into a plain close.
 */
package me.goldze.android.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.android.yxszhfw.R;

/** The crash screen: an apology, the error's details if configured, and a restart button. */
public class CaocErrorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customactivityoncrash_default_error_activity);
        final CaocConfig config = CaocConfig.getConfig();
        ImageView image = findViewById(R.id.customactivityoncrash_error_activity_image);
        TextView details = findViewById(R.id.customactivityoncrash_error_activity_details);
        Button restart = findViewById(R.id.customactivityoncrash_error_activity_restart_button);
        // An errorDrawable of 0 keeps the image the layout sets.
        if (config != null && config.getErrorDrawable() != 0) image.setImageResource(config.getErrorDrawable());
        if (config != null && config.isShowErrorDetails()) {
            details.setText(getIntent().getStringExtra(CaocConfig.EXTRA_STACK_TRACE));
        } else {
            details.setVisibility(View.GONE);
        }
        // The button restarts only when a restart activity is set and showRestartButton is on;
        // otherwise it is relabelled and just finishes this screen.
        if (config == null || config.getRestartActivity() == null || !config.isShowRestartButton()) {
            restart.setText(R.string.caoc_close);
            restart.setOnClickListener(v -> finish());
        } else {
            restart.setOnClickListener(v -> {
                Intent intent = new Intent(this, config.getRestartActivity());
                // The restarted activity opens in a new task, clearing the task this error screen
                // was in.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            });
        }
    }
}
