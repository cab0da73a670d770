/*
 * Syncs one ChatSession with the server as command 827 and parses the reply back into that same
 * object. req2buf writes six fixed fields and AES-GCM encrypts them with MainActivity.lock.
 * buf2resp decrypts with the same lock and, when the header's session count is non-zero,
 * parseGroup appends the decoded messages and members to the session's lists. After that, a
 * PULL_SERVICE_DATA_SUCCESS ChatEvent carrying the session is posted on the default EventBus.
 */
package com.td.ispirit2017.task;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.NetTask;
import com.td.ispirit2017.event2.ChatEvent;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.model.ChatSession;
import com.td.ispirit2017.model.GroupMember;
import com.td.ispirit2017.module.chat.ChatKeys;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.util.ByteUtils;
import com.tencent.mars.stn.StnLogic;

import org.greenrobot.eventbus.EventBus;

public class ChatSyncTask extends NetTask<ChatSession> {
    public ChatSyncTask(ChatSession data) {
        super(data);
    }

    @Override
    public byte[] req2buf() {
        // 24 bytes: a short session type, int sort order, int status and int max id, a long last
        // time, and a short room type.
        int len = 2+4+4+4+8+2;
        byte[] buf = new byte[len];
        int pos = 0;
        ByteUtils.putShort(data.getSessionType(),buf,pos);
        pos = pos+2;
        ByteUtils.putInt(data.getSortOrder(),buf,pos);
        pos = pos+4;
        ByteUtils.putInt(data.getStatus(),buf,pos);
        pos = pos+4;
        ByteUtils.putInt(data.getMaxId(),buf,pos);
        pos+=4;
        ByteUtils.putLong(data.getLastTime(),buf,pos);
        pos+=8;
        ByteUtils.putShort(data.getRoomType(),buf,pos);
        return CryptUtil.getInstance().aesGcmEncrypt(buf,MainActivity.lock);
    }

    @Override
    public int buf2resp(byte[] buf) {
        // Any exception, such as a failed decrypt or a read past the buffer end, returns
        // RESP_FAIL_HANDLE_DEFAULT and posts no event.
        try{
            buf = CryptUtil.getInstance().aesGcmDecrypt(buf,MainActivity.lock);
            int pos = 0;
            short sessionType = ByteUtils.bytesToShortAt(buf,pos);
            pos += 2;
            int maxCount = ByteUtils.bytesToIntAt(buf,pos);
            pos += 4;
            int sessionCount = ByteUtils.bytesToIntAt(buf,pos);
            pos += 4;
            // A zero count skips parsing but still posts the success event.
            if(sessionCount!=0)
                pos=parseGroup(buf);
            EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.PULL_SERVICE_DATA_SUCCESS,data));
        }catch (Exception ex){
            ex.printStackTrace();
            return StnLogic.RESP_FAIL_HANDLE_DEFAULT;
        }
        return StnLogic.RESP_FAIL_HANDLE_NORMAL;
    }
    /**
     * Reads from just past the 10-byte header: short room type, int group id, int message count
     * and that many messages, then an int unread count. Next comes an int member count, stored via
     * setGroupId, which drives the member loop; each member is an int id and a long time, 12
     * bytes. Returns the offset just past the block.
     */
    public int parseGroup(byte[] buf){
        int pos = 10;
        short roomType = ByteUtils.bytesToShortAt(buf,pos);
        pos+=2;
        int groupId = ByteUtils.bytesToIntAt(buf,pos);
        pos+=4;
        int messageCount = ByteUtils.bytesToIntAt(buf,pos);
        pos+=4;
        for(int i=0;i<messageCount;i++){
            pos = parseMessage(buf,pos,roomType);
        }
        data.setUnreadCount(ByteUtils.bytesToIntAt(buf,pos));
        pos+=4;
        //读取成员时间
        data.setGroupId(ByteUtils.bytesToIntAt(buf,pos));
        pos+=4;
        for(int j=0;j<data.getGroupId();j++){
            pos = parseMember(buf,pos,data);
        }
        return pos;
    }
    private int parseMember(byte[] buf,int pos,ChatSession data){
        int memberId = ByteUtils.bytesToIntAt(buf,pos);
        pos+=4;
        long time = ByteUtils.bytesToLongAt(buf,pos);
        pos+=8;
        data.getMembers().add(new GroupMember(memberId,time));
        return pos;
    }
    /**
     * Skips 2 bytes, reads the fixed ints and the long, then GBK content and a GBK sender name,
     * each prefixed by its byte length, which is kept in contentType and sendStatus. Example:
     * lengths 10 and 4 consume 2+4+4+4+8+4+4+10+4+4+2+2 = 52 bytes.
     */
    public int parseMessage(byte[] buf,int pos,short chatType){
        ChatMessage message = new ChatMessage();
        message.setChatType(chatType);
        pos+=2;
        message.setMsgId(ByteUtils.bytesToIntAt(buf,pos));
        pos+=4;
        message.setClientId(ByteUtils.bytesToIntAt(buf,pos));
        pos+=4;
        message.setTimestamp(ByteUtils.bytesToIntAt(buf,pos));
        pos+=4;
        message.setCreateTime(ByteUtils.bytesToLongAt(buf,pos));
        pos+=8;
        message.setSenderId(ByteUtils.bytesToIntAt(buf,pos));
        pos+=4;
        message.setContentType(ByteUtils.bytesToIntAt(buf,pos));
        pos+=4;
        message.setContent(ByteUtils.bytesToString(buf,pos,message.getContentType(),"GBK"));
        pos+=message.getContentType();
        message.setSendStatus(ByteUtils.bytesToIntAt(buf,pos));
        pos+=4;
        message.setSenderName(ByteUtils.bytesToString(buf,pos,message.getSendStatus(),"GBK"));
        pos+=message.getSendStatus();
        message.setMsgFormat(ByteUtils.bytesToShortAt(buf,pos));
        pos+=2;
        message.setFlags(ByteUtils.bytesToShortAt(buf,pos));
        pos+=2;
        // '<div x>hi</div>' becomes 'hi'; with no '>' indexOf is -1, so substring(0) keeps the
        // whole text.
        String temp = message.getContent();
        message.setContent(temp.substring(temp.indexOf(">")+1).replace("</div>",""));
        message.setRetryCount(3);
        // For chat types other than 1, the group is looked up by chat type and timestamp, and its
        // getGroup_num value minus one is stored in fileSize.
        if(message.getChatType()!=1){
            String sessionId = ChatKeys.buildSessionKey(message.getChatType(),message.getTimestamp());
            message.setFileSize(SessionManager.getInstance().getGroup(sessionId).getGroup_num().intValue()-1);
        }
        if(message.getClientId()== BaseApplication.CURRECT_UID){
            message.setOutgoing(true);
        }else{
            message.setOutgoing(false);
        }
        data.getMessages().add(message);
        return pos;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {

    }

    @Override
    public int getCmdId() {
        return 827;
    }

    @Override
    public boolean isNeedAck() {
        return true;
    }
}
