/*
 * Holds one chat message for display: its direction, kind, send status, text, voice path and
 * length, file path, name and size, image size and timestamp. Each of the four typed constructors
 * fills only the fields for its kind and sets mess_type to match, so the other fields stay null or
 * zero. mess_status, mess_type and mess_direct are public and have no setters, so callers change
 * them by assigning the fields directly.
 */
package com.td.ispirit2017.chat.chat_bean;

import com.td.ispirit2017.chat.utils.ImageSize;

public class TDMessage {

    /**
     * 消息方向
     */
    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    /**
     * 消息类型
     */
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    /**
     * 消息状态
     */
    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    /**
     * Every instance starts as CREATE, including one built by the no-arg constructor, and moves to
     * INPROGRESS, SUCCESS or FAIL only when a caller assigns this public field.
     */
    public Status mess_status = Status.CREATE;

    private int mess_id;

    private String mess_avatar;

    private String mess_tv_content;

    private String mess_vc_content;

    private String mess_file_path;

    private String mess_file_name;

    private String mess_file_size;

    /**
     * Set only by the typed constructors, so a message from the no-arg constructor has a null type
     * until a caller assigns one; a switch over it would then fail.
     */
    public Type mess_type;

    public Direct mess_direct;//发送或者接收的状态

    /**
     * Filled by the voice constructor, otherwise zero unless set through the setter.
     */
    private int mess_vc_lenght;

    /**
     * No constructor sets this, so it stays zero until setMess_send_or_receive_time is called.
     */
    private long mess_send_or_receive_time;

    private ImageSize imageSize;

    public ImageSize getImageSize() {
        return imageSize;
    }

    public void setImageSize(ImageSize imageSize) {
        this.imageSize = imageSize;
    }

    public Status getMess_status() {
        return mess_status;
    }

    public String getMess_tv_content() {
        return mess_tv_content;
    }

    public int getMess_vc_lenght() {
        return mess_vc_lenght;
    }

    public void setMess_vc_lenght(int mess_vc_lenght) {
        this.mess_vc_lenght = mess_vc_lenght;
    }

    public String getMess_vc_content() {
        return mess_vc_content;
    }

    public void setMess_vc_content(String mess_vc_content) {
        this.mess_vc_content = mess_vc_content;
    }

    public void setMess_tv_content(String mess_tv_content) {
        this.mess_tv_content = mess_tv_content;
    }

    public String getMess_avatar() {
        return mess_avatar;
    }

    public void setMess_avatar(String mess_avatar) {
        this.mess_avatar = mess_avatar;
    }


    /**
     * Leaves type and direction null and status CREATE; the caller fills every field afterwards.
     */
    public TDMessage() {
    }

    /**
     * 文字消息
     */
    public TDMessage(int mess_id, Direct direct, String content) {
        // Only the id, direction and text are set; the voice, file and image fields stay null or
        // zero.
        this.mess_id = mess_id;
        this.mess_tv_content = content;
        this.mess_direct = direct;
        mess_type = Type.TXT;
    }

    /**
     * 语音消息
     */
    public TDMessage(int mess_id, Direct direct, String voicePath, int voiceLenght) {
        // The voice path goes into mess_vc_content, not mess_file_path, so voice messages must be
        // read through getMess_vc_content.
        this.mess_id = mess_id;
        this.mess_direct = direct;
        this.mess_vc_lenght = voiceLenght;
        this.mess_vc_content = voicePath;
        mess_type = Type.VOICE;
    }

    /**
     * 图片消息
     */
    public TDMessage(int mess_id, Direct direct, String path, int img_width, int img_heigth) {
        this.mess_id = mess_id;
        this.mess_direct = direct;
        this.mess_file_path = path;
        mess_type = Type.IMAGE;
        // The path shares mess_file_path with file messages, and the width and height are wrapped
        // together, so 640 and 480 become new ImageSize(640, 480); the file name and size stay
        // null.
        setImageSize(new ImageSize(img_width, img_heigth));
    }

    /**
     * 文件消息
     */
    public TDMessage(int mess_id, Direct direct, String path, String name, String size) {
        this.mess_id = mess_id;
        this.mess_direct = direct;
        this.mess_file_path = path;
        this.mess_file_name = name;
        // The size is stored as the given string and is not parsed or checked.
        this.mess_file_size = size;
        mess_type = Type.FILE;
    }

    public int getMess_id() {
        return mess_id;
    }

    public void setMess_id(int id) {
        this.mess_id = id;
    }

    public Type getMess_type() {
        return mess_type;
    }

    public Direct getMess_direct() {
        return mess_direct;
    }

    public String getMess_file_path() {
        return mess_file_path;
    }

    public void setMess_file_path(String mess_file_path) {
        this.mess_file_path = mess_file_path;
    }

    public String getMess_file_name() {
        return mess_file_name;
    }

    public void setMess_file_name(String mess_file_name) {
        this.mess_file_name = mess_file_name;
    }

    public String getMess_file_size() {
        return mess_file_size;
    }

    public void setMess_file_size(String mess_file_size) {
        this.mess_file_size = mess_file_size;
    }

    public long getMess_send_or_receive_time() {
        return mess_send_or_receive_time;
    }

    public void setMess_send_or_receive_time(long time) {
        this.mess_send_or_receive_time = time;
    }

}
