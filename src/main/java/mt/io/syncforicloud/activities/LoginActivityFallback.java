/*
 * Shows the web login screen: it runs the base onCreate, then sets WebLoginContent.screen as the
 * Compose content, with no injector or component manager.
 */
package mt.io.syncforicloud.activities;

import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import kotlin.jvm.functions.Function2;

import app.sync.WebLoginContent;

import androidx.appcompat.app.AppCompatActivity;

public final class LoginActivityFallback extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentActivityKt.setContent(this, null, (Function2) WebLoginContent.screen);
    }
}
