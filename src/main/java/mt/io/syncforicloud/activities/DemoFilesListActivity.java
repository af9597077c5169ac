/*
 * Shows a screen by inflating the DemoFilesList layout binding and setting its root as the content
 * view, with no other setup.
 */
package mt.io.syncforicloud.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import databinding.DemoFilesListBinding;

public final class DemoFilesListActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DemoFilesListBinding binding = DemoFilesListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
