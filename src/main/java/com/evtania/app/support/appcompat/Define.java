/*
 * Shared integer codes and string keys for requests and their replies. Each of the codes 1000 to
 * 1007 has a reply code 9000 higher; for example, CRYPTO_ON is 1001 and CRYPTO_ON_REPLAY is 10001.
 * The 1100 and 1200 series have no reply codes.
 */
package com.evtania.app.support.appcompat;

public interface Define {

    int MATH_REPLAY = 10000;
    int MATH = 1000;

    int CRYPTO_ON = 1001;
    int CRYPTO_ON_REPLAY = 10001;

    /**
     * Each string key spells its constant's own name; for example, CRYPTO_ON_KEY is "CRYPTO_ON".
     */
    String CRYPTO_ON_KEY = "CRYPTO_ON";

    int CRYPTO_OFF = 1002;
    int CRYPTO_OFF_REPLAY = 10002;

    String CRYPTO_OFF_KEY = "CRYPTO_OFF";

    int INSTALL_CRYPTO_LIB = 1003;
    int INSTALL_CRYPTO_LIB_REPLAY = 10003;

    String INSTALL_CRYPTO_LIB_KEY = "INSTALL_CRYPTO_LIB";

    int UNINSTALL_CRYPTO_LIB = 1004;
    int UNINSTALL_CRYPTO_LIB_REPLAY = 10004;

    String UNINSTALL_CRYPTO_LIB_KEY = "UNINSTALL_CRYPTO_LIB";

    int FIND_CRYPTO_LIB = 1005;
    int FIND_CRYPTO_LIB_REPLAY = 10005;

    String FIND_CRYPTO_LIB_KEY = "FIND_CRYPTO_LIB";

    int SELECT_CRYPTO_LIB = 1006;
    int SELECT_CRYPTO_REPLAY = 10006;


    /**
     * These and the codes OBTAIN to UPLOAD and OPEN below together fill 1100 to 1106, declared out
     * of order.
     */
    int CACHE_CLR = 1105;
    int VIEW = 1106;

    int LIST_CRYPTO_LIB = 1007;
    int LIST_CRYPTO_LIB_REPLAY = 10007;

    String LIST_CRYPTO_LIB_KEY = "LIST_CRYPTO_LIB";

    String CRYPTO_LIB_ALIAS_KEY = "CRYPTO_LIB_ALIAS";
    String CRYPTO_INSTALL_LIB_NAME = "INSTALL_LIB_NAME";
    String CRYPTO_INSTALL_LIB_PATH = "INSTALL_PATH";

    String SELECT_CRYPTO_LIB_KEY = "SELECT_CRYPTO_LIB";
    

    int OBTAIN = 1100;
    int CREATE = 1102;
    int ABI_UI_TABLE = 1103;
    int UPLOAD = 1104;
    
    String BUNDLE = "BUNDLE";
    String FIELDS = "FIELDS";

    String MS_OFFICE = "office_document";
    String XPS = "xps";
    String PDF = "pdf";
    String IMAGE = "image";

    int OPEN = 1101;
    int APPLY_LICENSE = 1200;

    int VERIFY_SIGNATURE = 1201;
    int CANCEL_DOWNLOAD = 1202;
    int VIEW_IMAGE = 1206;
    int VIEW_XPS = 1207;
}
