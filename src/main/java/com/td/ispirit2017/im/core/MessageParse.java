/*
 * Decodes decrypted packet bytes into entity objects by reading fixed-width fields at a running
 * offset through ByteConvert, with text decoded as GBK. Each method matches one packet layout:
 * chat message, read receipt, recall, sync read, recent-session batch and disable notice.
 * parseRecent walks a nested list of sessions and records and calls parseSingleMsg for each
 * record. parseSingleMsg returns the offset just past the record, so records are read back to
 * back.
 */
package com.td.ispirit2017.im.core;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.im.entity.IMDisableEntity;
import com.td.ispirit2017.im.entity.IMMessageSyncEntity;
import com.td.ispirit2017.im.entity.IMMsgEntity;
import com.td.ispirit2017.im.entity.IMReadEntity;
import com.td.ispirit2017.im.entity.IMWithDrawMsgEntity;
import com.td.ispirit2017.util.ByteConvert;

import java.util.ArrayList;
import java.util.List;

public class MessageParse {

  /**
   * The header is 2+4+4+4+4 = 18 bytes, followed by the content. msgId and msgType are read from
   * the end of the buffer, not from after the content: with contentLength 4 and a 40-byte packet,
   * content is bytes 18-21, msgId bytes 22-29 and msgType bytes 38-39. The time is the local clock
   * in seconds, not a packet field. packId is forced to 0, while servicePackId keeps the wire
   * value. Any read failure is rethrown wrapped in a new Exception.
   */
  public static IMMsgEntity parseMessage(byte[] decryptBytes) throws Exception {
    try {
      IMMsgEntity message = new IMMsgEntity();
      message.setTime((int) (System.currentTimeMillis() / 1000));
      int offset = 0;
      message.setPackType(ByteConvert.readShort(decryptBytes, offset));
      offset += 2;
      message.setServicePackId(ByteConvert.readInt(decryptBytes, offset));
      offset += 4;
      message.setSrcId(ByteConvert.readInt(decryptBytes, offset));
      offset += 4;
      message.setDestId(ByteConvert.readInt(decryptBytes, offset));
      offset += 4;
      int contentLength = ByteConvert.readInt(decryptBytes, offset);
      offset += 4;
      message.setContent(ByteConvert.readString(decryptBytes, offset, contentLength, "GBK"));
      message.setMsgId(ByteConvert.readLong(decryptBytes, decryptBytes.length - 18));
      message.setPackId(0);
      message.setMsgType(ByteConvert.readShort(decryptBytes, decryptBytes.length - 2));
      return message;
    } catch (Exception e) {
      throw new Exception(e);
    }
  }

  /**
   * Reads a 22-byte layout: packType 2, packId 4, srcId 4, destId 4, msgId 8. Bytes past offset 22
   * are ignored.
   */
  public static IMReadEntity parseRead(byte[] decryptBytes) {
    IMReadEntity readEntity = new IMReadEntity();
    int offset = 0;
    readEntity.setPackType(ByteConvert.readShort(decryptBytes, offset));
    offset += 2;
    readEntity.setPackId(ByteConvert.readInt(decryptBytes, offset));
    offset += 4;
    readEntity.setSrcId(ByteConvert.readInt(decryptBytes, offset));
    offset += 4;
    readEntity.setDestId(ByteConvert.readInt(decryptBytes, offset));
    offset += 4;
    readEntity.setMsgId(ByteConvert.readLong(decryptBytes, offset));
    return readEntity;
  }

  /**
   * Reads a 26-byte layout. packId is skipped without being stored, the 8-byte msgId is at offset
   * 14 and the 4-byte recall time at offset 22.
   */
  public static IMWithDrawMsgEntity parseResell(byte[] decryptBytes) {
    IMWithDrawMsgEntity reselEntity = new IMWithDrawMsgEntity();
    int offset = 0;
    reselEntity.setPackType(ByteConvert.readShort(decryptBytes, offset));
    offset += 6;// pack_type short + pack_id int
    reselEntity.setSrcId(ByteConvert.readInt(decryptBytes, offset));
    offset += 4;
    reselEntity.setDestId(ByteConvert.readInt(decryptBytes, offset));
    offset += 4;
    reselEntity.setMsgId(ByteConvert.readLong(decryptBytes, offset));
    offset += 8;
    reselEntity.setRecallTime(ByteConvert.readInt(decryptBytes, offset));
    return reselEntity;
  }

  /**
   * Same 22-byte layout and fields as parseRead.
   */
  public static IMReadEntity parseGroupRead(byte[] decryptBytes) {
    IMReadEntity readEntity = new IMReadEntity();
    int offset = 0;
    readEntity.setPackType(ByteConvert.readShort(decryptBytes, offset));
    offset += 2;
    readEntity.setPackId(ByteConvert.readInt(decryptBytes, offset));
    offset += 4;
    readEntity.setSrcId(ByteConvert.readInt(decryptBytes, offset));
    offset += 4;
    readEntity.setDestId(ByteConvert.readInt(decryptBytes, offset));
    offset += 4;
    readEntity.setMsgId(ByteConvert.readLong(decryptBytes, offset));
    return readEntity;
  }

  /**
   * Reads only the first 14 bytes: packType at 0, srcId at 6 and destId at 10. The packId at
   * offset 2 is skipped.
   */
  public static IMReadEntity parseSyncRead(byte[] decryptBytes) {
    IMReadEntity readEntity = new IMReadEntity();
    int offset = 0;
    readEntity.setPackType(ByteConvert.readShort(decryptBytes, offset));
    offset += 2;
    offset += 4;
    readEntity.setSrcId(ByteConvert.readInt(decryptBytes, offset));
    offset += 4;
    readEntity.setDestId(ByteConvert.readInt(decryptBytes, offset));
    return readEntity;
  }

  /**
   * The 10-byte header (2-byte type, 4-byte uid, 4-byte session count) only moves the offset
   * forward. Each session is 2-byte packType, 4-byte packId, 4-byte record count, its records,
   * then a 4-byte unread count. Sessions of pack type 4 are still fully read, so the offset stays
   * aligned, but they are not added. Any exception discards the whole list and returns null rather
   * than a partial result.
   */
  public static List<IMMessageSyncEntity> parseRecent(byte[] decryptBytes) {
    List<IMMessageSyncEntity> resultList = null;
    try {
      int offset = 0;
      short type = ByteConvert.readShort(decryptBytes, offset);
      offset += 2;
      int uid = ByteConvert.readInt(decryptBytes, offset);
      offset += 4;
      int lists = ByteConvert.readInt(decryptBytes, offset);
      offset += 4;
      resultList = new ArrayList<IMMessageSyncEntity>();
      for (int i = 0; i < lists; i++) {

        IMMessageSyncEntity entity = new IMMessageSyncEntity();
        entity.setPackType(ByteConvert.readShort(decryptBytes, offset));
        offset += 2;
        entity.setPackId(ByteConvert.readInt(decryptBytes, offset));
        offset += 4;

        int recordCount = ByteConvert.readInt(decryptBytes, offset);
        offset += 4;

        //循环解析每条消息
        for (int j = 0; j < recordCount; j++) {
          // Each call starts where the previous record ended, so record lengths must be exact for
          // later fields to line up.
          offset = parseSingleMsg(decryptBytes, offset, entity, entity.getPackType());
        }
        entity.setUnReadCount(ByteConvert.readInt(decryptBytes, offset));
        offset += 1 * 4;

        if (entity.getPackType() != 4) {
          resultList.add(entity);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      resultList = null;
    }

    return resultList;
  }

  /**
   * The record's fixed part is 36 bytes: a skipped 2-byte type (the caller's packType is used
   * instead), packId 4, srcId 4, destId 4, msgId 8, time 4, contentLength 4, nameLength 4 and
   * msgType 2. The content and name bytes come on top of that. With content 10 and name 6, the
   * record is 52 bytes, and start+52 is returned. On an exception it returns 0.
   */
  public static int parseSingleMsg(byte[] decryptBytes, int offset,
      IMMessageSyncEntity syncEntity, short packType) {
    try {
      IMMsgEntity message = new IMMsgEntity();
      message.setPackType(packType);
      offset += 2;
      message.setPackId(ByteConvert.readInt(decryptBytes, offset));
      offset += 4;
      message.setSrcId(ByteConvert.readInt(decryptBytes, offset));
      offset += 4;
      message.setDestId(ByteConvert.readInt(decryptBytes, offset));
      offset += 4;
      message.setMsgId(ByteConvert.readLong(decryptBytes, offset));
      offset += 8;
      message.setTime(ByteConvert.readInt(decryptBytes, offset));
      offset += 4;
      message.setContentLength(ByteConvert.readInt(decryptBytes, offset));
      offset += 4;
      message.setContent(
          ByteConvert.readString(decryptBytes, offset, message.getContentLength(), "GBK"));
      offset += message.getContentLength();
      message.setNameLength(ByteConvert.readInt(decryptBytes, offset));
      offset += 4;
      message.setName(ByteConvert.readString(decryptBytes, offset, message.getNameLength(), "GBK"));
      offset += message.getNameLength();
      message.setMsgType(ByteConvert.readShort(decryptBytes, offset));
      offset += 2;

      if (packType == 4) {
        // packType 4 is only skipped; offset has already been advanced
      } else {
        //格式化正文,格式化特殊含有html标签的格式
        String content = message.getContent();
        // Drops everything up to the first '>' and all "</div>" markers, so "<div a=1>hi</div>"
        // becomes "hi".
        if (content.contains("<div ") || content.contains("<DIV ")) {
          int index = content.indexOf(">");
          content = content.substring(index + 1).replace("</div>", "");
        }
        message.setContent(content);

        message.setMessageStatus(3);
        // The sender flag comes from comparing srcId with the logged-in user id, not from the
        // packet.
        if (message.getSrcId() == BaseApplication.CURRECT_UID) {
          message.setMeSend(true);
        } else {
          message.setMeSend(false);
        }
        syncEntity.getMsgList().add(message);
      }
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
    return offset;
  }

  /**
   * Reads an 18-byte layout: packType 2, packId 4, an 8-byte endTime at offset 6 and the 4-byte
   * userId at offset 14.
   */
  public static IMDisableEntity parseDisable(byte[] decryptBytes) {
    IMDisableEntity disableEntity = new IMDisableEntity();
    int offset = 0;
    disableEntity.setPackType(ByteConvert.readShort(decryptBytes, offset));
    offset += 2;
    disableEntity.setPackId(ByteConvert.readInt(decryptBytes, offset));
    offset += 4;
    disableEntity.setEndTime(ByteConvert.readLong(decryptBytes, offset));
    offset += 8;
    disableEntity.setUserId(ByteConvert.readInt(decryptBytes, offset));

    return disableEntity;
  }
}
