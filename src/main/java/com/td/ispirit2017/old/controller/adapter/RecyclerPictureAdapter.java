/*
 * Shows a list of attachments in a RecyclerView, one row per file, each with a name label and
 * either a type icon or an image thumbnail. The constructor sets the thumbnail size once from the
 * screen width. Callers then change rows through addAttachments, addAttachment and
 * removeAttachment, which edit the backing list and send the matching notifications. Binding trims
 * the shown name, picks the icon or thumbnail from the file extension, and passes row details to
 * the ClickListener on tap.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.td.ispirit2017.R;
import com.td.ispirit2017.model.entity.Attachment;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecyclerPictureAdapter extends RecyclerView.Adapter<RecyclerPictureAdapter.PictureViewHolder> {
    private final Activity context;
    private final LayoutInflater inflater;
    private final List<Attachment> attachments;
    /**
     * Side length in pixels of the square thumbnails: a quarter of the screen width read once in
     * the constructor, so 270 on a 1080-pixel-wide screen.
     */
    private final int imageSize;
    private final ClickListener clickListener;

    public RecyclerPictureAdapter(Activity context, ClickListener clickListener) {
        this.clickListener = clickListener;
        this.context = context;
        this.attachments = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        this.imageSize = widthPixels / 4;
    }

    /**
     * Appends the whole batch to the end of the list; position is used only for the notification,
     * so it must equal the old item count for the announced range to match the data.
     */
    public void addAttachments(List<Attachment> attaches, int position) {
        attachments.addAll(attaches);
        notifyItemRangeInserted(position, attaches.size());
    }
    /**
     * Always appends at the end; the range-changed call after the insert rebinds later rows so
     * their click listeners see their new positions.
     */
    public void addAttachment(Attachment attach, int position){
        attachments.add(attach);
        notifyItemInserted(position);
        notifyItemRangeChanged(position,getItemCount());
    }
    /**
     * Returns how many attachments remain. The range-changed call rebinds the rows after the
     * removed one, because each click listener captured its position at bind time and would
     * otherwise report the old index.
     */
    public int removeAttachment(int position){
        attachments.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,getItemCount());
        return attachments.size();
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureViewHolder(inflater.inflate(R.layout.item_attach_list,parent,false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final PictureViewHolder holder, final int position) {
        final Attachment attachment = attachments.get(position);
        String fileName = attachment.getFileName();
        // Only the part after the last -@- marker is shown, so abc-@-report.pdf is labelled
        // report.pdf.
        if (fileName.contains("-@-")){
            fileName = fileName.substring(fileName.lastIndexOf("-@-") + 3);
        }
        holder.attach_name.setText(fileName);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text sent is the trimmed name, while path, source and id come straight
                // from the attachment.
                clickListener.OnItemClickListener(holder.img_content, position
                        ,holder.attach_name.getText().toString(),attachment.getFilePath(),attachment.getFileFrom(),
                        attachment.getFileId());
            }
        });
        // The type is the text after the last dot of the untrimmed name, compared
        // case-insensitively: report.PDF gets the pdf icon, a.tar.gz gives gz and the default
        // icon, and a name with no dot yields the whole name.
        String fileType = attachment.getFileName().substring(attachment.getFileName().lastIndexOf(".") + 1);
        // Every branch sets both image views' visibility, because a reused holder may still show
        // the other view from its previous row.
        if ("pdf".equalsIgnoreCase(fileType)){
            holder.att_content.setVisibility(View.VISIBLE);
            holder.att_content.setImageResource(R.mipmap.file_pdf_64);
            holder.img_content.setVisibility(View.GONE);
        }else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType) || "wps".equalsIgnoreCase(fileType)){
            holder.att_content.setVisibility(View.VISIBLE);
            holder.att_content.setImageResource(R.mipmap.file_word_64);
            holder.img_content.setVisibility(View.GONE);
        }else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType) || "et".equalsIgnoreCase(fileType)){
            holder.att_content.setVisibility(View.VISIBLE);
            holder.att_content.setImageResource(R.mipmap.file_excel_64);
            holder.img_content.setVisibility(View.GONE);
        }else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)){
            holder.att_content.setVisibility(View.VISIBLE);
            holder.att_content.setImageResource(R.mipmap.file_powerpoint_64);
            holder.img_content.setVisibility(View.GONE);
        }else if ("zip".equalsIgnoreCase(fileType) || "rar".equalsIgnoreCase(fileType) || "7z".equalsIgnoreCase(fileType)){
            holder.att_content.setVisibility(View.VISIBLE);
            holder.att_content.setImageResource(R.mipmap.file_zip);
            holder.img_content.setVisibility(View.GONE);
        }else if ("jpg".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "gif".equalsIgnoreCase(fileType)){
            holder.att_content.setVisibility(View.GONE);
            holder.img_content.setVisibility(View.VISIBLE);
            // Online attachments are loaded from the server base address in preferences plus the
            // relative path; an empty path shows the image icon with no request.
            if ("online".equals(attachment.getFileFrom())) {
                if (!TextUtils.isEmpty(attachment.getFilePath())) {
                    String url = SystemConfigPrefs.getString(context, "network_ip") + attachment.getFilePath();
                    // Both Glide requests crop to an imageSize square, show a one-tenth-size
                    // thumbnail first, and fall back to the image icon on error.
                    Glide.with(context)
                            .load(url)
                            .asBitmap()
                            .centerCrop()
                            .dontAnimate()
                            .thumbnail(0.1f)
                            .override(imageSize, imageSize)
                            .placeholder(R.mipmap.file_image_64)
                            .error(R.mipmap.file_image_64).into(holder.img_content);
                }else {
                    holder.img_content.setImageResource(R.mipmap.file_image_64);
                }
            }else {
                Glide.with(context)
                        .load(new File(attachment.getFilePath()))
                        .centerCrop()
                        .dontAnimate()
                        .thumbnail(0.1f)
                        .override(imageSize, imageSize)
                        .placeholder(R.mipmap.file_image_64)
                        .error(R.mipmap.file_image_64).into(holder.img_content);
            }
        }else {
            holder.att_content.setVisibility(View.VISIBLE);
            holder.att_content.setImageResource(R.mipmap.file_default);
            holder.img_content.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return attachments == null ? 0 : attachments.size();
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView img_content;
        TextView attach_name;
        ImageView att_content;
        View view;
        PictureViewHolder(View itemView) {
            super(itemView);
            img_content = (ImageView) itemView.findViewById(R.id.attach_item_img);
            attach_name = (TextView) itemView.findViewById(R.id.attach_name);
            att_content = (ImageView) itemView.findViewById(R.id.attach_item_img1);
            view = itemView.findViewById(R.id.click_view);
        }
    }

    /**
     * Receives the thumbnail view, the row's bound position, the shown name, and the attachment's
     * path, source and id.
     */
    public interface ClickListener {
        void OnItemClickListener(View view, int position,String attachName,String filePath,String fileFrom,String file_id);
    }
}
