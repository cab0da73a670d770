/*
 * Builds and parses the key-exchange packet with command id 1847. req2buf writes an unencrypted
 * packet holding the entity's crypt key and user name, each prefixed by its length. buf2resp reads
 * a pack id and a returned key from the reply, copies that key into the entity's existing key
 * array, and posts a LoginEvent carrying the entity.
 */
package com.td.ispirit2017.im.task;

import android.os.RemoteException;

import com.td.ispirit2017.base.BaseTask;
import com.td.ispirit2017.event.LoginEvent;
import com.td.ispirit2017.im.entity.IMCryptKeyEntity;
import com.td.ispirit2017.util.ByteConvert;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

public class CryptKeyTask extends BaseTask<IMCryptKeyEntity>{

	public CryptKeyTask(IMCryptKeyEntity msgData){
		super(msgData);
	}


    @Override
    public boolean isNeedEncry() {
        return false;
    }

	@Override
	public int cmdID() {
		return 1847;
	}

	@Override
	public boolean isNeedACk() {
		return true;
	}

	@Override
	public byte[] req2buf() throws RemoteException {
		// Layout: 2-byte header value, 4-byte zero, 4-byte key length, key, 4-byte name length,
		// name; a 16-byte key and 5-byte name give 2+4+4+16+4+5 = 35 bytes.
		int keyLength=entity.getCryptKey().length;
		int nameLen=entity.getUserName().getBytes().length;
		byte[] data = new byte[
				2 +
						4 +
						4 +
						keyLength+
						4 +
						nameLen
				];
		int dataOffset = 0;
		ByteConvert.shortToBytes((short) 18, data, dataOffset);
		dataOffset += 2;
		ByteConvert.intToBytes(0, data, dataOffset);
		dataOffset += 4;
		ByteConvert.intToBytes(keyLength, data, dataOffset);
		dataOffset += 4;
		// StringToBytes returns the offset just past the copied bytes, so no manual increment
		// follows it.
		dataOffset = ByteConvert.StringToBytes(entity.getCryptKey(), data, dataOffset);
		ByteConvert.intToBytes(nameLen, data,dataOffset);
		dataOffset += 4;
		dataOffset = ByteConvert.StringToBytes(entity.getUserName().getBytes(), data, dataOffset);

		Log.i("TASKTAG", "send cryptPack cmdId->%d,cmdIdName->CID_SECRET,keyLength->%d,userName->%s", cmdID(), keyLength,entity.getUserName());
		return data;
	}

	@Override
	public int buf2resp(byte[] buf) throws RemoteException {
		// A reply needs at least 10 bytes: a 2-byte header, a 4-byte pack id at offset 2 and a
		// 4-byte key length at offset 6.
		if (buf == null || buf.length < 10) {
			return StnLogic.RESP_FAIL_HANDLE_DEFAULT;
		}
		entity.setPackId(ByteConvert.readInt(buf, 2));
		Log.i("TASKTAG", "recv pack cmdId->%d,cmdIdName->CID_SECRET,packId->%d", cmdID(), entity.getPackId());
		int bufLen=ByteConvert.readInt(buf,6);
		byte[] cryptKey = entity.getCryptKey();
		// The declared length must fit both the bytes after the header and the existing key array;
		// a 26-byte reply declaring 16 copies bytes 10..25 into the first 16 key bytes.
		if (bufLen < 0 || bufLen > buf.length - 10 || cryptKey == null || bufLen > cryptKey.length) {
			return StnLogic.RESP_FAIL_HANDLE_DEFAULT;
		}
		// Overwrites the entity's key in place; if the returned key is shorter, the remaining key
		// bytes keep their old values.
		System.arraycopy(buf,10,cryptKey,0,bufLen);
		EventBus.getDefault().post(new LoginEvent(LoginEvent.Event.RECV_CRYPT_MESSAGE,entity));
		return 0;
	}

	@Override
	public void onTaskEnd(int errType, int errCode) {

	}
}
