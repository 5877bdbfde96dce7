/*
 * Shows the compressed images passed in the intent's "images" extra as rows of two. onCreate reads
 * the list, then addImages inflates one image_show row per pair and loads each file into it with
 * ImageLoader. An odd leftover image gets a row with only its first slot filled.
 */
package app.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.TImage;

import java.io.File;
import java.util.ArrayList;

public class ImageResultActivity extends Activity {
    ArrayList<TImage> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_layout);
        // The extra is cast to a list of TImage, whose getCompressPath supplies each file path
        // below.
        images = (ArrayList<TImage>) getIntent().getSerializableExtra("images");
        addImages();
    }

    private void addImages() {
        LinearLayout llImages = findViewById(R.id.llImages);
        int size = images.size();
        // Stops before size - 1 so that index i + 1 stays in range: five images give rows for 0-1
        // and 2-3, and index 4 is left to the odd-count case below; zero images add no rows.
        for (int i = 0; i < (size - 1); i += 2) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.image_show, null);
            ImageView imgShow1 = inflate.findViewById(R.id.imgShow1);
            ImageView imgShow2 = inflate.findViewById(R.id.imgShow2);
            ImageLoader.with(this).load(new File(images.get(i).getCompressPath())).into(imgShow1);
            ImageLoader.with(this).load(new File(images.get(i + 1).getCompressPath())).into(imgShow2);
            llImages.addView(inflate);
        }
        if (((images.size()) % 2) == 1) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.image_show, null);
            ImageView imgShow1 = inflate.findViewById(R.id.imgShow1);
            ImageLoader.with(this).load(new File(images.get(images.size() - 1).getCompressPath())).into(imgShow1);
            llImages.addView(inflate);
        }
    }

}
