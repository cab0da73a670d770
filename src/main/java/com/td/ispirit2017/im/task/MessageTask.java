/*
 * Encodes an outgoing chat message into an encrypted binary request and reports the outcome on the
 * EventBus. req2buf lays out the header, the GBK content, the font attributes, a fresh sequence
 * number and the message type, then encrypts the buffer with AES-GCM using
 * MainActivity.encryBytes. buf2resp decrypts the reply with the same key, stores the server's
 * message id on the entity and posts a success event. onTaskEnd posts a failure event whenever
 * errType is nonzero.
 */
package com.td.ispirit2017.im.task;

import android.os.RemoteException;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.BaseTask;
import com.td.ispirit2017.im.entity.IMMsgEntity;
import com.td.ispirit2017.im.event.MessageEvent;
import com.td.ispirit2017.module.MainActivity;
import com.td.ispirit2017.util.ByteConvert;
import com.td.ispirit2017.util.chat.SequenceGenerator;
import com.tencent.mars.xlog.Log;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述: 消息发送
 */



public class MessageTask extends BaseTask<IMMsgEntity>{

    private static final String TAG = MessageTask.class.getSimpleName();


    public MessageTask(IMMsgEntity entity) {
        super(entity);
    }

    @Override
    public byte[] req2buf() throws RemoteException {
        byte[] msgContentBytes = null;
        byte[] fontByte = null;
        try {
            fontByte = new String("宋体".getBytes(),"UTF-8").getBytes(); //宋体字体
            msgContentBytes = entity.getContent().getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If encoding threw, both arrays fall back to empty so the size arithmetic below still
        // holds.
        if(fontByte==null)
            fontByte = new byte[0];
        if (msgContentBytes == null)
            msgContentBytes = new byte[0];
        // The 52 fixed bytes are 18 for the header and content length, 12 for member count, font
        // size and font-name length, and 22 after the font name. Example: 10 content bytes and 6
        // font bytes make 68 bytes, with the member count at 28, the font name at 40..45 and
        // msgType at 66.
        byte[] resultByte = new byte[fontByte.length + 52 + msgContentBytes.length];

        //包类型
        ByteConvert.shortToBytes(entity.getPackType(), resultByte, 0);
        //包ID
        ByteConvert.intToBytes(entity.getPackId(), resultByte, 2);
        //发送ID
        ByteConvert.intToBytes(entity.getSrcId(), resultByte, 6);
        //目标ID
        ByteConvert.intToBytes(entity.getDestId(), resultByte, 10);
        //内容长度
        ByteConvert.intToBytes(msgContentBytes.length, resultByte, 14);
        //内容
        int pos = ByteConvert.StringToBytes(msgContentBytes, resultByte, 18);

        //组成员
        ByteConvert.intToBytes(0,resultByte,pos);//个数

        //下面是 塞字体属性进去
        ByteConvert.intToBytes(14, resultByte, pos+4);//字号
        ByteConvert.intToBytes(fontByte.length, resultByte, pos+8);//字体名称长度
        pos = ByteConvert.StringToBytes(fontByte, resultByte, pos+12);//字体名称
        ByteConvert.intToBytes(0, resultByte, pos); //字体颜色
        ByteConvert.longToBytes(0l, resultByte, pos+4); //粗斜体

        // A new sequence value is drawn on every call, so building the request twice gives
        // different buffers.
        ByteConvert.intToBytes(SequenceGenerator.getInstance().next(), resultByte, pos+12); //序列号

        ByteConvert.intToBytes(0, resultByte, pos+16);  //@成员列表

        ByteConvert.shortToBytes(entity.getMsgType(), resultByte, pos+20); //消息类型

        byte[] result = CryptUtil.getInstance().aesGcmEncrypt(resultByte, MainActivity.encryBytes);

        return result;
    }

    @Override
    public int buf2resp(byte[] result) throws RemoteException {
        byte[] responseBytes = CryptUtil.getInstance().aesGcmDecrypt(result, MainActivity.encryBytes);
        // The id is read as a long at offset 14 of the decrypted reply and travels with the entity
        // in the success event.
        entity.setMsgId(ByteConvert.readLong(responseBytes, 14));
        Log.i(TAG,"send message success messageId ->%s,messagecontent->%s",entity.getMsgId(),entity.getContent());
        MessageEvent messageEvent = new MessageEvent(MessageEvent.Event.ACK_SEND_MESSAGE_OK, entity);
        EventBus.getDefault().post(messageEvent);
        return 0;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {
        if(errType != 0){
            MessageEvent messageEvent = new MessageEvent(MessageEvent.Event.ACK_SEND_MESSAGE_FAILURE,entity);
            EventBus.getDefault().post(messageEvent);
            Log.i(TAG,"send message error ,messagecontent->%s",entity.getContent());
        }
    }

    @Override
    public int cmdID() {
        // Evaluates to 0x301.
        return (0x03 << 8) + 1;
    }

    @Override
    public boolean isNeedACk() {
        return true;
    }

}
