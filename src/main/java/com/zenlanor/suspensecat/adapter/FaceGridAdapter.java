/*
 * Fills a grid with face images, one cell per name in faces. Each cell shows the bitmap decoded
 * from the asset at face/default/<name> and the name as its caption. Cells are recycled through a
 * FaceViewHolder stored in the view's tag, so inflation and lookups happen once per cell view. The
 * context is needed for inflation and asset access until releaseContext is called.
 */
package com.zenlanor.suspensecat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FaceGridAdapter extends BaseAdapter {

    private Context context;
    private static final String TAG = "FaceGVAdapter";
    private List<String> faces;

    public FaceGridAdapter(List<String> faces, Context context) {
        this.faces = faces;
        this.context = context;
    }

    /**
     * After this, getView would dereference a null context, so call it only once the grid no
     * longer binds cells.
     */
    public void releaseContext(){
        context =null;
    }

    public int getCount() {

        return faces.size();
    }

    public Object getItem(int position) {
        return faces.get(position);
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        FaceViewHolder faceViewHolder;

        // Only a new cell inflates the layout and finds its two views; a recycled one reuses the
        // holder set by setTag.
        if (convertView == null) {
            faceViewHolder = new FaceViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.face_image, null);
            faceViewHolder.faceImage = convertView.findViewById(R.id.face_img);
            faceViewHolder.faceText = convertView.findViewById(R.id.face_text);
            convertView.setTag(faceViewHolder);
        } else{

            faceViewHolder = (FaceViewHolder) convertView.getTag();
        }

        try {
            // For a name such as smile.png the asset opened is face/default/smile.png.
            InputStream ims = context.getAssets().open("face/default/" + faces.get(position));
            // 加载图片
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            ims.close();
            // 设置图片
            faceViewHolder.faceImage.setImageBitmap(bitmap);

        } catch (IOException e) {
            // If the asset cannot be opened, the trace is printed and the caption below is still
            // set.
            e.printStackTrace();
        }
        faceViewHolder.faceText.setText(faces.get(position));
        return convertView;
    }

    class FaceViewHolder {
        ImageView faceImage;
        TextView faceText;
    }
}
