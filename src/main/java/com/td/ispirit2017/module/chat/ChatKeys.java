/*
 * Turns a session type and ID into a string key and back: type 1 maps to "USER_", 2 to "IM_", 3 to
 * "DISC_" and 4 to "DEPT_", each followed by the decimal ID. parseSessionKey reverses
 * buildSessionKey for these four prefixes.
 */
package com.td.ispirit2017.module.chat;

/**
 *
 * ChatKeys  聊天用的一些管理类
 */
public class ChatKeys {


	/**
	 * 根据会话类型和id组装会话key
	 *
	 * @param sessionType 会话类型
	 * @param keyId       对应的id
	 * @return 组装好的id
	 */
	public static String buildSessionKey(int sessionType, int keyId) {
		// An unknown type leaves the key empty; for example, buildSessionKey(5, 7) returns "".
		String key = "";
		switch (sessionType) {
			case 1:
				key = "USER_" + keyId;
				break;
			case 2:
				key = "IM_" + keyId;
				break;
			case 3:
				key = "DISC_" + keyId;
				break;
			case 4:
				key = "DEPT_" + keyId;
				break;
		}
		return key;
	}



	// 解析会话key，返回 {会话类型, id}
	public static int[] parseSessionKey(String key) {
		// A key with no known prefix gives {0, 0}; "IM_42" gives {2, 42}. A non-numeric rest such
		// as "IM_x" makes Integer.valueOf throw NumberFormatException.
		int keyId = 0;
		int sessionType = 0;
		if (key.startsWith("USER_")) {
			String s_uid = key.replace("USER_", "");
			keyId = Integer.valueOf(s_uid);
			sessionType = 1;
		} else if (key.startsWith("IM_")) {
			String s_gid = key.replace("IM_", "");
			keyId = Integer.valueOf(s_gid);
			sessionType = 2;
		} else if (key.startsWith("DISC_")) {
			String s_did = key.replace("DISC_", "");
			keyId = Integer.valueOf(s_did);
			sessionType = 3;
		} else if (key.startsWith("DEPT_")) {
			String s_sid = key.replace("DEPT_", "");
			keyId = Integer.valueOf(s_sid);
			sessionType = 4;
		}
		return new int[]{sessionType, keyId};
	}
}
