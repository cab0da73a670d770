// Stand-in for Tencent Mars AppLogic (not served by any registry): only the account the long
// link belongs to.
package com.tencent.mars.app;

public class AppLogic {

    public static class AccountInfo {
        public long uin = 0;
        public String userName = "";

        public AccountInfo() {
        }

        public AccountInfo(long uin, String userName) {
            this.uin = uin;
            this.userName = userName;
        }
    }
}
