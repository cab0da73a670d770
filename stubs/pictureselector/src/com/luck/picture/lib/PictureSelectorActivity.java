// Stand-in for PictureSelector 2.x (PictureSelectorActivity): the served v2.7.3-rc10 needs androidx.
// Lists the device's pictures (MediaStore, or the DCIM and Pictures folders when it has none) in a
// grid, with a camera tile; single mode returns the tapped picture, multiple mode the checked
// ones. Opened by openCamera it only takes one photo. With compress on, each picture gets a
// smaller JPEG copy (getCompressPath). Needs a manifest entry and the app's FileProvider
// (authority <package>.provider) for camera shots.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private static final int REQUEST_CAMERA = 909;

    private PictureSelectionConfig config;
    private final List<LocalMedia> images = new ArrayList<>();
    private final List<LocalMedia> selected = new ArrayList<>();
    private PictureAdapter adapter;
    private TextView done;
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = (PictureSelectionConfig) getIntent().getSerializableExtra(PictureConfig.EXTRA_CONFIG);
        if (config == null) config = new PictureSelectionConfig();
        if (config.themeStyleId != 0) setTheme(config.themeStyleId);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) cameraPath = savedInstanceState.getString("cameraPath");
        if (config.camera) {
            if (savedInstanceState == null) startCamera();
            return;
        }
        for (LocalMedia m : config.selectionMedias) {
            if (m != null && m.getPath() != null && new File(m.getPath()).exists()) selected.add(m);
        }
        buildViews();
        // Unlike the library's picker, this one requests no storage permission first; if the media
        // store query fails, loadImages falls back to scanning the folders.
        new Thread(() -> {
            final List<LocalMedia> found = loadImages();
            runOnUiThread(() -> {
                images.clear();
                images.addAll(found);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    /**
     * All pictures go in one grid, with no album list to switch folders, unlike the library's
     * picker.
     */
    private void buildViews() {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
        // These colours are fixed: the theme set from themeStyleId does not restyle the bar or the
        // grid, whereas the library takes them from the theme's attributes.
        bar.setBackgroundColor(Color.rgb(0x39, 0x3A, 0x3E));
        TextView back = new TextView(this);
        back.setText("取消");
        back.setTextColor(Color.WHITE);
        back.setOnClickListener(v -> finish());
        TextView title = new TextView(this);
        title.setText("相机胶卷");
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        done = new TextView(this);
        done.setTextColor(Color.WHITE);
        done.setOnClickListener(v -> onDone());
        bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        GridView grid = new GridView(this);
        grid.setNumColumns(Math.max(1, config.imageSpanCount));
        grid.setHorizontalSpacing((int) (2 * dp));
        grid.setVerticalSpacing((int) (2 * dp));
        adapter = new PictureAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onItem(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private void updateDone() {
        done.setVisibility(config.selectionMode == PictureConfig.SINGLE ? View.GONE : View.VISIBLE);
        done.setText("完成(" + selected.size() + "/" + config.maxSelectNum + ")");
    }

    private void onItem(int position) {
        if (config.isCamera && position == 0) {
            startCamera();
            return;
        }
        LocalMedia media = images.get(config.isCamera ? position - 1 : position);
        if (config.selectionMode == PictureConfig.SINGLE) {
            finishWith(new ArrayList<>(Arrays.asList(media)));
            return;
        }
        int index = indexOf(media.getPath());
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() >= config.maxSelectNum) {
            Toast.makeText(this, "你最多可以选择" + config.maxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(media);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void onDone() {
        if (selected.size() < Math.max(1, config.minSelectNum)) {
            Toast.makeText(this, "请至少选择" + Math.max(1, config.minSelectNum) + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        finishWith(new ArrayList<>(selected));
    }

    private int indexOf(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getPath().equals(path)) return i;
        }
        return -1;
    }

    /**
     * Unlike the library, this requests no camera permission first; if the app declares CAMERA
     * without holding it, Android refuses the capture intent with a SecurityException, which the
     * catch below turns into the toast.
     */
    private void startCamera() {
        try {
            File file = new File(PictureFileUtils.getCacheDir(this), "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraPath = file.getAbsolutePath();
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            if (config.camera) finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        File file = cameraPath == null ? null : new File(cameraPath);
        if (resultCode == RESULT_OK && file != null && file.length() > 0) {
            LocalMedia media = new LocalMedia(file.getAbsolutePath(), 0, PictureConfig.TYPE_IMAGE, "image/jpeg");
            if (config.camera || config.selectionMode == PictureConfig.SINGLE) {
                finishWith(new ArrayList<>(Arrays.asList(media)));
                return;
            }
            images.add(0, media);
            if (selected.size() < config.maxSelectNum) selected.add(media);
            adapter.notifyDataSetChanged();
            updateDone();
        } else if (config.camera) {
            finish();
        }
    }

    /** Compresses when asked (off the main thread), then hands the list back. */
    private void finishWith(final ArrayList<LocalMedia> result) {
        new Thread(() -> {
            if (config.isCompress) {
                for (int i = 0; i < result.size(); i++) {
                    LocalMedia m = result.get(i);
                    String out = compress(this, m.getPath(), i);
                    m.setCompressPath(out != null ? out : m.getPath());
                }
            }
            runOnUiThread(() -> {
                Intent data = new Intent();
                data.putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
                setResult(RESULT_OK, data);
                finish();
            });
        }).start();
    }

    /** A JPEG copy no longer than 1280 px on its longer side; null when the file is no picture. */
    private static String compress(Context context, String path, int index) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) return null;
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / (sample * 2) >= 1280) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) return null;
        File out = new File(PictureFileUtils.getCacheDir(context), "CMP_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /** Newest first: MediaStore's pictures, or the DCIM and Pictures folders when it lists none. */
    private List<LocalMedia> loadImages() {
        List<LocalMedia> list = new ArrayList<>();
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                String type = c.getString(1);
                if (path != null && accept(path) && new File(path).exists()) {
                    list.add(new LocalMedia(path, 0, PictureConfig.TYPE_IMAGE, type));
                }
            }
        } catch (RuntimeException e) {
            // no access to the media store: the folders below are read instead
        }
        if (list.isEmpty()) {
            List<File> files = new ArrayList<>();
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 3);
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 3);
            files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File f : files) list.add(new LocalMedia(f.getAbsolutePath(), 0, PictureConfig.TYPE_IMAGE, "image/jpeg"));
        }
        return list;
    }

    private void scan(File dir, List<File> out, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory() && depth > 0 && !f.getName().startsWith(".")) {
                scan(f, out, depth - 1);
            } else if (f.isFile() && accept(f.getName())) {
                out.add(f);
            }
        }
    }

    private boolean accept(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp")
                || n.endsWith(".bmp") || (config.isGif && n.endsWith(".gif"));
    }

    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (config.isCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Tile tile = convertView instanceof Tile ? (Tile) convertView : new Tile(parent.getContext());
            if (config.isCamera && position == 0) {
                Glide.clear(tile.image);
                tile.image.setImageDrawable(null);
                tile.label.setText("拍摄照片");
                tile.label.setGravity(Gravity.CENTER);
                tile.label.setBackgroundColor(Color.rgb(0x66, 0x66, 0x66));
                tile.label.setVisibility(View.VISIBLE);
                return tile;
            }
            LocalMedia media = images.get(config.isCamera ? position - 1 : position);
            int override = config.overrideWidth > 0 ? config.overrideWidth : 160;
            Glide.with(PictureSelectorActivity.this).load(new File(media.getPath()))
                    .override(override, config.overrideHeight > 0 ? config.overrideHeight : override)
                    .centerCrop().into(tile.image);
            int index = indexOf(media.getPath());
            tile.label.setBackgroundColor(Color.TRANSPARENT);
            tile.label.setGravity(Gravity.TOP | Gravity.END);
            tile.label.setText(index >= 0 ? "✔ " + (index + 1) : "");
            tile.label.setVisibility(config.selectionMode == PictureConfig.SINGLE ? View.GONE : View.VISIBLE);
            return tile;
        }
    }

    /** A square grid cell: the picture and a label over it. */
    private static class Tile extends FrameLayout {
        final ImageView image;
        final TextView label;

        Tile(Context context) {
            super(context);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            label = new TextView(context);
            label.setTextColor(Color.WHITE);
            label.setShadowLayer(2, 0, 0, Color.BLACK);
            int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
            label.setPadding(pad, pad, pad, pad);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
