/*
 * Builds the login request (command 259) from a Credential and checks the server's status in the
 * reply. The user name and password are each XOR-scrambled with a fixed 8-byte key and prefixed by
 * their lengths, followed by the app version as a double. The whole body is AES-GCM encrypted with
 * MainActivity.lock, and buf2resp decrypts with the same lock. A failure while building yields an
 * empty array; a bad reply maps to RESP_FAIL_HANDLE_DEFAULT.
 */
package com.td.ispirit2017.task;

import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.Selectable;
import com.td.ispirit2017.base.NetTask;
import com.td.ispirit2017.model.Credential;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.util.ByteUtils;
import com.td.ispirit2017.util.SystemUtils;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Log;

public class LoginTask extends NetTask<Credential> implements Selectable {

    private static final String TAG = "b";

    public LoginTask(Credential credential) {
        super(credential);
    }
    @Override
    public byte[] req2buf(){
        try{
            byte[] userNameBytes = xorWithKey(data.getUserName());
            byte[] passwordBytes = xorWithKey(data.getPassword());
            // 22 fixed bytes plus both strings; for example, a 5-byte name and a 6-byte password
            // give 33.
            int len = 2+4+4 + userNameBytes.length + 4+passwordBytes.length + 8;
            byte[] body = new byte[len];
            int pos = 0;
            ByteUtils.putShort((short) 18, body, pos);
            pos = pos+2;
            ByteUtils.putInt(0,body,pos);
            pos = pos+4;
            ByteUtils.putInt(userNameBytes.length,body,pos);
            pos = pos+4;
            pos = ByteUtils.appendBytes(userNameBytes,body,pos);
            ByteUtils.putInt(passwordBytes.length,body,pos);
            pos = pos+4;
            pos = ByteUtils.appendBytes(passwordBytes,body,pos);
            // The version code must parse as a number, otherwise the exception is caught and an
            // empty body is returned.
            ByteUtils.putDouble(Double.parseDouble(SystemUtils.getVersionCode()),body,pos);
            Log.i("TASKTAG","send loginPack cmdId->%d,cmdIdName->CID_LOGIN_REQ_USERLOGIN_VALUE,userName->%s",getCmdId(),data.getUserName());
            return CryptUtil.getInstance().aesGcmEncrypt(body,MainActivity.lock);
        }catch (Exception ex){
            ex.printStackTrace();
            return new byte[]{};
        }
    }
    /**
     * Bytes at even indexes are XORed with all eight key bytes in turn. At odd indexes the extra
     * j++ skips every other key byte, so only key bytes 0, 2, 4 and 6 apply. A null input throws
     * inside the try and yields an empty array.
     */
    private byte[] xorWithKey(String pass){
        try{
            int passLength = pass.getBytes().length;
            int keyLength = "acmesoft".length();
            byte[] passBytes = pass.getBytes();
            byte[] keyBytes = "acmesoft".getBytes();
            for (int i = 0; i < passLength; i++) {
                for (int j = 0; j < keyLength; j++) {
                    passBytes[i]^=keyBytes[j];
                    if(i%2==1)
                        j++;
                }
            }
            return passBytes;
        }catch (Exception ex){
            ex.printStackTrace();
            return new byte[]{};
        }
    }
    @Override
    public int buf2resp(byte[] buf) {
        byte[] body = CryptUtil.getInstance().aesGcmDecrypt(buf,MainActivity.lock);
        // Replies shorter than 42 bytes are rejected before any field is read; the status int sits
        // at offset 6.
        if(body.length<42){
            Log.i(TAG,"loginTask,login server error,errType->%d,login user->%s",-2,data.getUserName());
            return StnLogic.RESP_FAIL_HANDLE_DEFAULT;
        }
        int pos = 6;
        int status = ByteUtils.bytesToIntAt(body,pos);
        // 1 means the login was accepted
        if(status!=1){
            Log.i(TAG,"loginTask,login server error,errType->%d,login user->%s",-1,data.getUserName());
            return StnLogic.RESP_FAIL_HANDLE_DEFAULT;
        }
        Log.i(TAG,"loginTask callback onSuccess ,login success,login user->%s",data.getUserName());
        return StnLogic.RESP_FAIL_HANDLE_NORMAL;
    }

    /**
     * Only logs: errType -1 and -2 each get their own message, any other non-zero value gets a
     * generic one, and 0 logs nothing.
     */
    @Override
    public void onTaskEnd(int errType, int errCode) {
        if(errType!=0){
            if(errType==-1){
                Log.i(TAG,"loginTask,login server error,errType->%d,login user->%s",errType,data.getUserName());
            }else if(errType==-2){
                Log.i(TAG,"loginTask,login user disable,errType->%d,login user->%s",errType,data.getUserName());
            }else{
                Log.i(TAG,"loginTask,login error,errType->%d,login user->%s",errType,data.getUserName());
            }
        }
    }

    @Override
    public int getCmdId() {
        return 259;
    }

    @Override
    public boolean isNeedAck() {
        return true;
    }
}
