/*
 * Base for the login request with command id 0x103, whose subclasses supply onSuccess and onError.
 * req2buf XOR-encodes the user name and password, packs them with length prefixes and a trailing
 * double, then AES-GCM-encrypts the whole packet with the static MainActivity.encryBytes key.
 * buf2resp decrypts the reply with that same key and checks a status field. Both directions read
 * the key at call time, so whatever it holds then is used.
 */
package com.td.ispirit2017.im.task;

import android.os.RemoteException;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.TaskProperty;
import com.td.ispirit2017.base.BaseTask;
import com.td.ispirit2017.im.entity.IMLoginEntity;
import com.td.ispirit2017.module.MainActivity;
import com.td.ispirit2017.util.ByteConvert;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Log;

/*
登录任务
 */
public abstract class LoginTask extends BaseTask<IMLoginEntity> implements TaskProperty {
    private static final String TAG = LoginTask.class.getSimpleName();


    @Override
    public int cmdID() {
        return 0x103;
    }


    protected LoginTask(IMLoginEntity data) {
        super(data);
    }

    @Override
    public boolean isNeedACk() {
        return true;
    }

    @Override
    public byte[] req2buf() throws RemoteException {
        byte[] data;
        // Any failure while encoding or encrypting is printed and yields an empty packet instead
        // of an exception.
        try {
            byte[] name = encryptString(entity.getUserName());
            byte[] pwd = encryptString(entity.getUserPwd());

            //组织命令包的报文
            data = new byte[
                    2 +
                            4 +
                            4 + name.length +
                            4 + pwd.length +
                            8
                    ];
            // Plaintext layout: 2-byte header, 4-byte zero, name length and bytes, password length
            // and bytes, then an 8-byte double; a 5-byte name and 8-byte password give
            // 2+4+4+5+4+8+8 = 35 bytes before encryption.
            int dataOffset = 0;
            ByteConvert.shortToBytes((short) 18, data, dataOffset);
            dataOffset += 2;
            ByteConvert.intToBytes(0, data, dataOffset);
            dataOffset += 4;
            ByteConvert.intToBytes(name.length, data, dataOffset);
            dataOffset += 4;
            dataOffset = ByteConvert.StringToBytes(name, data, dataOffset);
            ByteConvert.intToBytes(pwd.length, data, dataOffset);
            dataOffset += 4;
            dataOffset = ByteConvert.StringToBytes(pwd, data, dataOffset);
            ByteConvert.doubleToBytes(1.1, data, dataOffset);
            Log.i("TASKTAG", "send loginPack cmdId->%d,cmdIdName->CID_LOGIN_REQ_USERLOGIN_VALUE,userName->%s", cmdID(), entity.getUserName());
            data =CryptUtil.getInstance().aesGcmEncrypt(data, MainActivity.encryBytes);
        } catch (Exception e) {
            e.printStackTrace();
            data = new byte[0];
        }
        return data;
    }

    /**
     * Returns the default-charset bytes of strPass with each byte XORed with bytes of the fixed
     * key; the array is modified in place and returned.
     */
    private byte[] encryptString(String strPass) {
        byte[] bResult;
        try {
            byte[] bSrc;
            byte[] bKey;
            int nLength;
            int nKeyLength;
            int i, j;
            nLength = strPass.getBytes().length;
            nKeyLength = "tongda".length();
            bSrc = strPass.getBytes();
            bKey = "tongda".getBytes();

            // odd positions skip every other key byte
            for (i = 0; i < nLength; i++) {
                // At even positions all six key bytes are applied; at odd positions j advances
                // twice per pass, so position 1 gets key[0]^key[2]^key[4].
                for (j = 0; j < nKeyLength; j++) {
                    bSrc[i] ^= bKey[j];
                    if ((i % 2) == 1) {
                        j++;
                    }
                }
            }
            bResult = bSrc;
        } catch (Exception ex) {
            ex.printStackTrace();
            bResult = new byte[0];
        }
        return bResult;
    }

    @Override
    public int buf2resp(byte[] buf) throws RemoteException {
        buf = CryptUtil.getInstance().aesGcmDecrypt(buf, MainActivity.encryBytes);
        //服务器返回报文长度为42
        if (buf.length < 42) {
            // A short reply reports -2 to onError but returns 0, whereas a bad status returns
            // RESP_FAIL_HANDLE_DEFAULT.
            onError(-2);
            return 0;
        } else {
            // The 4-byte status at offset 6 must equal 1 for the login to count as successful.
            int ret = ByteConvert.readInt(buf, 6);
            if (ret != 1) {
                onError(-1);
                return StnLogic.RESP_FAIL_HANDLE_DEFAULT;
            }
        }
        onSuccess();
        return StnLogic.RESP_FAIL_HANDLE_NORMAL;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {
        // Transport-level failures reach onError with errType as the code; errType 0 leaves
        // reporting to buf2resp.
        if (errType != 0) {
            onError(errType);
        }
    }

    /*
    成功后执行
     */
    public abstract void onSuccess();

    /*
    失败执行
     */
    public abstract void onError(int err);

}
