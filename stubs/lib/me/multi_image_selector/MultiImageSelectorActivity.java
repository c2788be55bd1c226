// Stand-in for multi-image-selector's MultiImageSelectorActivity (not served by any registry): a
// list of the image files (jpg, jpeg, png) under external storage's DCIM and Pictures folders;
// a click returns RESULT_OK with the file's absolute path as the String extra "select_result".
// The extras show_camera, max_select_count and select_count_mode are not read: one image is picked.
package me.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> paths = new ArrayList<String>();
        // The folders are walked directly, whereas the library queries the MediaStore, so images
        // kept elsewhere are not listed.
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), paths);
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // One String is put under this key, where the library puts an ArrayList of paths,
                // so reading it with getStringArrayListExtra gives null.
                data.putExtra("select_result", paths.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(list);
    }

    private static void addImages(File dir, List<String> paths) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                addImages(f, paths);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                paths.add(f.getAbsolutePath());
            }
        }
    }
}
