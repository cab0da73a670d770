/*
 * Serializes a chat message into a binary record, encrypts it with AES-GCM keyed by
 * MainActivity.lock and sends it as command 769 with an acknowledgement requested. When the reply
 * arrives it is decrypted, the message's create time is read from it, and an ACK_SEND_MESSAGE_OK
 * ChatEvent is posted on the default EventBus. If the task ends with a nonzero error type, an
 * ACK_SEND_MESSAGE_FAILURE event is posted instead. Success and failure are therefore reported
 * from different callbacks.
 */
package com.td.ispirit2017.task;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.NetTask;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.event2.ChatEvent;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.util.ByteUtils;
import com.td.ispirit2017.util.chat.SequenceGenerator;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;

public class SendMessageTask extends NetTask<ChatMessage> {

    private static final String logTag = "e";

    public SendMessageTask(ChatMessage chatMessage) {
        super(chatMessage);
    }

    @Override
    public byte[] req2buf() {
        byte[] family = null;
        byte[] contentBuff = null;
        try {
            // The font name is encoded with the platform default charset, but the message text is
            // encoded as GBK. If either encoding fails, the stack trace is printed and an empty
            // array stands in for that part.
            family = new String("宋体".getBytes(), "UTF-8").getBytes();
            contentBuff = data.getContent().getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (family == null)
            family = new byte[0];
        if (contentBuff == null)
            contentBuff = new byte[0];
        // The 52 fixed bytes are an 18-byte header, 12 bytes before the font name and a 22-byte
        // trailer. With 2 content bytes and a 6-byte font name the buffer is 60 bytes long: the
        // content fills 18–19, the font fields 20–31, the font 32–37 and the trailer 38–59.
        byte[] buff = new byte[52 + family.length + contentBuff.length];
        ByteUtils.putShort(data.getChatType(), buff, 0);
        ByteUtils.putInt(data.getMsgId(), buff, 2);
        ByteUtils.putInt(data.getClientId(), buff, 6);
        ByteUtils.putInt(data.getTimestamp(), buff, 10);
        //内容长度
        ByteUtils.putInt(contentBuff.length, buff, 14);
        // appendBytes is used as returning the index just past the copied bytes, so every later
        // offset is relative to the end of the content.
        int pos = ByteUtils.appendBytes(contentBuff, buff, 18);
        ByteUtils.putInt(0, buff, pos);
        // Writes the fixed value 14, followed by the byte length of the font name.
        ByteUtils.putInt(14, buff, pos + 4);
        ByteUtils.putInt(family.length, buff, pos + 8);
        pos = ByteUtils.appendBytes(family, buff, pos + 12);
        ByteUtils.putInt(0, buff, pos);
        ByteUtils.putLong(0, buff, pos + 4);

        // Each send takes the next number from the shared SequenceGenerator, so a retried build of
        // the same message gets a new sequence value.
        ByteUtils.putInt(SequenceGenerator.getInstance().next(), buff, pos + 12);
        ByteUtils.putInt(0, buff, pos + 16);
        ByteUtils.putShort(data.getMsgFormat(), buff, pos + 20);
        return CryptUtil.getInstance().aesGcmEncrypt(buff, MainActivity.lock);
    }

    @Override
    public int buf2resp(byte[] buff) {
        // The reply must decrypt with the same lock. The create time is read from the 8 bytes at
        // offset 14 of the decrypted data and stored on the message before the success event is
        // posted.
        final byte[] results = CryptUtil.getInstance().aesGcmDecrypt(buff, MainActivity.lock);
        //发送消息成功获取客户端生成的key
        data.setCreateTime(ByteUtils.bytesToLongAt(results, 14));
        Log.i(logTag, "send message success messageId ->%s,messagecontent->%s", data.getCreateTime(), data.getContent());
        EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.ACK_SEND_MESSAGE_OK, data));
        return 0;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {
        // Only failures are handled here, because the success event is already posted from
        // buf2resp.
        if (errType != 0) {
            EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.ACK_SEND_MESSAGE_FAILURE, data));
            Log.i(logTag, "send message error ,messagecontent->%s", data.getContent());
        }
    }

    @Override
    public int getCmdId() {
        return 769;
    }

    @Override
    public boolean isNeedAck() {
        return true;
    }

    @Override
    public boolean isLongSupport() {
        return true;
    }
}
