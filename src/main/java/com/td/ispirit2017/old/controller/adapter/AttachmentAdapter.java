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

/**
 * 附件列表RecyclerView的适配器
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachViewHolder> {

    private final List<Attachment> attachments;
    private final LayoutInflater inflater;
    private final int itemWidth;
    private final Activity activity;
    private final AttachClickListener listener;

    public AttachmentAdapter(Activity activity, AttachClickListener listener) {
        this.listener = listener;
        this.activity = activity;
        attachments = new ArrayList<>();
        inflater = LayoutInflater.from(activity);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // A quarter of the screen width in pixels, fixed at construction and used for both
        // thumbnail dimensions. For example, a 1080 px wide display gives 270 x 270 thumbnails.
        itemWidth = outMetrics.widthPixels / 4;
    }

    /**
     * Items are always appended at the end, so position should be the list size before the call
     * for the notification to match.
     */
    public void addAttachments(List<Attachment> attaches, int position) {
        attachments.addAll(attaches);
        notifyItemRangeInserted(position, attaches.size());
    }

    public void addAttachment(Attachment attach, int position) {
        attachments.add(attach);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Returns how many attachments remain. An out-of-range position throws
     * IndexOutOfBoundsException before any notification.
     */
    public int removeAttachment(int position) {
        attachments.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
        return attachments.size();
    }

    @Override
    public AttachViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_attach_list, parent, false);
        return new AttachViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final AttachViewHolder holder, final int position) {

        final Attachment attach = attachments.get(position);

        String fileName = attach.getFileName();
        String attachmentName = fileName;
        // Only the text after the last -@- is kept; the +3 skips the marker itself. For example,
        // "x-@-y-@-report.pdf" shows as "report.pdf".
        if (fileName.contains("-@-")) {
            // 如果文件名中含有 -@-，则截取 -@- 之后的
            attachmentName = fileName.substring(fileName.lastIndexOf("-@-") + 3);
        }
        holder.name.setText(attachmentName);
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name passed on is the displayed name, with -@- already stripped.
                listener.onAttachmentClick(holder.icon, position, holder.name.getText().toString(),
                        attach.getFilePath(), attach.getFileFrom(), attach.getFileId());
            }
        });

        // The extension is read from the full name, so stripping -@- does not change it. A name
        // without a dot yields the whole name, which matches no type and gets the default icon.
        // Matching ignores case, so "A.JPG" is an image.
        String fileType = attach.getFileName().substring(attach.getFileName().lastIndexOf(".") + 1);
        // Every branch sets the visibility of both icon and fileIcon, because holders are
        // recycled. A branch that left one untouched would keep the previous row's state.
        if ("pdf".equalsIgnoreCase(fileType)) {
            holder.fileIcon.setVisibility(View.VISIBLE);
            holder.fileIcon.setImageResource(R.mipmap.file_pdf_64);
            holder.icon.setVisibility(View.GONE);
        } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType) || "wps".equalsIgnoreCase(fileType)) {
            holder.fileIcon.setVisibility(View.VISIBLE);
            holder.fileIcon.setImageResource(R.mipmap.file_word_64);
            holder.icon.setVisibility(View.GONE);
        } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType) || "et".equalsIgnoreCase(fileType)) {
            holder.fileIcon.setVisibility(View.VISIBLE);
            holder.fileIcon.setImageResource(R.mipmap.file_excel_64);
            holder.icon.setVisibility(View.GONE);
        } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
            holder.fileIcon.setVisibility(View.VISIBLE);
            holder.fileIcon.setImageResource(R.mipmap.file_powerpoint_64);
            holder.icon.setVisibility(View.GONE);
        } else if ("zip".equalsIgnoreCase(fileType) || "rar".equalsIgnoreCase(fileType) || "7z".equalsIgnoreCase(fileType)) {
            holder.fileIcon.setVisibility(View.VISIBLE);
            holder.fileIcon.setImageResource(R.mipmap.file_zip);
            holder.icon.setVisibility(View.GONE);
        } else if ("jpg".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "gif".equalsIgnoreCase(fileType)) {
            holder.fileIcon.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            // Only the exact value "online" loads a remote thumbnail. Any other value, null
            // included, is treated as a local file path.
            if ("online".equals(attach.getFileFrom())) {
                // 在线显示缩略图
                if (!TextUtils.isEmpty(attach.getFilePath())) {
                    // The network_ip setting and the relative path are joined with nothing added
                    // between them.
                    String str = SystemConfigPrefs.getString(activity, "network_ip") + attach.getFilePath();
                    Glide.with(activity).load(str)
                            .j().a().c().a(0.1f)
                            .a(itemWidth, itemWidth).a(R.mipmap.file_image_64)
                            .b(R.mipmap.file_image_64).into(holder.icon);
                } else {
                    holder.icon.setImageResource(R.mipmap.file_image_64);
                }
            } else {
                // 本地显示缩略图
                Glide.with(activity).load(new File(attach.getFilePath())).a().d()
                        .a(0.1f).a(itemWidth, itemWidth)
                        .a(R.mipmap.file_image_64).b(R.mipmap.file_image_64)
                        .into(holder.icon);
            }
        } else {
            holder.fileIcon.setVisibility(View.VISIBLE);
            holder.fileIcon.setImageResource(R.mipmap.file_default);
            holder.icon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return attachments == null ? 0 : attachments.size();
    }

    public interface AttachClickListener {
        void onAttachmentClick(View view, int position, String attachName,
                               String filePath, String fileFrom, String fileId);
    }

    /**
     * icon holds image thumbnails and fileIcon holds type icons. Each bind shows exactly one of
     * them.
     */
    class AttachViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        ImageView fileIcon;
        View clickView;

        AttachViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.attach_item_img);
            name = (TextView) view.findViewById(R.id.attach_name);
            fileIcon = (ImageView) view.findViewById(R.id.attach_item_img1);
            clickView = view.findViewById(R.id.click_view);
        }
    }
}
